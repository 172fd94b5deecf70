/*
 * Turns a route given as a list of BaiduLatLng points into a chain of grid cells, each holding an
 * integer latitude index, an integer longitude index and the distance accumulated from the route
 * start. The static fit(List) walks consecutive point pairs, fit(p1, p2) adds evenly spaced
 * samples between them, and toGrid converts each sample to indices. Consecutive repeated cells are
 * dropped. addDirect can then give each cell a heading, and the index helpers test cells for
 * sameness, adjacency or a wider neighbourhood.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.util.MathTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 模型化切割成小格子后的路线
 */
public class USER_COMMON_LINE_GRID {
    // 标准索引长度 (相邻判断范围)
    public static final int INDEX_LENGTH = 1;
    // 缓存索引长度 (缓存区域大小)
    public static final int CACHE_INDEX_LENGTH = INDEX_LENGTH * 40;
    // 小号缓存索引 (小缓存区域大小)
    private static final int CACHE_INDEX_LENGTH_SMALL = INDEX_LENGTH * 30;

    /**
     * Cells per degree: 100 / 0.045 truncates to 2222, so one index step is about 0.00045 degrees
     * on either axis.
     */
    private static final int SCALE = (int) (100 / 0.045);

    private int ULG_LAT; // 纬度索引
    private int ULG_LNG; // 经度索引
    private int ULG_DISTANCE; // 累计距离

    /**
     * Heading, which stays -1 until toGrid or addDirect sets it.
     */
    private float direct = -1;

    public USER_COMMON_LINE_GRID() {
    }

    public String toSimpleString() {
        return "(" + ULG_LAT + "," + ULG_LNG + ")" + ULG_DISTANCE;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof USER_COMMON_LINE_GRID) {
            final USER_COMMON_LINE_GRID ug = (USER_COMMON_LINE_GRID) o;
            // Two grids are equal only when both indices and the accumulated distance match; the
            // heading is ignored.
            return (ULG_DISTANCE == ug.ULG_DISTANCE) && isSameIndex(ug.ULG_LAT, ug.ULG_LNG);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return toSimpleString();
    }

    private boolean isSameIndex(int lat, int lng) {
        return isSameIndex(ULG_LAT, ULG_LNG, lat, lng);
    }

    /**
     * 判断索引是否相邻
     *
     * @param lat
     * @param lng
     * @return
     */
    public final boolean isNearIndex(int lat, int lng) {
        return isNearIndex(ULG_LAT, ULG_LNG, lat, lng);
    }

    /**
     * 获取纬度索引
     *
     * @param lat
     * @return
     */
    public static int getLatIndex(double lat) {
        // Rounds to the nearest cell: latitude 20.0009 gives 0.0009 * 2222 = 1.9998, which rounds
        // to index 2. Latitudes below 20 give negative indices.
        return (int) Math.round((lat - 20) * SCALE);
    }

    /**
     * 获取经度索引
     *
     * @param lng
     * @return
     */
    public static int getLngIndex(double lng) {
        return (int) Math.round((lng - 109.5) * SCALE);
    }

    /**
     * 获取纬度
     *
     * @param latIndex
     * @return
     */
    private static double getLat(int latIndex) {
        // Inverse of getLatIndex up to rounding: index 2 maps back to 20 + 2 / 2222, about
        // 20.0009, so a round trip can shift a point by up to half a cell.
        return 1.0 * latIndex / SCALE + 20;
    }

    /**
     * 获取经度
     *
     * @param lngIndex
     * @return
     */
    private static double getLng(int lngIndex) {
        return 1.0 * lngIndex / SCALE + 109.5;
    }

    /**
     * 获取纬度
     *
     * @return
     */
    public double getLatFromLatIndex() {
        return getLat(ULG_LAT);
    }

    /**
     * 获取经度
     *
     * @return
     */
    public final double getLngFromLngIndex() {
        return getLng(ULG_LNG);
    }

    public final int getULG_LAT() {
        return ULG_LAT;
    }

    public final void setULG_LAT(int uLG_LAT) {
        ULG_LAT = uLG_LAT;
    }

    public final int getULG_LNG() {
        return ULG_LNG;
    }

    public final void setULG_LNG(int uLG_LNG) {
        ULG_LNG = uLG_LNG;
    }

    public final int getULG_DISTANCE() {
        return ULG_DISTANCE;
    }

    public final void setULG_DISTANCE(int uLG_DISTANCE) {
        ULG_DISTANCE = uLG_DISTANCE;
    }

    /**
     * 判断经纬度是否在这附近
     *
     * @param lat 经纬度的纬度索引
     * @param lng 经纬度的经度索引
     * @return
     */
    public final boolean isInCache(int lat, int lng) {
        // True when both indices lie within 30 cells of the given ones, which is a 61 by 61 cell
        // square centred on the query.
        return ULG_LAT <= lat + CACHE_INDEX_LENGTH_SMALL && ULG_LAT >= lat - CACHE_INDEX_LENGTH_SMALL && ULG_LNG <= lng + CACHE_INDEX_LENGTH_SMALL && ULG_LNG >= lng - CACHE_INDEX_LENGTH_SMALL;
    }

    // 判断两个索引是否相邻
    private static boolean isNearIndex(int lat1, int lng1, int lat2, int lng2) {
        // Bounds are inclusive and one cell each way, so the cell itself and its eight neighbours,
        // diagonals included, count as near.
        return lat1 <= lat2 + INDEX_LENGTH && lat1 >= lat2 - INDEX_LENGTH && lng1 <= lng2 + INDEX_LENGTH && lng1 >= lng2 - INDEX_LENGTH;
    }

    public static boolean isSameIndex(int lat1, int lng1, int lat2, int lng2) {
        return (lat1 == lat2) && (lng1 == lng2);
    }

