/*
 * Builds a grid cell from the current position on top of USER_COMMON_LINE_GRID. The constructor
 * stores the position's lat/lng indices from getLatIndex and getLngIndex. It also stores the
 * indices at the position ±0.0001, which form the inclusive window isSameIndex uses to match
 * stored grids. Speed and direction come from LocationData, or are both -1 for points built from
 * AmapLatLng; isTypeNetwork detects that case. isSameDirect compares directions through
 * MathTool.getAngle.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.util.MathTool;
import com.prirevan.gooddrivernew.model.driving.location.LocationData;

public final class NowGrid extends USER_COMMON_LINE_GRID
{
	/**
	 * Added to and subtracted from both latitude and longitude before indexing, to get the window
	 * bounds.
	 */
	private static final double LENGTH = 0.0001;	// 计算区域上下限时经纬度的偏移量
	
	private final BaiduLatLng baiduLatLng;
	/**
	 * -1 marks an unknown speed; the Baidu constructor leaves it as -1.
	 */
	private float speed = -1;		// 速度
	
	private final int minLatIndex, minLngIndex;	// 最小纬度、经度索引
	private final int maxLatIndex, maxLngIndex;	// 最大纬度、经度索引
	
	public NowGrid(BaiduLatLng baiduLatLng)
	{
		this.baiduLatLng = baiduLatLng;
		
		setULG_LAT(getLatIndex(baiduLatLng.getLat()));
		setULG_LNG(getLngIndex(baiduLatLng.getLng()));
		
		// All four bounds are fixed at construction, so they always match the position given here.
		minLatIndex = getLatIndex(baiduLatLng.getLat() - LENGTH);
		minLngIndex = getLngIndex(baiduLatLng.getLng() - LENGTH);
		maxLatIndex = getLatIndex(baiduLatLng.getLat() + LENGTH);
		maxLngIndex = getLngIndex(baiduLatLng.getLng() + LENGTH);
	}
	
	public String toString()
	{
		return "baidu" + baiduLatLng.toString() + ",gaode" + baiduLatLng.toAmap().toString();
	}
	
	public boolean isTypeNetwork()
	{
		// True only when speed and direction are both exactly -1, as the AmapLatLng constructor
		// sets them.
		return getSpeed() == -1 && getDirect() == -1;
	}
	
	/**
	 * 构造函数
	 * @param amapLatLng
	 */
	public NowGrid(AmapLatLng amapLatLng)
	{
		// The coordinate is converted to Baidu first, so the indices are always computed from
		// Baidu coordinates.
		this(amapLatLng.toBaidu());
		setSpeed(-1);
		setDirect(-1);
	}
	
	/**
	 * 构造函数
	 * @param locationData
	 */
	public NowGrid(LocationData locationData)
	{
		// The LocationData coordinates are used directly as Baidu coordinates, without conversion.
		this(new BaiduLatLng(locationData.getLat(), locationData.getLng()));
		setSpeed(locationData.getSpeed());
		setDirect(locationData.getBearing());
	}
	
	/**
	 * 获取当前速度
	 * @return
	 */
	public float getSpeed()
	{
		return speed;
	}

	/**
	 * 设置当前速度
	 * @param speed
	 */
	public void setSpeed(float speed)
	{
		this.speed = speed;
	}
	
	/**
	 * 最小纬度索引
	 * @return
	 */
	public int getMinLatIndex()
	{
		return minLatIndex;
	}
	
	/**
	 * 最大纬度索引
	 * @return
	 */
	public int getMaxLatIndex()
	{
		return maxLatIndex;
	}
	
	/**
	 * 最小经度索引
	 * @return
	 */
	public int getMinLngIndex()
	{
		return minLngIndex;
	}
	
	/**
	 * 最大经度索引
	 * @return
	 */
	public int getMaxLngIndex()
	{
		return maxLngIndex;
	}
	
	/**
	 * 当前点是否与其他点位于同一区域
	 * @param userCommonLineGrid
	 * @return
	 */
	public boolean isSameIndex(USER_COMMON_LINE_GRID userCommonLineGrid)
	{
		// Both the lat and lng indices of the other grid must lie inside this window, with both
		// ends included.
		return isBetween(userCommonLineGrid.getULG_LAT(), getMinLatIndex(), getMaxLatIndex()) && isBetween(userCommonLineGrid.getULG_LNG(), getMinLngIndex(), getMaxLngIndex());
	}
	
	/**
	 * 速度无效时方向数据也视为无效
	 * @return
	 */
	public boolean isInvalidDirect()
	{
		return isSpeedInvalid();
	}
	
	/**
	 * 速度是否无效
	 * @return
	 */
	public boolean isSpeedInvalid()
	{
		// Any speed below 8 counts as invalid, including the -1 marker, so isInvalidDirect is also
		// true for network points.
		return getSpeed() < 8;
	}
	
	/**
	 * 方向是否一致
	 * @param userCommonLineGrid
	 * @return
	 */
	public boolean isSameDirect(USER_COMMON_LINE_GRID userCommonLineGrid)
	{
		// An angle of exactly 90 still counts as the same direction.
		return MathTool.getAngle(getDirect(), userCommonLineGrid.getDirect()) <= 90;
	}
	
	public final BaiduLatLng getBaiduLatLng()
	{
		return baiduLatLng;
	}
	
	private static boolean isBetween(int _v, int _min, int _max)
	{
		// Both ends are included.
		return _min <= _v && _v <= _max;
	}
}
