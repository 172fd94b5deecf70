// Stand-in for AMap's com.amap.api.location.AMapLocationClient (AMap location SDK, no registry
// serves it): takes fixes from Android's LocationManager (GPS and network providers, network first
// unless GPS first is asked), the address from Android's Geocoder, and hands each result to its
// listeners on the main thread. Without a location permission, an enabled provider or a fix within
// the time-out, the result carries an error code instead.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the AMap SDK, this client never reads the option's location mode, Wi-Fi scan or
 * latest-fix settings, so every mode asks the enabled platform providers for fixes in the same
 * way.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(fix);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        stopLocation();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        boolean listening = false;
        String[] providers = option.gpsFirst ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : providers) {
            if (!manager.isProviderEnabled(provider))
                continue;
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (newest == null || last.getTime() > newest.getTime()))
                newest = last;
            manager.requestLocationUpdates(provider, option.interval, 0, fixListener, Looper.getMainLooper());
            listening = true;
        }
        if (!listening) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，GPS与网络定位均不可用");
            return;
        }
        if (newest != null)
            deliver(newest);
        else if (option.onceLocation)
            handler.postDelayed(() -> fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位超时，未取得位置"), option.httpTimeOut);
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(fixListener);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void deliver(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        location.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    location.setAddress(a.getAddressLine(0), a.getFeatureName(), a.getPremises(), a.getLocality());
                }
            } catch (Exception e) {
                // no address: the fields stay empty, as the SDK leaves them when reverse geocoding fails
            }
        }
        if (option.onceLocation)
            stopLocation();
        post(location);
    }

    private void fail(int errorCode, String errorInfo) {
        stopLocation();
        post(new AMapLocation(errorCode, errorInfo));
    }

    private void post(final AMapLocation location) {
        handler.post(() -> {
            for (AMapLocationListener listener : new ArrayList<>(listeners))
                listener.onLocationChanged(location);
        });
    }
}
