/*
 * Holds one typed navigation coordinate (start, way, end or none) with an optional name. It
 * converts to and from the stored USER_NAVI_POINT bean and to AmapLatLng. The 300 m proximity
 * checks call LocationUtils.distanceSimplify and compare its result with 300.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.util.LocationUtils;
import com.prirevan.gooddrivernew.model.bean.USER_NAVI_POINT;

public class NaviPoint
{
	public static final int TYPE_NONE = 0;		// 无效点
	public static final int TYPE_START = 1;		// 起点
	public static final int TYPE_WAY = 2;		// 途经点
	public static final int TYPE_END = 3;		// 终点
	
	private int type;				// 点类型
	private double lat;				// 纬度
	private double lng;				// 经度
	private String name;			// 点名称
	
	private NaviPoint(int type, double lat, double lng, String name)
	{
		this.type = type;
		this.lat = lat;
		this.lng = lng;
		this.name = name;
	}
	
	/**
	 * Leaves name null, so a point built from an AmapLatLng has no name until setName is called.
	 */
	private NaviPoint(int type, double lat, double lng)
	{
		this.type = type;
		this.lat = lat;
		this.lng = lng;
	}
	
	public NaviPoint(int type, AmapLatLng latLng)
	{
		// latLng must not be null; only its two coordinate values are kept, not the object itself.
		this(type, latLng.getLat(), latLng.getLng());
	}
	
	/**
	 * Leaves type at TYPE_NONE (0), both coordinates at 0.0 and name null until the setters run.
	 */
	public NaviPoint()
	{
		
	}
	
	public String toString()
	{
		switch (type)
		{
		case TYPE_START:
			return "起点(" + new AmapLatLng(lat, lng).toLatLng() + ")";
		case TYPE_WAY:
			return "途经点(" + new AmapLatLng(lat, lng).toLatLng() + ")";
		case TYPE_END:
			return "终点(" + new AmapLatLng(lat, lng).toLatLng() + ")";
		default:
			// TYPE_NONE, or any value that matches none of the constants, falls back to
			// Object.toString.
			return super.toString();
		}
	}
	
	/**
	 * A null bean gives null rather than a point. The bean's type is copied as it is, without
	 * checking that it matches a TYPE_ constant.
	 */
	public static NaviPoint fromUserNaviPoint(USER_NAVI_POINT userNaviPoint)
	{
		if (userNaviPoint == null)
			return null;
		return new NaviPoint(userNaviPoint.getUNP_TYPE(), userNaviPoint.getUNP_LAT(), userNaviPoint.getUNP_LNG(), userNaviPoint.getUNP_NAME());
	}
	
	public USER_NAVI_POINT toUserNaviPoint()
	{
		// Builds a new bean field by field on each call, so changing the bean later does not
		// change this point.
		USER_NAVI_POINT userNaviPoint = new USER_NAVI_POINT();
		userNaviPoint.setUNP_TYPE(getType());
		userNaviPoint.setUNP_NAME(getName());
		userNaviPoint.setUNP_LAT(getLat());
		userNaviPoint.setUNP_LNG(getLng());
		return userNaviPoint;
	}
	
	/**
	 * 获取点类型
	 * @return
	 */
	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public double getLat()
	{
		return lat;
	}

	public void setLat(double lat)
	{
		this.lat = lat;
	}

	public double getLng()
	{
		return lng;
	}

	public void setLng(double lng)
	{
		this.lng = lng;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * 是否为起点
	 * @return
	 */
	public boolean isStartPoint()
	{
		return getType() == TYPE_START;
	}
	
	/**
	 * 是否为终点
	 * @return
	 */
	public boolean isEndPoint()
	{
		return getType() == TYPE_END;
	}
	
	/**
	 * 是否为途经点
	 * @return
	 */
	public boolean isWayPoint()
	{
		return getType() == TYPE_WAY;
	}
	
	/**
	 * 当前点是否在某一个点300m范围内
	 * @param lat
	 * @param lng
	 * @return
	 */
	public boolean isNear300(double lat, double lng)
	{
		// Measures from this point's own coordinates to the given ones.
		return isNear300(getLat(), getLng(), lat, lng);
	}
	
	/**
	 * 两个点之间距离是否小于300m
	 * @param otherLat
	 * @param otherLng
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static boolean isNear300(double otherLat, double otherLng, double lat, double lng)
	{
		// The comparison is strict, so a distance of exactly 300 does not count as near.
		return LocationUtils.distanceSimplify(otherLat, otherLng, lat, lng) < 300;
	}
	
	/**
	 * 转换为高德坐标系点
	 * @return
	 */
	public AmapLatLng toAmap() {
		// Returns a new AmapLatLng on each call.
		return new AmapLatLng(getLat(), getLng());
	}
}
