/*
 * Tracks a vehicle's position along a commonly driven route and estimates progress on it. A
 * navigation path from NaviRoad is converted to Baidu coordinates and fitted into an ordered list
 * of grid cells, each carrying a distance along the route. Each location update passes a NowGrid
 * through onLocationChanged, which matches it to a cell and feeds that cell (or null) to the
 * LineState machine. LineState decides between out-of-line, in-line and reverse from runs of
 * consecutive cell changes. The last matched distance is shared with the remaining-time estimate
 * and the matching of repeated cells.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddrivernew.model.amap.RecommendLog;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds route-state flags, grid matching, way points and navigation data on top of the simple line
 * record given to the constructor.
 */
public class USER_COMMON_LINE extends USER_COMMON_LINE_SIMPLE {

    /**
     * Flag values passed to the inherited setFlags and containFlags by the mark and is methods
     * below.
     */
    private static final int FLAG_PASS = 1;
    private static final int FLAG_MAIN = 2;
    private static final int FLAG_NAVI = 6;
/**********************************************************  基础  ***********************************************************/

    public USER_COMMON_LINE(USER_COMMON_LINE_SIMPLE simple) {
        super(simple);
    }

    public void markPassLine(boolean isPass) {
        setFlags(isPass, FLAG_PASS);
    }

    public boolean isPassLine() {
        return containFlags(FLAG_PASS);
    }

    public void markMainLine(boolean isMain) {
        setFlags(isMain, FLAG_MAIN);
    }

    public boolean isMainLine() {
        return containFlags(FLAG_MAIN);
    }

    public void markNaviLine(boolean isNavi) {
        setFlags(isNavi, FLAG_NAVI);
    }

    public boolean isNaviLine() {
        return containFlags(FLAG_NAVI);
    }

    public String lineMessage() {
        return "路线ID" + getId();
    }

    public String toCalLogString() {
        return "组合ID" + getGroupId() + "路线ID" + getId() +
                "行程时间" + getRouteTime() + "距离" + getRouteLength() +
                "路线时间" + getNaviTime() + "距离" + getNaviLength();
    }
/**********************************************************  高德路线  ***********************************************************/
    private AmapPath mAmapPath = null;

    public AmapPath getAmapPath() {
        return mAmapPath;
    }

    public void setAmapPath(AmapPath amapPath) {
        mAmapPath = amapPath;
    }

    public void clearAmapPath() {
        setAmapPath(null);
    }

/**********************************************************  位置判断 ***********************************************************/

    private static final int DISTANCE_GRID = 200;

    private List<USER_COMMON_LINE_GRID> mGrids;
    private List<USER_COMMON_LINE_GRID> mDecisionGrids = null;

    public List<USER_COMMON_LINE_GRID> getLineGrids() {
        return mGrids;
    }

    public void setLineGrids(List<USER_COMMON_LINE_GRID> value) {
        mGrids = value;
    }

    /**
     * 将导航路线转换为格子列表
     */
    public final void genLineGridListByPath() {
        NaviRoad navi = getNaviRoad();
        List<USER_COMMON_LINE_GRID> grids = null;
        if (navi != null) {
            navi.markExtraLine(true);
            AMapNaviPath path = navi.getAMapNaviPath();
            if (path != null) {
                List<NaviLatLng> list = path.getCoordList();
                if (list != null) {
                    List<BaiduLatLng> baiduList = new ArrayList<>();
                    for (NaviLatLng latLng : list) {
                        // Each AMap coordinate is converted through AmapLatLng.toBaidu before
                        // fitting, so the grid cells are built from Baidu coordinates.
                        baiduList.add(new AmapLatLng(latLng.getLatitude(), latLng.getLongitude()).toBaidu());
                    }
                    grids = USER_COMMON_LINE_GRID.fit(baiduList);
                }
            }
        }
        // Runs even when the road, path or coordinate list is missing, so such a line ends with
        // null grids instead of keeping the previous ones.
        setLineGrids(grids);
    }

    /**
     * Is -1 until getCurrentGrid matches a cell; after that it holds the route distance of the
     * latest matched cell. It is used to pick among repeated cells and to estimate remaining time.
     */
    private int mLastKnowDistance = -1;

    /**
     * Tries an index-and-direction match first, then index-only matching guided by distance. Only
     * a non-null result updates mLastKnowDistance, so a miss keeps the previous distance.
     */
    private USER_COMMON_LINE_GRID getCurrentGrid(NowGrid now, boolean continueCheck) {
        USER_COMMON_LINE_GRID grid = getFirstSameGrid(now);
        if (grid == null) {
            grid = getSameGridWithDistance(now, continueCheck);
        }
        if (grid != null) {
            mLastKnowDistance = grid.getULG_DISTANCE();
        }
        return grid;
    }

