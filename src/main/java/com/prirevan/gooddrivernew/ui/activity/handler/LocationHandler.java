/*
 * Supplies the current position to a callback and avoids new location requests when it can. A
 * request that is already running is not started again, and a fix younger than five minutes is
 * reused unless the caller forces a refresh. Otherwise a UserNaviLocation request runs, and its
 * result updates the stored position, city and address. When no fix has been obtained, the
 * position saved in TempConfig is used as a fallback.
 */
package com.prirevan.gooddrivernew.ui.activity.handler;

import android.content.Context;
import android.os.SystemClock;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddrivernew.config.TempConfig;
import com.prirevan.gooddrivernew.model.bean.USER_NAVI_POINT;
import com.prirevan.gooddrivernew.module.NaviLocation;
import com.prirevan.gooddrivernew.module.UserNaviLocation;

public class LocationHandler {
    private Context mApp;
    private UserNaviLocation mUserNaviLocation = null;
    private static final int AUTO_REFRESH_LOCATION_TIME = 1000 * 60 * 5; // 自动刷新时间, 5分钟
    private AmapLatLng mLastLocation = null;   // 最近一次定位成功的位置
    private long mLastLocationTime = 0;    // 上次定位成功的时间
    private String mCity;
    private String mAddress = "";

    public LocationHandler(Context context) {
        mApp = context.getApplicationContext();
    }

    /**
     * 加载当前位置
     *
     * @param isMust       是否必须重新定位一次
     * @param locationCall 加载位置回调
     */
    public void loadLocation(boolean isMust, final OnLocationCallback locationCall) {
        // While a request is pending, this caller gets only the last known position, flagged
        // false; the pending request reports to the callback that started it.
        if (mUserNaviLocation != null) {
            locationCall.callback(getLastLocation(), false);
        } else if (mLastLocation != null && !isMust && mLastLocationTime != 0 && (SystemClock.elapsedRealtime() - mLastLocationTime < AUTO_REFRESH_LOCATION_TIME)) {
            locationCall.callback(mLastLocation, false);
        } else {
            mUserNaviLocation = new UserNaviLocation(mApp);
            mUserNaviLocation.setOnLocationResultListener(new NaviLocation.OnLocationResultListener() {
                @Override
                public void onLocationChanged(USER_NAVI_POINT userNaviPoint) {
                    // Cleared first so that later loadLocation calls may start a new request.
                    mUserNaviLocation = null;
                    if (userNaviPoint != null) {
                        mLastLocationTime = SystemClock.elapsedRealtime();
                        mCity = userNaviPoint.getCity();
                        mAddress = userNaviPoint.getAOI_NAME();
                    }

                    AmapLatLng lastLocation = null;

                    boolean isLoc = false;
                    if (userNaviPoint != null) {
                        lastLocation = new AmapLatLng(userNaviPoint.getUNP_LAT(), userNaviPoint.getUNP_LNG());
                        mLastLocation = lastLocation;
                        isLoc = true;
                    } else {
                        // A failed request keeps the old time, city and address and returns the
                        // fallback position with isLoc false.
                        lastLocation = getLastLocation();
                    }
                    locationCall.callback(lastLocation, isLoc);
                }
            });
            mUserNaviLocation.requestLocation();
        }
    }

    /**
     * 还没有定位成功过时, 取上次保存的位置
     */
    private AmapLatLng getLastLocation() {
        // Loads the saved position once; after that the in-memory value is returned.
        if (mLastLocation == null) {
            mLastLocation = TempConfig.getLastKnownLocation(mApp);
        }
        return mLastLocation;
    }

    public String getCity() {
        return mCity;
    }

    public String getAddress() {
        return mAddress;
    }

    /**
     * Stops any pending request and clears it so the next loadLocation starts a new one.
     */
    public void release() {
        if (mUserNaviLocation != null) {
            mUserNaviLocation.stopRequestLocation();
            mUserNaviLocation = null;
        }

    }


    public interface OnLocationCallback {
        void callback(AmapLatLng mAmapLatLng, boolean isLoc);
    }
}
