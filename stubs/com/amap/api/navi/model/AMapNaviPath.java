// Stand-in for AMap's com.amap.api.navi.model.AMapNaviPath (AMap navigation SDK): a calculated
// route, its length in metres, time in seconds, points and traffic.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private int allLength, allTime;
    private List<NaviLatLng> coordList;
    private List<AMapTrafficStatus> trafficStatuses;

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public List<AMapTrafficStatus> getTrafficStatuses() {
        return trafficStatuses;
    }
}