    /**
     * Returns the first cell in route order with both the same index and the same direction. It
     * returns null at once when the current direction is invalid.
     */
    private USER_COMMON_LINE_GRID getFirstSameGrid(NowGrid now) {
        if (!now.isInvalidDirect() && mGrids != null) {
            for (USER_COMMON_LINE_GRID grid : mGrids) {
                if (now.isSameIndex(grid) && now.isSameDirect(grid)) {
                    return grid;
                }
            }
        }
        return null;
    }

    /**
     * Matches on index alone when the direction is invalid, otherwise on index and direction.
     * Either way it returns the first match in route order.
     */
    public USER_COMMON_LINE_GRID getSameIndexGrid(NowGrid now) {
        if (mGrids != null) {
            if (now.isInvalidDirect()) {
                for (USER_COMMON_LINE_GRID grid : mGrids) {
                    if (now.isSameIndex(grid)) {
                        return grid;
                    }
                }
            } else {
                for (USER_COMMON_LINE_GRID grid : mGrids) {
                    if (now.isSameIndex(grid) && now.isSameDirect(grid)) {
                        return grid;
                    }
                }
            }
        }
        return null;
    }

    /**
     * When the route crosses a cell more than once, this picks the occurrence that fits the
     * direction of travel. For example, with occurrences at 800 and 5200 and a last known distance
     * of 5000, forward travel returns 5200 and reverse travel (continueCheck) returns 800.
     */
    private USER_COMMON_LINE_GRID getSameGridWithDistance(NowGrid now, boolean continueCheck) {
        if (mGrids != null) {
            int index = -1;
            for (int i = 0; i < mGrids.size(); i++) {
                if (now.isSameIndex(mGrids.get(i))) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                USER_COMMON_LINE_GRID result = mGrids.get(index);
                if (continueCheck) {
                    if (result.getULG_DISTANCE() <= mLastKnowDistance) {
                        return result;
                    }
                    for (int i = index + 1; i < mGrids.size(); i++) {
                        USER_COMMON_LINE_GRID tmp = mGrids.get(i);
                        if (now.isSameIndex(tmp) && tmp.getULG_DISTANCE() <= mLastKnowDistance) {
                            return tmp;
                        }
                    }
                } else {
                    if (result.getULG_DISTANCE() >= mLastKnowDistance) {
                        return result;
                    }
                    for (int i = index + 1; i < mGrids.size(); i++) {
                        USER_COMMON_LINE_GRID tmp = mGrids.get(i);
                        if (now.isSameIndex(tmp) && tmp.getULG_DISTANCE() >= mLastKnowDistance) {
                            return tmp;
                        }
                    }
                }
                // No occurrence is on the wanted side of the last known distance, so the first
                // index match is used.
                return result;
            }
        }
        return null;
    }

