/*
 * Holds one way point of a common route and parses it from its underscore-separated text.
 */
package com.prirevan.gooddrivernew.model.amap.model;

/**
 * 常用路线的途经点（百度坐标，距起点的距离，公里）
 * UCL_VIA_LINE 以","分隔各途经点，每个途经点为"纬度_经度_距离"
 */
public class USER_COMMON_LINE_POINT {

    private double lat;
    private double lng;
    private float distance;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * 解析一个途经点，格式不对时返回null
     */
    public static USER_COMMON_LINE_POINT getWayPoint(String value) {
        // Any failure, including a null value, fewer than three parts or a non-number, returns
        // null, and extra parts are ignored; "1.5_2.5_3" gives lat 1.5, lng 2.5 and distance 3.
        try {
            String[] strs = value.split("_");
            USER_COMMON_LINE_POINT point = new USER_COMMON_LINE_POINT();
            point.lat = Double.parseDouble(strs[0]);
            point.lng = Double.parseDouble(strs[1]);
            point.distance = Float.parseFloat(strs[2]);
            return point;
        } catch (Exception e) {
            return null;
        }
    }
}
