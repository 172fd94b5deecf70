/*
 * Amap-system coordinate that converts to Baidu and Google coordinates and parses text through the
 * BaseLatLng helpers.
 */
package com.prirevan.gooddriver.model.location;

/**
 * 高德地图的坐标
 */

public class AmapLatLng extends BaseLatLng {

    public AmapLatLng(double lat, double lng) {
        super(lat, lng);
    }

    public double getDistance(AmapLatLng other) {
        return calDistance(this, other);
    }

    public final BaiduLatLng toBaidu() {
        return amap2Baidu();
    }

    public final GoogleLatLng toGoogle() {
        return amap2Google();
    }

    public static AmapLatLng fromLatLng(String latLng) {
        double[] ds = _fromLatLng(latLng);
        return ds == null ? null : new AmapLatLng(ds[0], ds[1]);
    }

    /**
     * Longitude comes first in the input, so "116.4,39.9" parses to ds {116.4, 39.9} and becomes
     * lat 39.9, lng 116.4. Returns null when parsing fails.
     */
    public static AmapLatLng fromLngLat(String lngLat) {
        double[] ds = _fromLngLat(lngLat);
        return ds == null ? null : new AmapLatLng(ds[1], ds[0]);
    }

}
