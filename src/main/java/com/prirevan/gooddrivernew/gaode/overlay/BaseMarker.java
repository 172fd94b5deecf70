/*
 * Wraps one map marker whose creation is deferred: addToMap only marks it as wanted and lets the
 * subclass feed a position, and the marker and its icon are built on the first updateLocation
 * after that. removeFromMap drops the marker, clear also recycles the icon, and destroy turns
 * every later add or update into a no-op.
 */
package com.prirevan.gooddrivernew.gaode.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.prirevan.gooddriver.model.location.AmapLatLng;

public abstract class BaseMarker {
	private Marker mMarker;
	private BitmapDescriptor mBitmapDescriptor;

	private AMap aMap;

	private boolean isDestroy;
	private boolean isAdd;

	public BaseMarker(AMap aMap) {
		super();
		this.mMarker = null;
		this.aMap = null;
		this.isDestroy = false;
		this.isAdd = false;

		this.aMap = aMap;
	}

	public final LatLng getPosition() {
		return mMarker == null ? null : mMarker.getPosition();
	}

	public final void updateLocation(AmapLatLng location) {
		if (isDestroy) {
			return;
		}

		// Positions given while the marker is not added are dropped, so subclasses keep their own
		// last values to replay in addToMapImpl.
		if (isAdd) {
			if (mMarker == null) {
				mMarker = aMap.addMarker(getMarkerOptions().position(new LatLng(location.getLat(), location.getLng())).icon(_getBitmapDescriptor()));
			} else {
				mMarker.setPosition(new LatLng(location.getLat(), location.getLng()));
			}
		}
	}

	public final void updateBearing(float cameraBearing, float bearing) {
		if (isDestroy) {
			return;
		}

		if (isAdd) {
			if (mMarker != null) {
				// Rotation is relative to the camera; for example, a camera bearing of 90 and a
				// bearing of 30 give an angle of 60.
				mMarker.setRotateAngle(cameraBearing - bearing);
			}
		}
	}

	public final void addToMap() {
		if (isDestroy) {
			return;
		}

		if (!isAdd) {
			// Set before addToMapImpl so that updateLocation calls made from it are not ignored.
			isAdd = true;
			addToMapImpl();
		}
	}

	public final void removeFromMap() {
		if (isAdd) {
			isAdd = false;
			if (mMarker != null) {
				mMarker.remove();
				this.mMarker = null;
			}
		}
	}

	public final void clear() {
		removeFromMap();

		if (mBitmapDescriptor != null) {
			mBitmapDescriptor.recycle();
			mBitmapDescriptor = null;
		}
	}

	public void destroy() {
		clear();

		isDestroy = true;
		aMap = null;
	}

	public final void invalidate() {
		// clear resets isAdd, so the old value is saved first; re-adding rebuilds the marker with
		// a fresh icon from getBitmapDescriptor.
		boolean isAdd = this.isAdd;
		clear();
		if (isAdd) {
			addToMap();
		}
	}

	protected abstract MarkerOptions getMarkerOptions();

	protected abstract void addToMapImpl();

	protected abstract BitmapDescriptor getBitmapDescriptor();

	private BitmapDescriptor _getBitmapDescriptor() {
		if (mBitmapDescriptor == null) {
			mBitmapDescriptor = getBitmapDescriptor();
		}

		return mBitmapDescriptor;
	}
}
