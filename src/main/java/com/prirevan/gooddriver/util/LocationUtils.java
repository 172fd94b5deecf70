/*
 * Converts coordinates between the three systems named above and gives a flat-earth distance.
 * wgs2mgs adds a latitude and longitude offset built from polynomial and sine terms, but only
 * inside a fixed box; mgs2wgs inverts it by repeated correction. mgs2bds and bds2mgs perturb the
 * point in polar form and shift it, and the remaining conversions chain these.
 */
package com.prirevan.gooddriver.util;

/**
 * 坐标系转换与距离; wgs: WGS-84(GPS), mgs/gcj: GCJ-02(高德), bds: BD-09(百度)
 * 参数和返回值都是(lat, lng)
 */
public class LocationUtils {

    private static final double PI = Math.PI;
    private static final double X_PI = PI * 3000.0 / 180.0;
    private static final double A = 6378245.0;              // GCJ-02 使用的长半轴
    private static final double EE = 0.00669342162296594323; // 偏心率平方
    private static final double EARTH_RADIUS = 6378137.0;

    public static double[] wgs2mgs(double lat, double lng) {
        // Outside the box the point is returned as is, so mgs2wgs also returns such points
        // unchanged after one round.
        if (outOfChina(lat, lng))
            return new double[]{lat, lng};
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // magic * sqrtMagic is (1 - EE·sin²lat)^1.5, so the divisor is the meridian radius of
        // curvature times π/180, which turns the offset into degrees of latitude. The next line
        // does the same with the radius along the parallel.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /**
     * 逆向迭代, 误差小于1e-9度
     */
    public static double[] mgs2wgs(double lat, double lng) {
        double wLat = lat, wLng = lng;
        // Each round maps the guess forward and subtracts the error from it. It stops once both
        // errors are under 1e-9 degrees, or after 30 rounds with the latest guess.
        for (int i = 0; i < 30; i++) {
            double[] g = wgs2mgs(wLat, wLng);
            double dLat = g[0] - lat, dLng = g[1] - lng;
            wLat -= dLat;
            wLng -= dLng;
            if (Math.abs(dLat) < 1e-9 && Math.abs(dLng) < 1e-9)
                break;
        }
        return new double[]{wLat, wLng};
    }

    public static double[] mgs2bds(double lat, double lng) {
        // Treats (lng, lat) as a point (x, y) in polar form, nudges its radius and angle, then
        // adds the fixed shifts.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static double[] bds2mgs(double lat, double lng) {
        double x = lng - 0.0065, y = lat - 0.006;
        // Removes the shift first, then the nudges with opposite sign evaluated at the shifted
        // point, so a round trip comes close but is not exact.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    public static double[] bds2gcj(double lat, double lng) {
        // Same as bds2mgs, since gcj and mgs name the same system.
        return bds2mgs(lat, lng);
    }

    public static double[] wgs2bds(double lat, double lng) {
        double[] mgs = wgs2mgs(lat, lng);
        return mgs2bds(mgs[0], mgs[1]);
    }

    public static double[] bds2wgs(double lat, double lng) {
        double[] mgs = bds2mgs(lat, lng);
        return mgs2wgs(mgs[0], mgs[1]);
    }

    /**
     * 简化的距离(米): 小范围内把球面当平面, 经度差按纬度缩放
     */
    public static double distanceSimplify(double lat1, double lng1, double lat2, double lng2) {
        double dx = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double dy = Math.toRadians(lat2 - lat1);
        // 0.01 degrees of latitude at the same longitude gives about 1113 m. The longitude term
        // shrinks with the cosine of the mean latitude, to half at 60 degrees.
        return EARTH_RADIUS * Math.sqrt(dx * dx + dy * dy);
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
