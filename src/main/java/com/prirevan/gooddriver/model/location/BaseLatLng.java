/*
 * Immutable latitude/longitude pair shared by the map-specific subclasses. The subclasses only
 * hold the values, while this class does the formatting, parsing, distance and conversion work.
 * Each conversion passes lat and lng to LocationUtils, reads the returned array as [lat, lng] and
 * wraps it in the target subclass.
 */
package com.prirevan.gooddriver.model.location;

import com.prirevan.gooddriver.util.LocationUtils;
import com.prirevan.gooddriver.util.StringUtils;

/**
 * 坐标基类
 */

public abstract class BaseLatLng {

    private final double lat;
    private final double lng;

    BaseLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public final String toString() {
        return "(" + toLatLng() + ")";
    }

    public final double getLat() {
        return lat;
    }

    public final double getLng() {
        return lng;
    }

    public final String toLatLng() {
        return _format(lat) + "," + _format(lng);
    }

    public final String toLngLat() {
        return _format(lng) + "," + _format(lat);
    }

    /**
     * Each conversion assumes the stored values are in the system its name starts with. The
     * runtime type is not checked, so the subclass wrappers decide which one applies.
     */
    final BaiduLatLng amap2Baidu() {
        double[] ds = LocationUtils.mgs2bds(getLat(), getLng());
        return new BaiduLatLng(ds[0], ds[1]);
    }

    final GoogleLatLng amap2Google() {
        double[] ds = LocationUtils.mgs2wgs(getLat(), getLng());
        return new GoogleLatLng(ds[0], ds[1]);
    }

    final AmapLatLng baidu2Amap() {
        double[] ds = LocationUtils.bds2mgs(getLat(), getLng());
        return new AmapLatLng(ds[0], ds[1]);
    }

    final GoogleLatLng baidu2Google() {
        double[] ds = LocationUtils.bds2wgs(getLat(), getLng());
        return new GoogleLatLng(ds[0], ds[1]);
    }

    final BaiduLatLng google2Baidu() {
        double[] ds = LocationUtils.wgs2bds(getLat(), getLng());
        return new BaiduLatLng(ds[0], ds[1]);
    }

    final AmapLatLng google2Amap() {
        double[] ds = LocationUtils.wgs2mgs(getLat(), getLng());
        return new AmapLatLng(ds[0], ds[1]);
    }


    /**
     * Returns null for null input or for any parse failure, including text without a comma, where
     * ss[1] throws. For example, "39.9" gives null, and "39.9,116.4,5" ignores the third part.
     */
    static double[] _fromLatLng(String latLng) {
        if (latLng == null) return null;
        try {
            String[] ss = latLng.split(",");
            return new double[] {
                    Double.parseDouble(ss[0]), Double.parseDouble(ss[1])
            };
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the same way as _fromLatLng but keeps text order, so ds[0] is the longitude and
     * callers swap it.
     */
    static double[] _fromLngLat(String lngLat) {
        if (lngLat == null) return null;
        try {
            String[] ss = lngLat.split(",");
            return new double[] {
                    Double.parseDouble(ss[0]), Double.parseDouble(ss[1])
            };
        } catch (Exception e) {
            return null;
        }
    }


    private static String _format(double d) {
        return StringUtils.formatN6(d);
    }

    /**
     * Accepts any two subclasses. The typed getDistance methods in the subclasses restrict it to a
     * single system.
     */
    public static double calDistance(BaseLatLng lat1, BaseLatLng lat2) {
        return LocationUtils.distanceSimplify(lat1.getLat(), lat1.getLng(), lat2.getLat(), lat2.getLng());
    }

}
