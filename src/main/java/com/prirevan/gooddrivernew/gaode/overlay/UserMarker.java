/*
 * Shows a marker for one image URL, anchored at its bottom centre and drawn just below the
 * location marker's layer. The icon comes from ImageCache when a bitmap is there. Otherwise a
 * default icon is shown and a download starts, and a successful result rebuilds the marker through
 * invalidate so that getBitmapDescriptor runs again.
 */
package com.prirevan.gooddrivernew.gaode.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.task.image.ImageCache;
import com.prirevan.gooddriver.task.image.ImageLoadTask;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.gaode.util.AmapIconUtil;
import com.prirevan.gooddrivernew.task.image.ImageParams;

public class UserMarker extends BaseMarker {
	private Context mContext;

	private ImageParams imageParams;
	private String mUrl;

	private ImageLoadTask.OnLoadImageListener mListener;

	private AmapLatLng mLastLocation;

	public UserMarker(Context context, AMap aMap, String url) {
		super(aMap);
		this.mContext = null;
		this.mUrl = null;
		this.mLastLocation = null;

		this.mContext = context;
		this.mUrl = url;
	}

	@Override
	protected MarkerOptions getMarkerOptions() {
		return new MarkerOptions().zIndex(1.9f).anchor(0.5f, 1f);
	}

	@Override
	protected void addToMapImpl() {
		// mLastLocation is only saved by a finished image load. If setUrl triggers a rebuild while
		// none is saved, the marker stays off the map until the next updateLocation.
		if (mLastLocation != null) {
			super.updateLocation(mLastLocation);
		}
	}

	public void setUrl(String url) {
		// A URL equal to the current one, or null when the current one is also null, is ignored;
		// any change drops imageParams and rebuilds the icon.
		if (url == null) {
			if (this.mUrl == null) {
				return;
			}
		} else if (url.equals(mUrl)) {
			return;
		}

		this.mUrl = url;
		imageParams = null;
		invalidate();
	}

	@Override
	public void destroy() {
		super.destroy();
		mContext = null;
		mUrl = null;
	}

	@Override
	protected BitmapDescriptor getBitmapDescriptor() {
		// Built lazily from the current URL; setUrl clears it so the new address is used.
		if (imageParams == null) {
			imageParams = new ImageParams(mUrl, 1);
		}
		Bitmap bitmap = ImageCache.getBitmapFromLocal(imageParams);
		if (bitmap == null) {
			loadImage(imageParams);
			return AmapIconUtil.fromResource(R.drawable.map_icon_user);
		} else {
			return fromView(bitmap);
		}
	}

	private BitmapDescriptor fromView(Bitmap bitmap) {
		ImageView view = (ImageView) View.inflate(mContext, R.layout.layout_map_icon_user, null);
		view.setImageBitmap(bitmap);
		return AmapIconUtil.fromView(view);
	}

	private void loadImage(ImageParams imageParams) {
		if (mListener == null) {
			// Created once and reused for every download this marker starts.
			mListener = new ImageLoadTask.OnLoadImageListener() {

				@Override
				public void onPreExecute() {
				}

				@Override
				public void onResult(Bitmap resultBitmap) {
					// A null result leaves the default icon in place.
					if (resultBitmap != null) {
						// Keeps the shown place, so addToMapImpl puts the rebuilt marker back there.
						LatLng position = getPosition();
						if (position != null) {
							mLastLocation = new AmapLatLng(position.latitude, position.longitude);
						}
						invalidate();
					}
				}

			};
		}

		ImageLoadTask.downloadImage(imageParams, mListener);
	}
}
