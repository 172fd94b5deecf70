/*
 * Describes one planned route: its kind, routing strategy, broadcast type, end address and ordered
 * NaviPoint list, plus the results of route calculation. fromUserNavi and toUserNavi convert to
 * and from the stored USER_NAVI bean; the route kinds map to bean type codes 3 and 5. Once
 * AMapNavi has calculated a route, onCalSucceed copies the path, time, length, guides and traffic
 * statuses into this object. The traffic, navi-line and extra-line switches share one bit field,
 * mFlags. Point queries filter mNaviPoints by NaviPoint type.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import android.content.Context;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;
import com.prirevan.gooddrivernew.model.bean.USER_NAVI;
import com.prirevan.gooddrivernew.model.bean.USER_NAVI_POINT;

import java.util.ArrayList;
import java.util.List;

public class NaviRoad
{
	public static final int TYPE_NAVI = 1;			// 导航点导航类型
	public static final int TYPE_ROAD = 2;			// 途经点线路类型
	public static final int TYPE_AIMLESS_ROAD = 3;	// 无目标路线类型
	
	public static final int RETRY_COUNT_WHILE_LENGTH_BIGGER = 5;
	
	/**
	 * Each flag uses a distinct bit, so several can be set together in mFlags without clashing.
	 */
	private static final int FLAG_UN_TRAFFIC	= 0x01;		// 是否需要路况信息
	private static final int FLAG_NAVI_LINE		= 0x100;	// 是否为导航线路
	private static final int FLAG_EXTRA_LINE	= 0x200;	// 是否为导航额外绘制线路
	
	private int mType;							// 导航类型，导航或者导航路线
	private String mEndAddress;					// 终点地址描述
	private int mStrategy;						// 导航策略
	private int mBroadcastType;					// 播报类型
	private List<NaviPoint> mNaviPoints = null;	// 点坐标
	private int mFlags = 0;						// 存储开关类型数据
	/**
	 * Stays -1 until onCalSucceed or setTime runs, so the time checks below report "too short"
	 * before any result exists.
	 */
	private int time = -1;						// 导航时间
	private int length = -1;					// 导航距离
	
	/**
	 * Set only by onCalSucceed or setAMapNaviPath; it remains null until a calculation has been
	 * recorded.
	 */
	private AMapNaviPath mPath = null;			// 导航结果
	
	private List<AMapNaviGuide> mNaviGuideList;			// 导航提示
	private List<AMapTrafficStatus> mTrafficStatusList;	// 拥堵信息
	
	private NaviPoint mTagPoint = null;	// 标记点
	
	/**
	 * 由USER_NAVI对象转换而来
	 * @param userNavi
	 * @return
	 */
	public static NaviRoad fromUserNavi(USER_NAVI userNavi)
	{
		if (userNavi == null)
			return null;
		
		NaviRoad naviRoad = new NaviRoad();
		naviRoad.setEndAddress(userNavi.getName());
		naviRoad.setStrategy(userNavi.getCalStragegy());
		// Any bean type other than 5 becomes TYPE_NAVI, unknown codes included. TYPE_AIMLESS_ROAD
		// is never produced here.
		if (userNavi.getUN_TYPE() != 5)
			naviRoad.setType(TYPE_NAVI);
		else
			naviRoad.setType(TYPE_ROAD);
		naviRoad.setTraffic(userNavi.getUN_TRAFFIC());
		naviRoad.setBroadcastType(userNavi.getUN_BROADCAST());
		// With no bean point list, mNaviPoints stays null rather than empty, and the point getters
		// then return null.
		if (userNavi.getUSER_NAVI_POINTs() != null)
		{
			List<NaviPoint> naviPoints = new ArrayList<NaviPoint>();
			for (USER_NAVI_POINT userNaviPoint : userNavi.getUSER_NAVI_POINTs())
				naviPoints.add(NaviPoint.fromUserNaviPoint(userNaviPoint));
			naviRoad.setNaviPoints(naviPoints);
		}
		return naviRoad;
	}
	
	/**
	 * 转换为USER_NAVI对象
	 * @return
	 */
	public USER_NAVI toUserNavi()
	{
		USER_NAVI userNavi = new USER_NAVI();
		// TYPE_AIMLESS_ROAD and other values match no case, so UN_TYPE keeps the bean's default.
		switch (getType())
		{
		case NaviRoad.TYPE_NAVI:
			userNavi.setUN_TYPE(3);
			break;
		case NaviRoad.TYPE_ROAD:
			userNavi.setUN_TYPE(5);
			break;
		}
		userNavi.setUN_NAME(getEndAddress());
		userNavi.setCalStragegy(getStrategy());
		userNavi.setUN_TRAFFIC(isTraffic());
		userNavi.setUN_BROADCAST(getBroadcastType());
		// Points are converted to new beans, so the bean shares no NaviPoint objects with this
		// road.
		if (mNaviPoints != null)
		{
			ArrayList<USER_NAVI_POINT> userNaviPoints = new ArrayList<USER_NAVI_POINT>();
			for (NaviPoint naviPoint : mNaviPoints)
				userNaviPoints.add(naviPoint.toUserNaviPoint());
			userNavi.setUSER_NAVI_POINTs(userNaviPoints);
		}
		return userNavi;
	}
	
	/**
	 * 对象进行简单复制
	 * @param strategy
	 * @return
	 */
	public NaviRoad simpleCopy(int strategy)
	{
		// Copies only the type, the end address and the point list, and uses the given strategy in
		// place of this one. Flags, broadcast type, tag point and calculation results are not
		// carried over; time and length start again at -1. The point list is shared by reference,
		// so clearing points on the copy also clears them here.
		NaviRoad naviRoad = new NaviRoad();
		naviRoad.setStrategy(strategy);
		naviRoad.setType(getType());
		naviRoad.setEndAddress(getEndAddress());
		naviRoad.setNaviPoints(getNaviPoints());
		return naviRoad;
	}
	
	/**
	 * 记录导航计算结果等信息
	 * @param context
	 */
	public void onCalSucceed(Context context)
	{
		// Reads whichever path the AMapNavi instance holds now, so this must run after a
		// calculation finishes and before another replaces it. If that path is null, nothing
		// changes and earlier results stay.
		AMapNavi aMapNavi = AMapNavi.getInstance(context);
		AMapNaviPath aMapNaviPath = aMapNavi.getNaviPath();
		if (aMapNaviPath != null)
		{
			setAMapNaviPath(aMapNaviPath);
			setTime(aMapNaviPath.getAllTime());
			setLength(aMapNaviPath.getAllLength());
			List<AMapTrafficStatus> trafficStatuseList = aMapNaviPath.getTrafficStatuses();
			// The SDK lists are copied into new ArrayLists, so later changes to the SDK's lists do
			// not reach this road; the elements themselves are still shared.
			setNaviGuideList(copyNaviGuideList(aMapNavi.getNaviGuideList()));
			setTrafficStatusList(copyTrafficStatusList(trafficStatuseList));
		}
	}
	
	/**
	 * 添加标志位
	 * @param flags
	 */
	private void addFlags(int flags)
	{
		// OR sets the given bits and keeps the others. For example, 0x01 | 0x100 gives 0x101.
		mFlags = mFlags | flags;
	}
	
	/**
	 * 删除标志位
	 * @param flags
	 */
	private void clearFlags(int flags)
	{
		// AND with the complement clears only the given bits. For example, 0x101 & ~0x01 gives
		// 0x100.
		mFlags = mFlags & ~flags;
	}
	
	/**
	 * 是否包含某些标志位
	 * @param flags
	 */
	private boolean containFlags(int flags)
	{
		// True only if every requested bit is set. For example, asking for 0x101 when mFlags is
		// 0x100 gives false.
		return (mFlags & flags) == flags;
	}
	
	/**
	 * 设置某一个标志位是否有效
	 * @param on 是否要加入
	 * @param flags 标志位
	 */
	private void setFlags(boolean on, int flags)
	{
		if (on)
			addFlags(flags);
		else
			clearFlags(flags);
	}
	
	/**
	 * 设置是否需要路况
	 * @param traffic
	 */
	public void setTraffic(boolean traffic)
	{
		setFlags(traffic, FLAG_UN_TRAFFIC);
	}
	
	/**
	 * 是否需要路况
	 * @return
	 */
	public boolean isTraffic()
	{
		return containFlags(FLAG_UN_TRAFFIC);
	}
	
	/**
	 * 标记为导航线路
	 * @param mark
	 */
	public void markNaviLine(boolean mark)
	{
		setFlags(mark, FLAG_NAVI_LINE);
	}
	
	/**
	 * 是否为导航线路
	 * @return
	 */
	public boolean isNaviLine()
	{
		return containFlags(FLAG_NAVI_LINE);
	}
	
	/**
	 * 标记为额外绘制线路
	 * @param extraLine
	 */
	public void markExtraLine(boolean extraLine)
	{
		setFlags(extraLine, FLAG_EXTRA_LINE);
	}
	
	/**
	 * 是否为额外绘制线路
	 * @return
	 */
	public boolean isExtraLine()
	{
		return containFlags(FLAG_EXTRA_LINE);
	}
	
	/**
	 * 设置标记点
	 * @param tagPoint
	 */
	public void setTagNaviPoint(NaviPoint tagPoint)
	{
		mTagPoint = tagPoint;
	}
	
	/**
	 * 获取标记点
	 * @return
	 */
	public NaviPoint getTagNaviPoint()
	{
		return mTagPoint;
	}
	
	/**
	 * 获取标记点坐标
	 * @return
	 */
	public NaviLatLng getTagLatLng()
	{
		// Builds a new NaviLatLng on each call from the tag point's coordinates, or returns null
		// when no tag point is set.
		if (mTagPoint != null)
			return new NaviLatLng(mTagPoint.getLat(), mTagPoint.getLng());
		return null;
	}
	
	/**
	 * 是否为途经点类型
	 * @return
	 */
	public boolean isTypeRoad()
	{
		return getType() == TYPE_ROAD;
	}
	
	/**
	 * 是否为普通导航类型
	 * @return
	 */
	public boolean isTypeNavi()
	{
		return getType() == TYPE_NAVI;
	}
	
	/**
	 * 是否为无目标导航
	 * @return
	 */
	public boolean isTypeAimless()
	{
		return getType() == TYPE_AIMLESS_ROAD;
	}
	
	public void clearStartPoints()
	{
		_clearPoints(NaviPoint.TYPE_START);
	}
	
	public void clearWayPoints()
	{
		_clearPoints(NaviPoint.TYPE_WAY);
	}
	
	public void clearEndPoints()
	{
		_clearPoints(NaviPoint.TYPE_END);
	}
	
	private void _clearPoints(int type)
	{
		if (mNaviPoints != null && mNaviPoints.size() > 0)
		{
			// Walking backwards means remove(i) only shifts entries that have already been
			// checked. A forward loop would skip the entry after each removal.
			for (int i=mNaviPoints.size()-1; i>=0; i--)
			{
				// remove(int) removes by index, so equal points elsewhere in the list are not
				// affected.
				if (mNaviPoints.get(i).getType() == type)
					mNaviPoints.remove(i);
			}
		}
	}
	
	/**
	 * Returns the first end point in list order, or null when the list is null or has none.
	 */
	public NaviPoint getEndPoint()
	{
		if (mNaviPoints != null)
		{
			for (NaviPoint point : mNaviPoints)
			{
				if (point.isEndPoint())
					return point;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first start point in list order. isNearStart uses getLastStartPoint instead.
	 */
	public NaviPoint getStartPoint()
	{
		if (mNaviPoints != null)
		{
			for (NaviPoint point : mNaviPoints)
			{
				if (point.isStartPoint())
					return point;
			}
		}
		return null;
	}
	
	public NaviPoint getLastStartPoint()
	{
		// Each match overwrites the previous one, so the result is the last start point in list
		// order, or null.
		NaviPoint lastStartPoint = null;
		if (mNaviPoints != null)
		{
			for (NaviPoint point : mNaviPoints)
			{
				if (point.isStartPoint())
					lastStartPoint = point;
			}
		}
		return lastStartPoint;
	}
	
	public List<NaviPoint> getStartPoints()
	{
		return _getPoints(NaviPoint.TYPE_START);
	}
	
	public List<NaviPoint> getWayPoints()
	{
		return _getPoints(NaviPoint.TYPE_WAY);
	}
	
	public List<NaviPoint> getEndPoints()
	{
		return _getPoints(NaviPoint.TYPE_END);
	}
	
	/**
	 * Returns null when the list itself is null, but an empty list when no point has the type. The
	 * new list holds the same NaviPoint objects.
	 */
	private List<NaviPoint> _getPoints(int type)
	{
		if (mNaviPoints != null)
		{
			ArrayList<NaviPoint> points = new ArrayList<NaviPoint>();
			for (NaviPoint point : mNaviPoints)
			{
				if (point.getType() == type)
					points.add(point);
			}
			return points;
		}
		return null;
	}
	
	/**
	 * 是否位于起点300米范围内
	 * @param lat
	 * @param lng
	 * @return
	 */
	public boolean isNearStart(double lat, double lng)
	{
		// Measures from the last start point, not the first; with no start point the result is
		// false.
		NaviPoint lastStartPoint = getLastStartPoint();
		return lastStartPoint != null && lastStartPoint.isNear300(lat, lng);
	}
	
	/**
	 * 是否位于终点300米范围内
	 * @param lat
	 * @param lng
	 * @return
	 */
	public boolean isNearEnd(double lat, double lng)
	{
		NaviPoint endPoint = getEndPoint();
		return endPoint != null && endPoint.isNear300(lat, lng);
	}

	public int getType()
	{
		return mType;
	}

	public void setType(int type)
	{
		this.mType = type;
	}
	
	/**
	 * 获取终点描述
	 * @return
	 */
	public String getEndAddress()
	{
		return mEndAddress;
	}
	
	/**
	 * 获取标记点名称
	 * @return
	 */
	private String getDiffRoadName()
	{
		if (mTagPoint != null)
			return mTagPoint.getName();
		return null;
	}

	public void setEndAddress(String endAddress)
	{
		this.mEndAddress = endAddress;
	}

	public int getStrategy()
	{
		return mStrategy;
	}

	public void setStrategy(int strategy)
	{
		this.mStrategy = strategy;
	}

	public int getBroadcastType()
	{
		return mBroadcastType;
	}

	public void setBroadcastType(int broadcastType)
	{
		this.mBroadcastType = broadcastType;
	}

	public List<NaviPoint> getNaviPoints()
	{
		return mNaviPoints;
	}

	public void setNaviPoints(List<NaviPoint> naviPoints)
	{
		this.mNaviPoints = naviPoints;
	}

	public int getTime()
	{
		return time;
	}

	public void setTime(int time)
	{
		this.time = time;
	}
	
	/**
	 * 导航时间是否小于300
	 * @return
	 */
	public boolean isTooShort4Show()
	{
		// Has the same threshold as isTimeTooShort5; both are true while time is still -1.
		return getTime() < 300;
	}
	
	/**
	 * 导航时间是否小于120
	 * @return
	 */
	public boolean isTimeTooShort2()
	{
		return getTime() < 120;
	}
	
	/**
	 * 导航时间是否小于300
	 * @return
	 */
	public boolean isTimeTooShort5()
	{
		return getTime() < 300;
	}
	
	/**
	 * 当前导航长度是否比给定长度大100以上
	 * @param otherLength
	 * @return
	 */
	public boolean isLengthBiggerThan(int otherLength)
	{
		// The margin is 100. For example, length 1250 against 1100 gives 1250 > 1200, true;
		// against 1150 it gives false.
		return length > otherLength + 100;
	}

	public int getLength()
	{
		return length;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	public AMapNaviPath getAMapNaviPath()
	{
		return mPath;
	}

	public void setAMapNaviPath(AMapNaviPath aMapNaviPath)
	{
		this.mPath = aMapNaviPath;
	}

	public List<AMapTrafficStatus> getTrafficStatusList()
	{
		return mTrafficStatusList;
	}

	public void setTrafficStatusList(List<AMapTrafficStatus> trafficStatusList)
	{
		this.mTrafficStatusList = trafficStatusList;
	}

	public List<AMapNaviGuide> getNaviGuideList()
	{
		return mNaviGuideList;
	}

	public void setNaviGuideList(List<AMapNaviGuide> naviGuideList)
	{
		this.mNaviGuideList = naviGuideList;
	}
	
	/**
	 * 复制拥堵信息列表
	 * @param trafficStatusList
	 * @return
	 */
    public static List<AMapTrafficStatus> copyTrafficStatusList(List<AMapTrafficStatus> trafficStatusList)
    {
    	// A shallow copy: null stays null, and the elements are shared with the source list.
    	if (trafficStatusList == null)
    		return null;
    	List<AMapTrafficStatus> other = new ArrayList<AMapTrafficStatus>();
    	other.addAll(trafficStatusList);
        return other;
    }
	
	public static List<AMapNaviGuide> copyNaviGuideList(List<AMapNaviGuide> naviGuideList)
	{
		if (naviGuideList == null)
			return null;
		List<AMapNaviGuide> other = new ArrayList<AMapNaviGuide>();
		other.addAll(naviGuideList);
		return other;
	}
	
	/**
	 * Builds up to three sections in the order start, way, end. Points within a section are joined
	 * by ";" and sections by the full-width "；". For example: 起点：a；途经点：b;c；终点：d. Object.toString
	 * is returned when no point has one of these three types.
	 */
	public String toString()
	{
		StringBuilder toStrB = null;
		
		StringBuilder stringBuilder = null;
		List<NaviPoint> naviPoints = getStartPoints();
		if (naviPoints != null)
		{
			for (NaviPoint naviPoint : naviPoints)
			{
				if (stringBuilder == null)
				{
					stringBuilder = new StringBuilder();
					stringBuilder.append("起点：");
				}
				else
					stringBuilder.append(";");
				// Each point is written through AmapLatLng.toLngLat.
				stringBuilder.append(naviPoint.toAmap().toLngLat());
			}
		}
		if (stringBuilder != null)
			toStrB = stringBuilder;
		
		stringBuilder = null;
		naviPoints = getWayPoints();
		if (naviPoints != null)
		{
			for (NaviPoint naviPoint : naviPoints)
			{
				if (stringBuilder == null)
				{
					stringBuilder = new StringBuilder();
					stringBuilder.append("途经点：");
				}
				else
					stringBuilder.append(";");
				stringBuilder.append(naviPoint.toAmap().toLngLat());
			}
		}
		if (stringBuilder != null)
		{
			if (toStrB == null)
				toStrB = stringBuilder;
			else
			{
				toStrB.append("；");
				toStrB.append(stringBuilder);
			}
		}
		
		stringBuilder = null;
		naviPoints = getEndPoints();
		if (naviPoints != null)
		{
			for (NaviPoint naviPoint : naviPoints)
			{
				if (stringBuilder == null)
				{
					stringBuilder = new StringBuilder();
					stringBuilder.append("终点：");
				}
				else
					stringBuilder.append(";");
				stringBuilder.append(naviPoint.toAmap().toLngLat());
			}
		}
		if (stringBuilder != null)
		{
			if (toStrB == null)
				toStrB = stringBuilder;
			else
			{
				toStrB.append("；");
				toStrB.append(stringBuilder);
			}
		}
		
		return toStrB == null ? super.toString() : toStrB.toString();
	}
}