    /**
     * Each pair writes both of its members, so a later pair overwrites the earlier value. Interior
     * grids end with the heading towards their successor, and the last grid keeps the heading from
     * its predecessor. Lists of zero or one grid are left untouched.
     */
    public static void addDirect(List<USER_COMMON_LINE_GRID> grids) {
        if (grids == null || grids.size() <= 1) {
            return;
        }
        for (int i = 0; i < grids.size() - 1; i++) {
            USER_COMMON_LINE_GRID ug1 = grids.get(i);
            USER_COMMON_LINE_GRID ug2 = grids.get(i + 1);
            float direct = MathTool.getDirect(ug1.getLngFromLngIndex(), ug1.getLatFromLatIndex(), ug2.getLngFromLngIndex(), ug2.getLatFromLatIndex());
            ug1.setDirect(direct);
            ug2.setDirect(direct);
        }
    }

    public final float getDirect() {
        return direct;
    }

    public final void setDirect(float direct) {
        this.direct = direct;
    }

    private static final int DISTANCE_FIT = 10;
    /**
     * Evaluates to 25; segments shorter than this get only their two end grids and no samples in
     * between.
     */
    private static final int DISTANCE_NEED_FIT = DISTANCE_FIT * 2 + DISTANCE_FIT / 2;


    /**
     * 将所有点按照距离添加,并将索引标准化
     *
     * @param baiduLatLngs
     * @return
     */
    public static List<USER_COMMON_LINE_GRID> fit(List<BaiduLatLng> baiduLatLngs) {
        // Null or empty input gives null, while a single point skips the loop and gives an empty
        // list.
        if (baiduLatLngs == null || baiduLatLngs.isEmpty()) {
            return null;
        }
        final int nSize = baiduLatLngs.size();
        List<USER_COMMON_LINE_GRID> result = new ArrayList<>();
        USER_COMMON_LINE_GRID lastGrid = null;
        //上一段的最后一个点
        USER_COMMON_LINE_GRID ug1 = null;
        //之前计算的距离
        int nDistance = 0;
        for (int i = 0; i < nSize - 1; i++) {
            if (ug1 != null) {
                // ug1 holds the removed end grid of the previous segment, and its distance is that
                // segment's rounded length, so nDistance becomes the offset of the current
                // segment's start. Segment lengths 35 and 12 give grids at 0, 10, 20, then 35 and
                // 47.
                nDistance += ug1.getULG_DISTANCE();
            }

            BaiduLatLng rastLatLng = baiduLatLngs.get(i);
            BaiduLatLng rnextLatLng = baiduLatLngs.get(i + 1);
            List<USER_COMMON_LINE_GRID> ugTemp = fit(rastLatLng, rnextLatLng);
            //去除重复的点
            if (i < nSize - 2) {
                // Every segment but the last drops its end grid, because the next segment starts
                // at the same point; the last segment keeps its end, so the route's final point is
                // included.
                ug1 = ugTemp.remove(ugTemp.size() - 1);
            }

            //添加计算的距离
            for (USER_COMMON_LINE_GRID ug : ugTemp) {
                // Only consecutive grids sharing a cell are dropped. lastGrid advances even past a
                // dropped grid, so a run of same-cell samples keeps just its first.
                if (lastGrid == null || !(ug.isSameIndex(lastGrid.getULG_LAT(), lastGrid.getULG_LNG()))) {//去除重复的点
                    ug.setULG_DISTANCE(ug.getULG_DISTANCE() + nDistance);
                    result.add(ug);
                }
                lastGrid = ug;
            }
        }

        return result;
    }

    /**
     * 两点之间按距离插值取格子
     *
     * @param p1
     * @param p2
     * @return
     */
    private static List<USER_COMMON_LINE_GRID> fit(BaiduLatLng p1, BaiduLatLng p2) {
        // Every grid of this segment gets the segment's single heading.
        float direct = MathTool.getDirect(p1.getLng(), p1.getLat(), p2.getLng(), p2.getLat());

        double distance = USER_COMMON_LINE_SIMPLE.calDistance(p1.getLat(), p1.getLng(), p2.getLat(), p2.getLng());

        //先添加第一个点
        List<USER_COMMON_LINE_GRID> result = new ArrayList<>();
        result.add(toGrid(p1, 0, direct));

        if (distance >= DISTANCE_NEED_FIT) {
            double nCurrentDistance = DISTANCE_FIT;
            // Samples every 10 units but stops once less than 10 would remain before p2, so the
            // end grid is never closer than 10 to the last sample. A distance of 35 gives samples
            // at 10 and 20, then the end at 35.
            while (nCurrentDistance + DISTANCE_FIT <= distance) {
                double dRate = nCurrentDistance / distance;
                double lat = p1.getLat() + dRate * (p2.getLat() - p1.getLat());
                double lng = p1.getLng() + dRate * (p2.getLng() - p1.getLng());
                result.add(toGrid(new BaiduLatLng(lat, lng), nCurrentDistance, direct));
                nCurrentDistance += DISTANCE_FIT;
            }
        }
        //最后添加最后一个点
        result.add(toGrid(p2, distance, direct));
        return result;
    }

    private static USER_COMMON_LINE_GRID toGrid(final BaiduLatLng latLng, final double distance, final float direct) {
        USER_COMMON_LINE_GRID result = new USER_COMMON_LINE_GRID();
        result.setULG_LAT(getLatIndex(latLng.getLat()));
        result.setULG_LNG(getLngIndex(latLng.getLng()));
        // Rounds half up for non-negative distances, so 34.5 becomes 35.
        result.setULG_DISTANCE((int) (distance + 0.5));
        result.setDirect(direct);
        return result;
    }

}
