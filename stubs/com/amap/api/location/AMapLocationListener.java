// Stand-in for AMap's com.amap.api.location.AMapLocationListener (AMap location SDK).
package com.amap.api.location;

public interface AMapLocationListener {
    /** Each result, a fix or an error (see AMapLocation.getErrorCode). */
    void onLocationChanged(AMapLocation location);
}
