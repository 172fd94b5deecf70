/*
 * Static helpers that prepare an AMap for display. initDrivingMapView sets the gesture options and
 * then calls initMap, which hides the on-screen controls, installs the traffic colours from
 * getMyTrafficStyle, sets the text layer and turns off the location layer. animateCamera moves the
 * camera to a point at the zoom given by getDefaultZoomLevel. The z-index constants stack overlays
 * over the map text layer: default 0, map 1, location 2, point 3, tag 4.
 */
package com.prirevan.gooddrivernew.gaode.util;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyTrafficStyle;

public class AmapHelper {

	/**
	 * These are float z-index values for markers and overlays; ZINDEX_MAP below is an int and is
	 * the value passed to setMapTextZIndex.
	 */
	public static final float ZINEXX_DEFAULT=0;//默认层级
	public static final float ZINDEX_LOCATION =2;//我的位置
	public static final float ZINDEX_POINT=3;//某个点（比如轨迹起点和终点）
	public static final float ZINDEX_TAG=4;//某个点的标记覆盖物
	public static final int ZINDEX_MAP=1;//地图图层

	public static final int RESULT_CODE_OK = 1000;// 解析成功标识码

	/**
	 * Tilt and bearing are reset to 0, so any rotation or tilt the user applied is dropped when
	 * the camera moves.
	 */
	public static void animateCamera(AMap amap,LatLng latLng){
		amap.animateCamera(CameraUpdateFactory.newCameraPosition(
				new CameraPosition(latLng, getDefaultZoomLevel(amap), 0, 0)));
	}

	/**
	 * The level is derived from the map's own maximum, so a map reporting 20 gets zoom 17.
	 */
	public static float getDefaultZoomLevel(AMap amap){
		  return  (amap.getMaxZoomLevel() - 3);//比最大缩放等级小3级
	  }

	/**
	 * 自定义交通路况状态颜色
	 */
	public static MyTrafficStyle getMyTrafficStyle() {
		// There is one colour per congestion level, from smooth to seriously congested; the map
		// uses them once initMap passes this style to setMyTrafficStyle.
		MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
		int smoothColor = Color.parseColor("#94d773");
		int slowColor = Color.parseColor("#ded35a");
		int congestedColor = Color.parseColor("#e78a6b");
		int seriousCongestedColor = Color.parseColor("#c65d73");
		myTrafficStyle.setSmoothColor(smoothColor);
		myTrafficStyle.setSlowColor(slowColor);
		myTrafficStyle.setCongestedColor(congestedColor);
		myTrafficStyle.setSeriousCongestedColor(seriousCongestedColor);
		return myTrafficStyle;
	}

	/**
	 * 初始化AMap对象
	 */
	public static void initMap(AMap amap) {
		amap.getUiSettings().setZoomControlsEnabled(false);//非手势缩放按钮
		amap.getUiSettings().setMyLocationButtonEnabled(false);//定位按钮
		amap.getUiSettings().setCompassEnabled(false);//指南针
		amap.getUiSettings().setScaleControlsEnabled(false);//比例尺
		amap.getUiSettings().setIndoorSwitchEnabled(false);//室内地图切换
		amap.setMyTrafficStyle(getMyTrafficStyle());//自定义路况颜色
		amap.setMapTextZIndex(ZINDEX_MAP);//地图图层
	    amap.setMyLocationEnabled(false);//默认不开启我的位置
	}


	/**
	 * 初始化驾车路径规划使用的AMap
	 */
	public static void initDrivingMapView(AMap amap) {
		// Gestures are set before initMap, which only changes controls, traffic style, text
		// z-index and location, so neither step overrides the other.
		amap.getUiSettings().setZoomGesturesEnabled(true);
		amap.getUiSettings().setScrollGesturesEnabled(true);
		amap.getUiSettings().setTiltGesturesEnabled(false);//是否有倾斜手势
		amap.getUiSettings().setRotateGesturesEnabled(true);//是否有旋转手势

		initMap(amap);
	}


}
