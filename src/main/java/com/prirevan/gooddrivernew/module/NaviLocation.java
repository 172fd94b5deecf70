/*
 * Runs one-shot AMap location requests that wait for network connectivity before starting. When
 * the network is up, requestLocation starts a fresh client; otherwise it registers a connectivity
 * receiver that retries on each broadcast. The result callback unregisters that receiver and tears
 * the client down. It then reports the raw AMapLocation, a USER_NAVI_POINT that is null on
 * failure, and the optional listener. Every new request first clears the shared client fields
 * through stopRequestLocation, so at most one client is live at a time.
 */
package com.prirevan.gooddrivernew.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddrivernew.config.TempConfig;
import com.prirevan.gooddrivernew.model.bean.USER_NAVI_POINT;
import com.prirevan.gooddrivernew.tools.LogHelper;

/**
 * 定位请求
 *
 */
public abstract class NaviLocation {

	/**
	 * Null when no request is running; replaced on every new request.
	 */
	private AMapLocationClient mAMapLocationClient = null;
	private AMapLocationListener mAMapLocationListener = null;
	private Context mContext = null;

	/**
	 * Non-null only while waiting for connectivity.
	 */
	private BroadcastReceiver mNetwork = null;

	NaviLocation(Context context) {
		// The application context is kept for the client, the receiver and the last-location
		// store.
		mContext = context.getApplicationContext();
	}

	/**
	 * Built fresh per request, so changes made by onSetAMapLocationClientOption do not carry over
	 * to the next request.
	 */
	private static AMapLocationClientOption getAMapLocationClientOption() {
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setNeedAddress(true);
		option.setOnceLocation(true);
		option.setOnceLocationLatest(true);
		option.setWifiActiveScan(true);

		option.setGpsFirst(false);

		return option;
	}

	/**
	 * 请求定位
	 */
	public void requestLocation() {
		requestLocation(false);
	}

	/**
	 * 停止请求定位，解除网络消息
	 */
	public final void stopRequestLocation() {
		stopRequestLocation(true);
	}

	/**
	 * 请求定位；网络变化调用时若网络仍不可用，则继续等待网络消息
	 * 
	 * @param isNetworbChange
	 *            是否网络变化调用的
	 */
	void requestLocation(boolean isNetworbChange) {
		// A request starts only once the network is up; otherwise it waits for a network
		// change.
		if (isNetworkAvailable()) {
			// A direct call also drops the network receiver; a call from the receiver keeps it
			// registered until a result reaches the callback.
			stopRequestLocation(!isNetworbChange);
			// Held in a final local so the callback below can tell whether it still belongs to the
			// current client.
			final AMapLocationClient aMapLocationClient = new AMapLocationClient(mContext);
			AMapLocationClientOption aMapLocationClientOption = getAMapLocationClientOption();
			// The hook runs after the defaults, so a subclass can override any of them.
			onSetAMapLocationClientOption(aMapLocationClientOption);
			aMapLocationClient.setLocationOption(aMapLocationClientOption);
			AMapLocationListener aMapLocationListener = new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation location) {
					unRegisterNetworkBroadcastReceiver();

					// Stops only if this callback's client is still current, so a late result
					// never destroys a newer request's client.
					if (mAMapLocationClient == aMapLocationClient)
						stopRequestLocation();

					NaviLocation.this.onLocationChanged(location);

					USER_NAVI_POINT userNaviPoint = null;
					// An error code of 0 is AMap's success result; anything else leaves the point
					// null.
					if (location != null && location.getErrorCode() == 0) {
						userNaviPoint = new USER_NAVI_POINT();
						userNaviPoint.setUNP_NAME(location.getPoiName());
						userNaviPoint.setAOI_NAME(location.getAoiName());
						userNaviPoint.setUNP_ADDRESS(location.getAddress());
						userNaviPoint.setUNP_LAT(location.getLatitude());
						userNaviPoint.setUNP_LNG(location.getLongitude());
						userNaviPoint.setCity(location.getCity());
						userNaviPoint.setLocationType(location.getLocationType());
						userNaviPoint.setTIME(location.getTime());

						// 保存最后一次成功定位坐标
						TempConfig.setLastKnownLocation(mContext, new AmapLatLng(userNaviPoint.getUNP_LAT(), userNaviPoint.getUNP_LNG()));
					}
					// On failure both this hook and the listener receive null.
					NaviLocation.this.onLocationChanged(userNaviPoint);
					if (mOnLocationResultListener != null)
						mOnLocationResultListener.onLocationChanged(userNaviPoint);
				}
			};
			// Fields are set before startLocation so the callback and stopRequestLocation see the
			// new client.
			mAMapLocationClient = aMapLocationClient;
			mAMapLocationListener = aMapLocationListener;
			aMapLocationClient.setLocationListener(aMapLocationListener);
			aMapLocationClient.startLocation();
		} else
			registerNetworkBroadcastReceiver();
	}

	/**
	 * 停止请求定位
	 * 
	 * @param isNetworbChange
	 *            是否同时解除网络消息
	 */
	void stopRequestLocation(boolean isNetworbChange) {
		if (isNetworbChange)
			unRegisterNetworkBroadcastReceiver();

		// Once the client is null, further calls only affect the receiver.
		if (mAMapLocationClient != null) {
			mAMapLocationClient.stopLocation();
			mAMapLocationClient.unRegisterLocationListener(mAMapLocationListener);
			mAMapLocationClient.onDestroy();
			mAMapLocationClient = null;
		}
	}

	private void registerNetworkBroadcastReceiver() {
		// Registers at most once, so repeated retries while still offline do not stack receivers.
		// A requestLocation(true) call with no network ends here and keeps waiting.
		if (mNetwork == null) {
			LogHelper.write("定位，网络不可用，等待网络可用");
			mNetwork = new BroadcastReceiver() {
				@Override
				public void onReceive(final Context context, final Intent intent) {
					String action = intent.getAction();
					if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
						LogHelper.write("定位，网络状态改变" + isNetworkAvailable());
						requestLocation(true);
					}
				}
			};
			mContext.registerReceiver(mNetwork, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	private void unRegisterNetworkBroadcastReceiver() {
		if (mNetwork != null) {
			mContext.unregisterReceiver(mNetwork);
			mNetwork = null;
		}
	}

	/**
	 * The network counts only when it is both available and connected; no active network gives
	 * false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.isAvailable() && info.isConnected());
	}

	public static interface OnLocationResultListener {
		void onLocationChanged(USER_NAVI_POINT userNaviPoint);
	}

	private OnLocationResultListener mOnLocationResultListener = null;

	public void setOnLocationResultListener(OnLocationResultListener onLocationResultListener) {
		mOnLocationResultListener = onLocationResultListener;
	}

	/**
	 * Called between the defaults and setLocationOption; empty by default.
	 */
	protected void onSetAMapLocationClientOption(AMapLocationClientOption aMapLocationClientOption) {
	}

	protected void onLocationChanged(AMapLocation aMapLocation) {
	}

	protected void onLocationChanged(USER_NAVI_POINT userNaviPoint) {
	}
}
