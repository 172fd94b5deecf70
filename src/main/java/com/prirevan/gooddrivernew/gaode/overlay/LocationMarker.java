/*
 * Keeps the last location, heading and camera bearing so that the marker, drawn centred and above
 * user markers, can be redrawn with them whenever it is re-added.
 */
package com.prirevan.gooddrivernew.gaode.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.MarkerOptions;
import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddrivernew.gaode.util.AmapIconUtil;

public class LocationMarker extends BaseMarker {
	private float mLastCameraBearing;
	private float mLastBearing;
	private AmapLatLng mLastLocation;

	public LocationMarker(AMap aMap) {
		super(aMap);

		mLastCameraBearing = 0;
		mLastBearing = 0;

		mLastLocation = null;
	}

	public void changeCameraBearing(float cameraBearing, boolean isMapRotation) {
		this.mLastCameraBearing = cameraBearing;
		// Without map rotation the new camera bearing is only stored, and it takes effect at the
		// next updateLocation.
		if (isMapRotation) {
			super.updateBearing(mLastCameraBearing, mLastBearing);
		}
	}

	@Override
	protected MarkerOptions getMarkerOptions() {
		return new MarkerOptions().zIndex(2.0f).anchor(0.5f, 0.5f);
	}

	@Override
	protected void addToMapImpl() {
		if (mLastLocation != null) {
			updateLocation(mLastLocation, mLastBearing);
		}
	}

	public void updateLocation(AmapLatLng location, float bearing) {
		// Stored even when the marker is not on the map, so addToMapImpl can draw it later.
		mLastLocation = location;
		this.mLastBearing = bearing;

		super.updateLocation(mLastLocation);
		super.updateBearing(mLastCameraBearing, mLastBearing);
	}

	public void updateLocation(double lat, double lng, float bearing) {
		updateLocation(new AmapLatLng(lat, lng), bearing);
	}

	@Override
	protected BitmapDescriptor getBitmapDescriptor() {
		return AmapIconUtil.getLocationIcon();
	}
}