    /**
     * Falls back to the middle of the first run of consecutive cells near the position. With the
     * first near cell at index 3 and index 8 the first not near, it returns (3 + 8 - 1) / 2 = 5. A
     * run from 3 to the end of 10 cells gives (3 + 10 - 1) / 2 = 6. Unlike getCurrentGrid, it does
     * not update mLastKnowDistance.
     */
    private USER_COMMON_LINE_GRID getNearestGrid(NowGrid grid) {
        USER_COMMON_LINE_GRID grid1 = getFirstSameGrid(grid);
        if (grid1 == null && mGrids != null) {
            int index = -1;
            for (int i = 0; i < mGrids.size(); i++) {
                if (mGrids.get(i).isNearIndex(grid.getULG_LAT(), grid.getULG_LNG())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                for (int i = index + 1; i < mGrids.size(); i++) {
                    USER_COMMON_LINE_GRID grid2 = mGrids.get(i);
                    if (!grid2.isNearIndex(grid.getULG_LAT(), grid.getULG_LNG())) {
                        return mGrids.get((index + i - 1) / 2);
                    }
                }
                return mGrids.get((index + mGrids.size() - 1) / 2);
            }
            return grid1;
        }
        return grid1;
    }

    /**
     * 是否贴近路线上的格子
     */
    public boolean isNearPassGrid(int lat, int lng) {
        return getFirstNearGrid(lat, lng) != null;
    }

    /**
     * Returns the first cell in route order that isNearIndex accepts for the given coordinates.
     */
    private USER_COMMON_LINE_GRID getFirstNearGrid(int lat, int lng) {
        if (mGrids != null) {
            for (USER_COMMON_LINE_GRID grid : mGrids) {
                if (grid.isNearIndex(lat, lng)) {
                    return grid;
                }
            }
        }
        return null;
    }

    public List<USER_COMMON_LINE_GRID> getDecisionGrids() {
        return mDecisionGrids;
    }

    private List<USER_COMMON_LINE_POINT> mWayPoints = null;

    public List<USER_COMMON_LINE_POINT> getWayPoints() {
        // Parsed once from the via-line string and then cached. Later calls return the same list
        // object, including any removals made by getWayPoints(NowGrid).
        if (mWayPoints == null) {
            mWayPoints = getWayPoints(getUCL_VIA_LINE());
        }
        return mWayPoints;
    }

    /**
     * Splits on commas and drops entries for which USER_COMMON_LINE_POINT.getWayPoint returns
     * null. A null source gives null, not an empty list.
     */
    private static List<USER_COMMON_LINE_POINT> getWayPoints(String value) {
        if (value != null) {
            String[] vs = value.split(",");
            List<USER_COMMON_LINE_POINT> list = new ArrayList<>();
            for (String s : vs) {
                USER_COMMON_LINE_POINT p = USER_COMMON_LINE_POINT.getWayPoint(s);
                if (p != null) {
                    list.add(p);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * 根据位置获得待经过的途经点
     *
     * @param grid 当前位置格子
     * @return 途径点集合
     */
    public List<USER_COMMON_LINE_POINT> getWayPoints(NowGrid grid) {
        List<USER_COMMON_LINE_POINT> list = getWayPoints();
        if (list != null && !list.isEmpty()) {
            USER_COMMON_LINE_GRID lineGrid = getNearestGrid(grid);
            if (lineGrid != null) {
                // Walks backwards so a removal does not shift indices still to be checked.
                // Removals change the cached list, so passed points stay removed for later calls.
                for (int i = list.size() - 1; i >= 0; i--) {
                    // A point's distance is scaled by 1000 and counts as passed when it is no more
                    // than DISTANCE_GRID beyond the nearest cell's distance. With the cell at
                    // 3000, a point at 3.1 gives 3100 <= 3200 and is removed.
                    if (list.get(i).getDistance() * 1000.0F <= lineGrid.getULG_DISTANCE() + DISTANCE_GRID) {
                        LogHelper.write("移除途经点，距离" + list.get(i).getDistance());
                        list.remove(i);
                    }
                }
            }
        }
        return list;
    }

/**********************************************************  高德数据  ***********************************************************/

    private NaviRoad mNaviRoad = null;

    public NaviRoad getNaviRoad() {
        return mNaviRoad;
    }

    public void setNaviRoad(NaviRoad value) {
        mNaviRoad = value;
    }

    /**
     * 清除导航路线
     */
    public void clearNaviData() {
        setNaviRoad(null);
    }

    public int getNaviTime() {
        // Returns -1 when no navigation road is set; getNaviLength below does the same.
        return mNaviRoad == null ? -1 : mNaviRoad.getTime();
    }

    public int getNaviLength() {
        return mNaviRoad == null ? -1 : mNaviRoad.getLength();
    }

/**********************************************************  接口使用  ***********************************************************/

    /**
     * 获得行程时间
     * @return 时间（s）
     */
    public int getRouteTime() {
        // Multiplies UCL_DURATION by 60 to get seconds, so 25 becomes 1500.
        return getUCL_DURATION() * 60;
    }

    /**
     * 获得行程距离
     * @return 距离（m）
     */
    public int getRouteLength() {
        return getUCL_MILEAGE();
    }

    /**
     * Scales the full route time by the share of length still ahead of the last matched cell. With
     * 1800 s, 20000 m and a last known distance of 5000, the result is 1800 * 15000 / 20000 =
     * 1350. A distance of 0 or less returns the full time, and a non-positive route length returns
     * -1.
     */
    public int getRouteTimeByLocation() {
        if (mLastKnowDistance <= 0) {
            return getRouteTime();
        }
        if (getRouteLength() > 0) {
            return (getRouteTime() * (getRouteLength() - mLastKnowDistance)) / getRouteLength();
        }
        return -1;
    }

/**************************************************  以下是对外接口  **************************************************/

    private LineState mLineState = null;

    /**
     * Reports STATE_UNKNOWN until the first location update creates mLineState.
     */
    public int getNaviState() {
        return (mLineState == null) ? LineState.STATE_UNKNOWN : mLineState.getLogicState();
    }

    /**
     * The simple state comes straight from LineState's run counters, while the logic state below
     * is the smoothed mState.
     */
    public boolean isSimpleInLine() {
        return (mLineState != null) && mLineState.getSimpleState() == LineState.STATE_IN_LINE;
    }

    public boolean isLogicInLine() {
        return (mLineState != null) && mLineState.getLogicState() == LineState.STATE_IN_LINE;
    }

    public void onLocationChanged(NowGrid now) {
        _onLocationChanged(now);
        if (_isLog()) {
            // mLineState is non-null here because _onLocationChanged creates it.
            USER_COMMON_LINE_CACHE.log(toSimpleString() + "，" + mLineState.toLogString());
        }
    }

    private void _onLocationChanged(NowGrid now) {
        if (mLineState == null) {
            mLineState = new LineState();
        }
        // While the cell index is unchanged, the previous cell is reused. This keeps the same
        // occurrence on a route that crosses that cell twice and gives zero mileage in
        // onGridChanged.
        USER_COMMON_LINE_GRID lastGrid = mLineState.getSameGrid(now);
        if (lastGrid == null) {
            // While the smoothed state is reverse, the lookup prefers occurrences at or behind the
            // last known distance.
            lastGrid = getCurrentGrid(now, mLineState.getLogicState() == LineState.STATE_IN_LINE_REVERSE);
        }
        // A null cell means the position is off the route and counts as a miss.
        mLineState.onGridChanged(lastGrid);
    }

    public static int getStandardDiffTime(int length) {
        // Lengths under 25000 get 300, all others 540. When no navigation road is set, the length
        // is -1, so the result is 300.
        return (length < 25000) ? 300 : 540;
    }

    public int getStandardDiffTime() {
        RecommendLog.writeLog(lineMessage() + "导航距离" + getNaviLength() + "米");
        return getStandardDiffTime(getNaviLength());
    }

    private boolean _isLog() {
        return false;
    }

    public boolean isNearDecisionGrid(NowGrid now) {
        return false;
    }

    /**
     * Smooths per-update cell matches into a logic state, using run lengths and accumulated
     * mileage so that single noisy fixes do not flip the state.
     */
    public static class LineState {

        public static final int STATE_UNKNOWN = 0;
        public static final int STATE_OUT_LINE = 1;
        public static final int STATE_IN_LINE = 2;
        public static final int STATE_IN_LINE_REVERSE = -2;

        /**
         * Changes only inside onGridChanged, once a run crosses one of its thresholds.
         */
        private int mState = STATE_UNKNOWN;
        private USER_COMMON_LINE_GRID mLastGrid;

        private String toLogString() {
            if (mLastGrid == null) {
                // Without a last cell only the miss count means anything; otherwise both runs and
                // the cell are shown.
                return "mState=" + mState + "--连续不在路线上次数" + continueOutCount;
            }
            return "mState=" + mState + "--连续在路线上" +
                    "(" + continueInCount + "," + continueInLength + ")" +
                    "(" + continueReverseCount + "," + continueReverseLength + ")" +
                    "grid=" + mLastGrid;
        }

        public USER_COMMON_LINE_GRID getSameGrid(NowGrid now) {
            // Compares index only, ignoring direction, so staying in a cell keeps the same
            // occurrence.
            if (mLastGrid != null && now.isSameIndex(mLastGrid)) {
                return mLastGrid;
            }
            return null;
        }

        private LineState() {

        }

        public int getLogicState() {
            return mState;
        }

        public int getSimpleState() {
            // Reads the raw counters in order: an active reverse run comes first, then any
            // off-route run, then an on-route run. All counters start at 0, so a fresh state
            // reports STATE_OUT_LINE.
            if (continueReverseCount > 0) {
                return STATE_IN_LINE_REVERSE;
            }

            if (continueOutCount >= 0) {
                return STATE_OUT_LINE;
            }

            if (continueInCount >= 0) {
                return STATE_IN_LINE;
            }

            return STATE_UNKNOWN;
        }

        /**
         * Counts consecutive forward, reverse and off-route updates; -1 means the opposite
         * condition currently holds. Length fields add the mileage of each step after the first
         * one in a run.
         */
        private int continueInCount = 0;
        private int continueInLength = 0;

        private int continueReverseCount = 0;
        private int continueReverseLength = 0;

        private int continueOutCount = 0;

        public void onGridChanged(USER_COMMON_LINE_GRID current) {
            int newState = STATE_UNKNOWN;
            if (current == null) {
                if (mLastGrid == null) {
                    // The first miss after a cell goes to the else branch and sets this count to
                    // 0. So leaving IN_LINE takes 11 misses in a row and leaving reverse takes 6.
                    // From UNKNOWN, the third miss reaches 3 and switches to OUT_LINE.
                    continueOutCount += 1;

                    newState = mState;
                    if (mState == STATE_IN_LINE_REVERSE) {
                        if (continueOutCount >= 5) {
                            newState = STATE_OUT_LINE;
                        }
                    } else if (mState == STATE_IN_LINE) {
                        if (continueOutCount >= 10) {
                            newState = STATE_OUT_LINE;
                        }
                    } else if (mState == STATE_OUT_LINE) {
                        newState = STATE_OUT_LINE;
                    } else {
                        if (continueOutCount >= 3) {
                            newState = STATE_OUT_LINE;
                        }
                    }
                } else {
                    continueOutCount = 0;
                    newState = mState;
                }

                // Setting the run counters to -1 makes getSimpleState report out-of-line while
                // misses continue.
                continueReverseCount = -1;
                continueReverseLength = -1;
                continueInCount = -1;
                continueInLength = -1;
            } else {
                if (mLastGrid != null) {
                    // The change in route distance from the previous cell: positive means moving
                    // forward along the route, negative means backwards.
                    int mileage = current.getULG_DISTANCE() - mLastGrid.getULG_DISTANCE();
                    if (mileage != 0) {
                        if (mileage > 0) {
                            //标记正向
                            //当前不在逐帧反向、已记录帧
                            if (continueInCount >= 1) {
                                      // Length starts building from the second forward step, so
                                      // the step that opens a run adds to the count only.
                                      continueInLength += mileage;
                            }
                            continueInCount += 1;

                            //无效逆向
                            continueReverseCount = 0;
                            // A forward step breaks any reverse run; the reverse branch below does
                            // the same to the forward run.
                            continueReverseLength = 0;
                        } else {
                            //当前不在逐帧正向、已记录帧
                            if (continueReverseCount >= 1) {
                                continueReverseLength += -mileage;
                            }
                            continueReverseCount += 1;

                            //无效正向
                            continueInCount = 0;
                            continueInLength = 0;
                        }
                    } else {
                        // Moving between cells with equal distance lengthens the active run's
                        // count but not its length.
                        if (continueInCount > 0) {
                            continueInCount += 1;
                        } else if (continueReverseCount > 0) {
                            continueReverseCount += 1;
                        }
                    }

                    // Switching directly between forward and reverse uses the stricter
                    // isStateChanged test on the opposite run.
                    if (mState == STATE_IN_LINE_REVERSE) {
                        newState = mState;
                        if (isStateChanged(continueInCount, continueInLength)) {
                            newState = STATE_IN_LINE;
                        }
                    } else if (mState == STATE_IN_LINE) {
                        newState = mState;
                        if (isStateChanged(continueReverseCount, continueReverseLength)) {
                            newState = STATE_IN_LINE_REVERSE;
                        }
                    } else {
                        // From OUT_LINE or UNKNOWN, IN_LINE needs 5 forward steps with 120 of
                        // length, or 10 steps. For example, steps of 30 give lengths 0, 30, 60,
                        // 90, 120 and switch on the fifth step.
                        if (continueInCount >= 5) {
                            newState = mState;
                            if (continueInCount >= 10 || continueInLength >= CONTINUE_LENGTH) {
                                newState = STATE_IN_LINE;
                            }
                        } else if (continueReverseCount >= 8) {
                            newState = mState;
                            if (continueReverseCount >= 12 || continueReverseLength >= CONTINUE_LENGTH_BIG) {
                                newState = STATE_IN_LINE_REVERSE;
                            }
                        } else {
                            newState = mState;
                        }
                    }
                } else {
                    // The first cell after a miss, or the very first cell, only starts new runs.
                    // The state is kept until later steps show a direction.
                    continueInCount = 0;
                    continueInLength = 0;

                    continueReverseCount = 0;
                    continueReverseLength = 0;

                    newState = mState;
                }

                // Marks that the position is on the route, so getSimpleState skips the out-of-line
                // case.
                continueOutCount = -1;
            }

            mState = newState;
            // After a miss this becomes null, so the next match starts fresh runs instead of
            // computing mileage across the gap.
            mLastGrid = current;
        }

        private static final int CONTINUE_LENGTH = 120;
        private static final int CONTINUE_LENGTH_BIG = 150;

        /**
         * True once a run has 8 steps and either reaches 12 steps or 150 of accumulated length.
         */
        private static boolean isStateChanged(int continueCount, int continuedLength) {
            return continueCount >= 8 && (continueCount >= 12 || continuedLength >= CONTINUE_LENGTH_BIG);
        }
    }
}
