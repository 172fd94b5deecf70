/*
 * Draws one route from a list of coordinates as a geodesic polyline with optional start and end
 * markers, and can report the route's bounding box. Both markers are enabled by default through
 * bit flags. Their icons are made once and reused until destroy recycles them. removeFromMap takes
 * the drawn items off the map, while destroy also drops the map, after which addToMap does
 * nothing.
 */
package com.prirevan.gooddrivernew.gaode.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.prirevan.gooddrivernew.gaode.util.AmapIconUtil;

import java.util.List;

@SuppressWarnings("deprecation")
public class VehicleRouteOverlay {
	private static final int FLAG_SHOW_START_POINT = 0x01;// 显示起始点
	private static final int FLAG_SHOW_END_POINT = 0x02;// 显示到达点

	/**
	 * Bit set of FLAG_ values. For example, 0x03 means both markers are shown, and clearing 0x01
	 * leaves 0x02.
	 */
	private int mFlags;

	private BitmapDescriptor startBitmapDescriptor;
	private BitmapDescriptor endBitmapDescriptor;

	private Polyline mDefaultPolyline;

	private BitmapDescriptor normalRoute = null;
	private Marker startMarker; // 起点
	private Marker endMarker; // 终点

	private AMap aMap = null;
	private List<LatLng> coordList = null;

	// 用于控制路线宽度
	private float mWidth = 20.0f;
	/**
	 * These values, together with mWidth, are read only when addToMap builds the polyline, so a
	 * later setWidth affects only the next draw.
	 */
	private float mZIndex = 0f;
	private float mTransparency = 1f;

	public VehicleRouteOverlay(AMap aMap, List<LatLng> coordList) {
		super();
		mFlags = FLAG_SHOW_START_POINT | FLAG_SHOW_END_POINT;
		this.mDefaultPolyline = null;
		this.normalRoute = null;
		this.aMap = null;
		this.coordList = null;

		this.aMap = aMap;
		this.coordList = coordList;
	}

	private void addFlags(int flag) {
		mFlags |= flag;
	}

	private void clearFlags(int flag) {
		mFlags &= ~flag;
	}

	private boolean containFlags(int flag) {
		// True only when every bit of flag is set; for example, 0x03 & 0x02 equals 0x02.
		return (mFlags & flag) == flag;
	}

	private void setFlags(boolean b, int flag) {
		if (b) {// 增加
			addFlags(flag);
		} else { // 清除
			clearFlags(flag);
		}
	}

	public void addToMap(Context context) {
		// A missing map, a null list or an empty list draws nothing.
		if (aMap == null || this.coordList == null || this.coordList.isEmpty()) {
			return;
		}

		if (this.coordList != null && !this.coordList.isEmpty()) {
			mDefaultPolyline = aMap.addPolyline(setPolylineOptions(new PolylineOptions().addAll(this.coordList).color(Color.parseColor("#FF0C6AF8"))));
		}

		if (isShowStartPoint()) {
			LatLng latLng = this.coordList.get(0);

			// zIndex 3 draws the start and end markers above the route line, whose zIndex is 0.
			startMarker = aMap.addMarker(new MarkerOptions().zIndex(3.0f).anchor(0.5f, 0.5f).position(latLng).icon(getStartBitmapDescriptor()));
			startMarker.setInfoWindowEnable(false);
		}

		if (isShowEndPoint()) {
			// With a single coordinate, both markers sit on the same point.
			LatLng latLng = this.coordList.get(this.coordList.size() - 1);

			endMarker = aMap.addMarker(new MarkerOptions().zIndex(3.0f).anchor(0.5f, 0.5f).position(latLng).icon(getEndBitmapDescriptor()));
			endMarker.setInfoWindowEnable(false);
		}

	}

	public LatLngBounds getLatLngBounds() {
		// Needs a non-empty coordList, since the first point seeds both corners. For example, the
		// points (30,120) and (31,119) give a south-west corner of (30,119) and a north-east
		// corner of (31,120).
		LatLng latLng = this.coordList.get(0);
		double mMinLatitude = latLng.latitude;
		double mMinLongitude = latLng.longitude;
		double mMaxLatitude = latLng.latitude;
		double mMaxLongitude = latLng.longitude;
		for (LatLng latLng2 : this.coordList) {
			if (latLng2.latitude > mMaxLatitude) {
				mMaxLatitude = latLng2.latitude;
			}

			if (latLng2.latitude < mMinLatitude) {
				mMinLatitude = latLng2.latitude;
			}

			if (latLng2.longitude > mMaxLongitude) {
				mMaxLongitude = latLng2.longitude;
			}

			if (latLng2.longitude < mMinLongitude) {
				mMinLongitude = latLng2.longitude;
			}
		}

		return new LatLngBounds(new LatLng(mMinLatitude, mMinLongitude), new LatLng(mMaxLatitude, mMaxLongitude));
	}

	public void removeFromMap() {
		if (startMarker != null) {
			startMarker.remove();
			startMarker = null;
		}
		if (endMarker != null) {
			endMarker.remove();
			endMarker = null;
		}

		if (mDefaultPolyline != null) {
			mDefaultPolyline.remove();
			mDefaultPolyline = null;
		}
	}

	public void destroy() {
		removeFromMap();

		// Descriptors are recycled only here and not in removeFromMap, so the overlay can be
		// re-added with the same icons until it is destroyed.
		if (startBitmapDescriptor != null) {
			startBitmapDescriptor.recycle();
			startBitmapDescriptor = null;
		}

		if (endBitmapDescriptor != null) {
			endBitmapDescriptor.recycle();
			endBitmapDescriptor = null;
		}

		if (normalRoute != null) {
			normalRoute.recycle();
			normalRoute = null;
		}

		aMap = null;
	}

	public void setWidth(float width) {
		// Zero or negative widths are ignored, and the previous value is kept (20 by default).
		if (width > 0f) {
			this.mWidth = width;
		}
	}

	private float getWidth() {
		return mWidth;
	}

	private float getZIndex() {
		return mZIndex;
	}

	private float getTransparency() {
		return mTransparency;
	}

	private PolylineOptions setPolylineOptions(PolylineOptions options) {
		// Every drawn route uses the current width, zIndex and transparency and is drawn geodesic.
		return options.width(getWidth()).zIndex(getZIndex()).geodesic(true).transparency(getTransparency());
	}

	private boolean isShowStartPoint() {
		return containFlags(FLAG_SHOW_START_POINT);
	}

	private boolean isShowEndPoint() {
		return containFlags(FLAG_SHOW_END_POINT);
	}

	private BitmapDescriptor getStartBitmapDescriptor() {
		if (startBitmapDescriptor == null) {
			startBitmapDescriptor = AmapIconUtil.getStartPoint3();
		}

		return startBitmapDescriptor;
	}

	private BitmapDescriptor getEndBitmapDescriptor() {
		if (endBitmapDescriptor == null) {
			endBitmapDescriptor = AmapIconUtil.getEndPoint3();
		}

		return endBitmapDescriptor;
	}
}
