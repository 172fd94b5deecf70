/*
 * Wraps the Android LocationManager so that one listener feeds position fixes and GPS status codes
 * to the callers. The constructor takes a one-time snapshot of GPS availability into mGPSStatus (0
 * enabled, -1 disabled, -2 no usable GPS provider) and builds a single LocationListener.
 * startListener registers that listener with the GPS provider, or with the network provider when
 * GPS is unsupported, and reports an initial status. stopListener removes it, and isListening
 * makes repeated start or stop calls do nothing. Fixes are converted to LocationData for the
 * required main listener and the optional GPS listener, and mLastLocation keeps the newest
 * non-null fix from any provider.
 */
package com.prirevan.gooddrivernew.model.driving.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.List;

/**
 * 设备定位帮助类
 */
public class DeviceLocationHelper {

    /**
     * Status codes passed to the listeners; the code also passes a literal 1 to mean GPS is
     * available or has a fix.
     */
    private static final int GPS_OPEN = 0;
    private static final int GPS_NOOPEN = -1;
    private static final int GPS_NOSUPPORT = -2;

    private boolean isListening = false;
    /**
     * Set in the constructor and cleared on the first GPS fix, so onVoiceGps(1) fires at most once
     * per instance.
     */
    private boolean isFirstGPS = false;
    private LocationManager mLocationManager = null;
    private OnLocationChangedListener mOnLocationChangedListener = null;
    private OnGpsLocationChangedListener mOnGpsLocationChangedListener = null;
    private LocationListener mLocationListener;
    /**
     * Read only in the constructor and never refreshed, so the provider chosen by startListener
     * does not change if GPS is toggled later.
     */
    private final int mGPSStatus;
    private Location mLastLocation;

    public DeviceLocationHelper(Context context, OnLocationChangedListener listener) {
        isFirstGPS = true;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Must not be null, because every callback below calls it without a check.
        mOnLocationChangedListener = listener;

        mGPSStatus = getGPSState(context);

        mLocationListener = new LocationListener() {
            // The last status seen, used so that a status is logged only when it changes.
            private int state = 0;

            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    mLastLocation = location;
                    // GPS fixes are always forwarded; fixes from other providers are forwarded as
                    // LocationData only when the device has no GPS support.
                    if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                        LocationData data = LocationData.fromLocation(location);
                        mOnLocationChangedListener.onLocationChanged(data);
                        if (mOnGpsLocationChangedListener != null) {
                            mOnGpsLocationChangedListener.onLocationChanged(data);
                        }
                        if (isFirstGPS) {
                            isFirstGPS = false;
                            LogHelper.write("GPS定位成功");
                            mOnLocationChangedListener.onVoiceGps(1);
                        }
                        // Every GPS fix reports status 1, so a status sent earlier by
                        // onStatusChanged is replaced on the next fix.
                        mOnLocationChangedListener.onGpsStatusChanged(1);
                    } else if (mGPSStatus == GPS_NOSUPPORT) {
                        LocationData data = LocationData.fromLocation(location);
                        mOnLocationChangedListener.onLocationChanged(data);
                        if (mOnGpsLocationChangedListener != null) {
                            mOnGpsLocationChangedListener.onLocationChanged(data);
                        }
                    }
                    // The raw Location goes to the GPS listener for every non-null fix, from any
                    // provider, after any LocationData delivery above.
                    if (mOnGpsLocationChangedListener != null) {
                        mOnGpsLocationChangedListener.onLocationChanged(location);
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // Maps OUT_OF_SERVICE to -1, TEMPORARILY_UNAVAILABLE to 0 and AVAILABLE to 1; any
                // other value sends nothing but still updates state.
                switch (status) {
                    case LocationProvider.OUT_OF_SERVICE:
                        mOnLocationChangedListener.onGpsStatusChanged(GPS_NOOPEN);
                        break;
                    case LocationProvider.TEMPORARILY_UNAVAILABLE:
                        mOnLocationChangedListener.onGpsStatusChanged(GPS_OPEN);
                        break;
                    case LocationProvider.AVAILABLE:
                        mOnLocationChangedListener.onGpsStatusChanged(1);
                        break;
                }
                if (state != status) {
                    LogHelper.write("DeviceLocationHelper onStatusChanged:" + provider + ",status" + status);
                }
                state = status;
            }

            @Override
            public void onProviderEnabled(String provider) {
                mOnLocationChangedListener.onGpsStatusChanged(GPS_OPEN);
                LogHelper.write("DeviceLocationHelper onProviderEnabled:" + provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                mOnLocationChangedListener.onGpsStatusChanged(-1);
                LogHelper.write("DeviceLocationHelper onProviderDisabled:" + provider);
            }
        };
    }

    public Location getLastLocation() {
        return mLastLocation;
    }

    public void startListener() {
        // The flag is set before the request, so a request that throws still counts as listening
        // until stopListener is called.
        if (isListening) return;
        isListening = true;

        // Exceptions from requestLocationUpdates, for example a SecurityException when the
        // location permission is missing, are printed and swallowed, and the status report below
        // still runs.
        try {
            if (mGPSStatus == GPS_NOSUPPORT) {
                // Network updates are requested at most every 1000 ms and every 1 m, the same as
                // the GPS request.
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, mLocationListener);
            } else {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, mLocationListener);
                // onVoiceGps receives 0 when GPS is enabled and -1 when it is disabled; the
                // network branch does not call it.
                if (mGPSStatus == GPS_OPEN) {
                    mOnLocationChangedListener.onVoiceGps(GPS_OPEN);
                } else {
                    mOnLocationChangedListener.onVoiceGps(GPS_NOOPEN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The no-support case is also reported as -1, so only -1 or 0 reach the listener from
        // here.
        if (mGPSStatus == GPS_NOOPEN) {
            mOnLocationChangedListener.onGpsStatusChanged(GPS_NOOPEN);
        } else if (mGPSStatus == GPS_OPEN) {
            mOnLocationChangedListener.onGpsStatusChanged(GPS_OPEN);
        } else {
            mOnLocationChangedListener.onGpsStatusChanged(GPS_NOOPEN);
        }
    }

    public void stopListener() {
        if (!isListening) return;
        isListening = false;

        // Removing the same listener instance that startListener registered stops both the GPS and
        // the network updates.
        mLocationManager.removeUpdates(mLocationListener);
    }

    public void setOnGpsLocationChangedListener(OnGpsLocationChangedListener listener) {
        mOnGpsLocationChangedListener = listener;
    }

    /**
     * Returns GPS_NOSUPPORT when the provider list is null, has no GPS entry, or isProviderEnabled
     * throws; otherwise the result comes from the first GPS entry found.
     */
    private static int getGPSState(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getAllProviders();
        if (providers != null) {
            for (String provider : providers) {
                if (provider == null) {
                    continue;
                }
                if (provider.equals(LocationManager.GPS_PROVIDER)) {
                    try {
                        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ?
                                GPS_OPEN : GPS_NOOPEN;
                    } catch (Exception ex) {
                        return GPS_NOSUPPORT;
                    }
                }
            }
        }
        return GPS_NOSUPPORT;
    }

    /**
     * Status arguments are -1, 0 or 1, as produced by the listener and startListener above.
     */
    public interface OnLocationChangedListener {
        void onLocationChanged(LocationData data);

        void onGpsStatusChanged(int status);

        void onVoiceGps(int status);
    }

    /**
     * The LocationData overload receives converted fixes; the Location overload receives every raw
     * fix.
     */
    public interface OnGpsLocationChangedListener {
        void onLocationChanged(Location location);

        void onLocationChanged(LocationData data);
    }
}
