/*
 * Baidu-system coordinate with distance to another Baidu coordinate, conversion to Amap and Google
 * coordinates, and latitude-first text parsing through BaseLatLng.
 */
package com.prirevan.gooddriver.model.location;

/**
 * 百度地图的坐标
 */

public class BaiduLatLng extends BaseLatLng {

    public BaiduLatLng(double lat, double lng) {
        super(lat, lng);
    }

    public double getDistance(BaiduLatLng other) {
        return calDistance(this, other);
    }

    public final AmapLatLng toAmap() {
        return baidu2Amap();
    }

    public final GoogleLatLng toGoogle() {
        return baidu2Google();
    }

    public static BaiduLatLng fromLatLng(String latLng) {
        double[] ds = _fromLatLng(latLng);
        return ds == null ? null : new BaiduLatLng(ds[0], ds[1]);
    }

    /**
     * True only when getDistance is strictly below 500, so a distance of exactly 500 is not near.
     */
    public boolean isNear500(BaiduLatLng other) {
        return getDistance(other) < 500;
    }

}
