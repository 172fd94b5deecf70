// Stand-in for AMap's com.amap.api.location.AMapLocation (AMap location SDK): an Android Location
// with the result code of the request and the address of the fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 14;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;

    private int errorCode = LOCATION_SUCCESS, locationType;
    private String errorInfo = "success", address = "", poiName = "", aoiName = "", city = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getCity() {
        return city;
    }

    void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    /**
     * The public class sets these four fields through separate public setters. Here one
     * package-private method sets them all.
     */
    void setAddress(String address, String poiName, String aoiName, String city) {
        this.address = address == null ? "" : address;
        this.poiName = poiName == null ? "" : poiName;
        this.aoiName = aoiName == null ? "" : aoiName;
        this.city = city == null ? "" : city;
    }
}
