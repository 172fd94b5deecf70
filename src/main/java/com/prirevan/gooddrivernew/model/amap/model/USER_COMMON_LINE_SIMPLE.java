/*
 * Holds one clustered route record: ids, group pairing and rates, start and end coordinates and
 * addresses, mileage, duration, encoded grid points and a list of time slots. fromJson fills most
 * fields from a JSON object, but the time list comes only from setTimeList or the copy
 * constructor. Grid points stay as a packed string until getGrids or getGridsV2 decodes them.
 * Location checks compare the start or end point against a position through calDistance, and time
 * checks ask each USER_COMMON_LINE_TIME in the list. A merge rate adds up on top of the paired
 * rate until clearMergeRate resets it.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.util.LocationUtils;
import com.prirevan.gooddrivernew.sqlite.analyze.model.AddressSimple;
import com.prirevan.gooddrivernew.task.model.BaseJsonResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚类线路信息
 */
public class USER_COMMON_LINE_SIMPLE extends BaseJsonResult {
    /**
     * Any rate at or below this value counts as invalid in isInvalidRate, so 0, 1 and the -1
     * sentinel used by mergeRate are all invalid.
     */
    private static final int INVALID_RATE = 1;
    public static final int UCL_RATE_PAIRED_STANDARD = 10;
    private int UCL_ID;
    private int U_ID;
    private int UCL_INDEX_OWN;      // 个体线路id，线路在组内的索引
    private int UCL_INDEX_PAIRED;   // 群组线路id
    private int UCL_RATE_OWN;
    private int UCL_RATE_PAIRED;
    private double UCL_BEGIN_LAT;
    private double UCL_BEGIN_LNG;
    private double UCL_END_LAT;
    private double UCL_END_LNG;
    private String UCL_VIA_LINE;
    private String UCL_BEGIN_ADDR;
    private String UCL_END_ADDR;
    private int UCL_MILEAGE;
    private int UCL_DURATION;
    private String UCL_DECISION_NODES = null;
    /**
     * Each number is read with Integer.parseInt, so decimal text here makes the decoders return
     * null.
     */
    private String GRIDs = null;// LAT,LNG,DISTANCE;LAT,LNG,DISTANCE......
    private String UCL_TIME_SPANS = null;
    private String UCL_WEEK_DAYS;
    private int UCL_BEGIN_HOUR;     // 出行段开始时间
    private int UCL_END_HOUR;       // 出行段结束时间
    /**
     * When this is null or empty, every time query below returns false or null.
     */
    private List<USER_COMMON_LINE_TIME> mTimeList = null;
    private Date UCL_UPDATE_TIME;

    /**
     * Because -1 is at or below INVALID_RATE, getMergeRate returns UCL_RATE_PAIRED until
     * addMergeRate stores a value.
     */
    private int mergeRate = -1; // -1 表示未初始化

    public USER_COMMON_LINE_SIMPLE() {
    }

    /**
     * Copies ids, rates, coordinates, addresses, via line, mileage, duration and decision nodes.
     * GRIDs, time spans, week days, hours, update time and mergeRate keep their defaults, so the
     * copy's merge rate starts again from its paired rate. The time list is the same list object
     * as the source's, so changes to its contents show in both.
     */
    public USER_COMMON_LINE_SIMPLE(USER_COMMON_LINE_SIMPLE simple) {
        this.UCL_ID = simple.getUCL_ID();
        this.U_ID = simple.getU_ID();
        this.UCL_INDEX_PAIRED = simple.getUCL_INDEX_PAIRED();
        this.UCL_RATE_PAIRED = simple.getUCL_RATE_PAIRED();
        this.mTimeList = simple.getTimeList();

        this.UCL_BEGIN_LAT = simple.getUCL_BEGIN_LAT();
        this.UCL_BEGIN_LNG = simple.getUCL_BEGIN_LNG();
        this.UCL_END_LAT = simple.getUCL_END_LAT();
        this.UCL_END_LNG = simple.getUCL_END_LNG();

        this.UCL_BEGIN_ADDR = simple.getUCL_BEGIN_ADDR();
        this.UCL_END_ADDR = simple.getUCL_END_ADDR();

        this.UCL_INDEX_OWN = simple.getUCL_INDEX_OWN();
        this.UCL_RATE_OWN = simple.getUCL_RATE_OWN();

        this.UCL_VIA_LINE = simple.getUCL_VIA_LINE();
        this.UCL_MILEAGE = simple.getUCL_MILEAGE();
        this.UCL_DURATION = simple.getUCL_DURATION();

        this.UCL_DECISION_NODES = simple.getUCL_DECISION_NODES();
    }

    public final String getUCL_TIME_SPANS() {
        return UCL_TIME_SPANS;
    }

    public final String getUCL_WEEK_DAYS() {
        return UCL_WEEK_DAYS;
    }

    public final int getUCL_BEGIN_HOUR() {
        return UCL_BEGIN_HOUR;
    }

    public final int getUCL_END_HOUR() {
        return UCL_END_HOUR;
    }

    public final List<USER_COMMON_LINE_TIME> getTimeList() {
        return mTimeList;
    }

    public final void setTimeList(List<USER_COMMON_LINE_TIME> timeList) {
        this.mTimeList = timeList;
    }

    /**
     * Each try block covers a group of related keys. A JSONException at one key skips the rest of
     * that group only, and keys read before it in the group stay set. If UCL_BEGIN_LNG is missing,
     * for example, UCL_BEGIN_LAT is set while both end coordinates stay 0.0.
     */
    @Override
    protected void fromJson(JSONObject json) {
        try {
            U_ID = json.getInt("U_ID");
            UCL_ID = json.getInt("UCL_ID");
        } catch (JSONException e) {
        }

        try {
            UCL_INDEX_PAIRED = json.getInt("UCL_INDEX_PAIRED");
            UCL_RATE_PAIRED = json.getInt("UCL_RATE_PAIRED");
        } catch (JSONException e) {
        }

        try {
            UCL_WEEK_DAYS = json.getString("UCL_WEEK_DAYS");
            UCL_BEGIN_HOUR = json.getInt("UCL_BEGIN_HOUR");
            UCL_END_HOUR = json.getInt("UCL_END_HOUR");
        } catch (JSONException e) {
        }

        try {
            UCL_BEGIN_LAT = json.getDouble("UCL_BEGIN_LAT");
            UCL_BEGIN_LNG = json.getDouble("UCL_BEGIN_LNG");
            UCL_END_LAT = json.getDouble("UCL_END_LAT");
            UCL_END_LNG = json.getDouble("UCL_END_LNG");
        } catch (JSONException e) {
        }

        try {
            UCL_BEGIN_ADDR = json.getString("UCL_BEGIN_ADDR");
            UCL_END_ADDR = json.getString("UCL_END_ADDR");
        } catch (JSONException e) {
        }

        try {
            UCL_INDEX_OWN = json.getInt("UCL_INDEX_OWN");
            UCL_RATE_OWN = json.getInt("UCL_RATE_OWN");
        } catch (JSONException e) {
        }

        try {
            UCL_VIA_LINE = json.getString("UCL_VIA_LINE");
        } catch (JSONException e) {
        }

        try {
            UCL_MILEAGE = json.getInt("UCL_MILEAGE");
            UCL_DURATION = json.getInt("UCL_DURATION");
        } catch (JSONException e) {
        }

        // These four fields use the base-class helpers instead of try blocks, so their handling of
        // missing keys depends on those helpers.
        UCL_UPDATE_TIME = getTime(json, "UCL_UPDATE_TIME");
        UCL_DECISION_NODES = getString(json, "UCL_DECISION_NODES");
        GRIDs = getString(json, "GRIDs");
        UCL_TIME_SPANS = getString(json, "UCL_TIME_SPANS");
    }

    /**
     * Decodes every entry as absolute values. "3,4,5;6,7,8" gives two grids, (3,4,5) and (6,7,8).
     * If any entry fails to parse or has fewer than three parts, the whole result is null rather
     * than a partial list. It is also null when GRIDs is null.
     */
    public final List<USER_COMMON_LINE_GRID> getGrids() {
        if (GRIDs != null) {
            try {
                List<USER_COMMON_LINE_GRID> list = new ArrayList<USER_COMMON_LINE_GRID>();
                String[] grids = GRIDs.split(";");
                for (String grid : grids)
                    list.add(_getGrid(grid));
                return list;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Parts after the third are ignored. Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, which the caller catches.
     */
    private static USER_COMMON_LINE_GRID _getGrid(String grid) {
        String[] strs = grid.split(",");
        USER_COMMON_LINE_GRID data = new USER_COMMON_LINE_GRID();
        data.setULG_LAT(Integer.parseInt(strs[0]));
        data.setULG_LNG(Integer.parseInt(strs[1]));
        data.setULG_DISTANCE(Integer.parseInt(strs[2]));
        return data;
    }

    public void setGRIDs(String GRIDs) {
        this.GRIDs = GRIDs;
    }

    public String getGRIDs() {
        return GRIDs;
    }

    /**
     * Decodes delta-encoded grids. The first entry is absolute and each later entry is added to
     * the running total before it. For "100,200,0;5,-3,10" the result is (100,200,0) and then
     * (105,197,10). A parse failure anywhere makes the result null.
     */
    public final List<USER_COMMON_LINE_GRID> getGridsV2() {
        if (GRIDs != null) {
            try {
                List<USER_COMMON_LINE_GRID> list = new ArrayList<USER_COMMON_LINE_GRID>();
                String[] grids = GRIDs.split(";");
                USER_COMMON_LINE_GRID preGrid = null;
                // 每项都是相对前一项的增量
                for (String grid : grids) {
                    USER_COMMON_LINE_GRID data = _getGridV2(grid);
                    // preGrid already holds summed values, so each addition extends the running
                    // total and does not add only the raw previous delta.
                    if (preGrid != null) {
                        data.setULG_LAT(preGrid.getULG_LAT() + data.getULG_LAT());
                        data.setULG_LNG(preGrid.getULG_LNG() + data.getULG_LNG());
                        data.setULG_DISTANCE(preGrid.getULG_DISTANCE() + data.getULG_DISTANCE());
                    }
                    list.add(data);
                    preGrid = data;
                }
                return list;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Parses the same way as _getGrid. The delta summing happens in getGridsV2.
     */
    private static USER_COMMON_LINE_GRID _getGridV2(String grid) {
        String[] strs = grid.split(",");
        USER_COMMON_LINE_GRID data = new USER_COMMON_LINE_GRID();
        data.setULG_LAT(Integer.parseInt(strs[0]));
        data.setULG_LNG(Integer.parseInt(strs[1]));
        data.setULG_DISTANCE(Integer.parseInt(strs[2]));
        return data;
    }

    public final Date getUpdateTime() {
        return UCL_UPDATE_TIME;
    }

    @Override
    public final String toString() {
        // Produces "id=..,groupId=..,groupRate=..;[slots];(begin,end)". A null or empty time list
        // prints as "[null]" because toTimeString returns null.
        return toSimpleString() + ";[" + toTimeString() + "];(" + getUCL_BEGIN_ADDR() + "," + getUCL_END_ADDR() + ")";
    }

    /**
     * The builder is created on the first slot, so ";" goes only between slots. With no slots the
     * result stays null instead of an empty string.
     */
    private String toTimeString() {
        String result = null;
        StringBuilder builder = null;
        if (mTimeList != null)
            for (USER_COMMON_LINE_TIME t : mTimeList) {
                if (builder == null)
                    builder = new StringBuilder();
                else
                    builder.append(";");
                builder.append(t.toString());
            }
        if (builder != null)
            result = builder.toString();
        return result;
    }

    public final String toSimpleString() {
        return "id=" + getId() + ",groupId=" + getGroupId() + ",groupRate=" + getUCL_RATE_PAIRED();
    }

    /**
     * 获得线路id
     */
    public final int getId() {
        return getUCL_ID();
    }

    /**
     * 获得群组索引id
     */
    public final int getGroupId() {
        return getUCL_INDEX_PAIRED();
    }

    /**
     * 组内线路索引
     */
    public final int getLineIdInGroup() {
        return getUCL_INDEX_OWN();
    }

    /**
     * The test is strict: a distance of exactly 300 from the start point gives false. Units are
     * whatever LocationUtils.distanceSimplify returns.
     */
    public final boolean isNearStart300(double lat, double lng) {
        return calDistance(getUCL_BEGIN_LAT(), getUCL_BEGIN_LNG(), lat, lng) < 300;
    }

    public final boolean isNearStart300(BaiduLatLng ll) {
        return isNearStart300(ll.getLat(), ll.getLng());
    }

    /**
     * Same test as isNearStart300 with a wider limit of 500.
     */
    public final boolean isNearStart500(double lat, double lng) {
        return calDistance(getUCL_BEGIN_LAT(), getUCL_BEGIN_LNG(), lat, lng) < 500;
    }

    public final boolean isNearStart500(BaiduLatLng ll) {
        return isNearStart500(ll.getLat(), ll.getLng());
    }

    public final boolean isNearEnd300(double lat, double lng) {
        return calDistance(getUCL_END_LAT(), getUCL_END_LNG(), lat, lng) < 300;
    }

    public final boolean isNearEnd300(BaiduLatLng ll) {
        // Same check as the (lat, lng) overload, written inline.
        return calDistance(getUCL_END_LAT(), getUCL_END_LNG(), ll.getLat(), ll.getLng()) < 300;
    }

    public final boolean isNearEnd500(BaiduLatLng ll) {
        return calDistance(getUCL_END_LAT(), getUCL_END_LNG(), ll.getLat(), ll.getLng()) < 500;
    }

    /**
     * Uses a tight limit of 30 to detect arrival at the end point, far below the 300 and 500
     * limits used for "near".
     */
    public final boolean isArriveEnd(BaiduLatLng ll) {
        return calDistance(getUCL_END_LAT(), getUCL_END_LNG(), ll.getLat(), ll.getLng()) < 30;
    }

    /**
     * Unlike the near tests, this one includes 500 itself (<=). A null route returns false instead
     * of throwing.
     */
    public boolean isSameEnd500(USER_COMMON_LINE_SIMPLE simple) {
        return simple != null
                && calDistance(getUCL_END_LAT(), getUCL_END_LNG(), simple.getUCL_END_LAT(), simple.getUCL_END_LNG()) <= 500;
    }

    /**
     * Builds a new value object from the start coordinates and address. The address may be null if
     * fromJson skipped that group.
     */
    public AddressSimple toStartAddress() {
        return new AddressSimple(new BaiduLatLng(getUCL_BEGIN_LAT(), getUCL_BEGIN_LNG()), getUCL_BEGIN_ADDR());
    }

    public AddressSimple toEndAddress() {
        return new AddressSimple(new BaiduLatLng(getUCL_END_LAT(), getUCL_END_LNG()), getUCL_END_ADDR());
    }

    public int getUCL_ID() {
        return UCL_ID;
    }

    public void setUCL_ID(int UCL_ID) {
        this.UCL_ID = UCL_ID;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public int getUCL_INDEX_OWN() {
        return UCL_INDEX_OWN;
    }

    public void setUCL_INDEX_OWN(int UCL_INDEX_OWN) {
        this.UCL_INDEX_OWN = UCL_INDEX_OWN;
    }

    public int getUCL_INDEX_PAIRED() {
        return UCL_INDEX_PAIRED;
    }

    public void setUCL_INDEX_PAIRED(int UCL_INDEX_PAIRED) {
        this.UCL_INDEX_PAIRED = UCL_INDEX_PAIRED;
    }

    public int getUCL_RATE_OWN() {
        return UCL_RATE_OWN;
    }

    public void setUCL_RATE_OWN(int UCL_RATE_OWN) {
        this.UCL_RATE_OWN = UCL_RATE_OWN;
    }

    public final int getUCL_RATE_PAIRED() {
        return UCL_RATE_PAIRED;
    }

    public void setUCL_RATE_PAIRED(int UCL_RATE_PAIRED) {
        this.UCL_RATE_PAIRED = UCL_RATE_PAIRED;
    }

    public double getUCL_BEGIN_LAT() {
        return UCL_BEGIN_LAT;
    }

    public void setUCL_BEGIN_LAT(double UCL_BEGIN_LAT) {
        this.UCL_BEGIN_LAT = UCL_BEGIN_LAT;
    }

    public double getUCL_BEGIN_LNG() {
        return UCL_BEGIN_LNG;
    }

    public void setUCL_BEGIN_LNG(double UCL_BEGIN_LNG) {
        this.UCL_BEGIN_LNG = UCL_BEGIN_LNG;
    }

    public double getUCL_END_LAT() {
        return UCL_END_LAT;
    }

    public void setUCL_END_LAT(double UCL_END_LAT) {
        this.UCL_END_LAT = UCL_END_LAT;
    }

    public double getUCL_END_LNG() {
        return UCL_END_LNG;
    }

    public void setUCL_END_LNG(double UCL_END_LNG) {
        this.UCL_END_LNG = UCL_END_LNG;
    }

    public String getUCL_VIA_LINE() {
        return UCL_VIA_LINE;
    }

    public void setUCL_VIA_LINE(String UCL_VIA_LINE) {
        this.UCL_VIA_LINE = UCL_VIA_LINE;
    }

    public String getUCL_BEGIN_ADDR() {
        return UCL_BEGIN_ADDR;
    }

    public void setUCL_BEGIN_ADDR(String UCL_BEGIN_ADDR) {
        this.UCL_BEGIN_ADDR = UCL_BEGIN_ADDR;
    }

    public String getUCL_END_ADDR() {
        return UCL_END_ADDR;
    }

    public void setUCL_END_ADDR(String UCL_END_ADDR) {
        this.UCL_END_ADDR = UCL_END_ADDR;
    }

    public int getUCL_MILEAGE() {
        return UCL_MILEAGE;
    }

    public void setUCL_MILEAGE(int UCL_MILEAGE) {
        this.UCL_MILEAGE = UCL_MILEAGE;
    }

    public int getUCL_DURATION() {
        return UCL_DURATION;
    }

    public void setUCL_DURATION(int UCL_DURATION) {
        this.UCL_DURATION = UCL_DURATION;
    }

    public String getUCL_DECISION_NODES() {
        return UCL_DECISION_NODES;
    }

    public void setUCL_DECISION_NODES(String UCL_DECISION_NODES) {
        this.UCL_DECISION_NODES = UCL_DECISION_NODES;
    }

    /*************************************
     * 根据时间判断相关
     *************************************/

    public final boolean isIncludeTime(int day, int hour, int minute) {
        // Returns true as soon as any slot contains the given day, hour and minute. Evaluation
        // stops at the first match, and a null list gives false. The other range checks below
        // follow the same any-slot pattern, each delegating to the matching slot method.
        if (mTimeList != null)
            for (USER_COMMON_LINE_TIME time : mTimeList)
                if (time.isIncludeTime(day, hour, minute))
                    return true;
        return false;
    }

    public final boolean isAfterRangeSmall(int day, int hour, int minute) {
        if (mTimeList != null)
            for (USER_COMMON_LINE_TIME time : mTimeList)
                if (time.isAfterRangeSmall(day, hour, minute))
                    return true;
        return false;
    }

    public final boolean isBeforeRangeSmall(int day, int hour, int minute) {
        if (mTimeList != null)
            for (USER_COMMON_LINE_TIME time : mTimeList)
                if (time.isBeforeRangeSmall(day, hour, minute))
                    return true;
        return false;
    }

    public final boolean isDrivingTime(int day, int hour, int minute) {
        if (mTimeList != null) {
            for (USER_COMMON_LINE_TIME time : mTimeList) {
                // Each slot is first turned into a derived slot using this route's duration, and
                // the moment is tested against that derived slot. A duration of 0, when the
                // mileage and duration group was missing in JSON, is passed through unchanged.
                if (USER_COMMON_LINE_TIME.getTime(time, getUCL_DURATION()).isIncludeTime(day, hour, minute)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isBeforeRangeBig(int day, int hour, int minute) {
        if (mTimeList != null)
            for (USER_COMMON_LINE_TIME time : mTimeList)
                if (time.isBeforeRangeBig(day, hour, minute))
                    return true;
        return false;
    }

    public final boolean isAfterRangeBig(int day, int hour, int minute) {
        if (mTimeList != null)
            for (USER_COMMON_LINE_TIME time : mTimeList)
                if (time.isAfterRangeBig(day, hour, minute))
                    return true;
        return false;
    }

    public final boolean isInBigRange(int day, int hour, int minute) {
        if (mTimeList != null)
            for (USER_COMMON_LINE_TIME time : mTimeList)
                if (time.isInBigRange(day, hour, minute))
                    return true;
        return false;
    }

    public final boolean isInBigRangeByDay(int day, int hour, int minute) {
        if (mTimeList != null)
            for (USER_COMMON_LINE_TIME time : mTimeList)
                if (time.isInBigRangeByDay(day, hour, minute))
                    return true;
        return false;
    }

    /**
     * This overload ignores the day and checks only hour and minute against each slot.
     */
    public final boolean isInBigRange(int hour, int minute) {
        if (mTimeList != null)
            for (USER_COMMON_LINE_TIME time : mTimeList)
                if (time.isInBigRange(hour, minute))
                    return true;
        return false;
    }

    public final boolean isSameDayOfWeek(int day) {
        if (mTimeList != null)
            for (USER_COMMON_LINE_TIME time : mTimeList)
                if (time.isSameDay(day))
                    return true;
        return false;
    }

    /**
     * From the slots that lie before the given moment, keeps the one with the latest end according
     * to compareByEndTime. On ties the first one seen stays, because only a strictly greater
     * result replaces it. Returns null when no slot qualifies or the list is null.
     */
    final USER_COMMON_LINE_TIME getBeforeTime(int day, int hour, int minute) {
        USER_COMMON_LINE_TIME result = null;
        if (mTimeList != null) {
            for (USER_COMMON_LINE_TIME time : mTimeList) {
                if (time.isBefore(day, hour, minute)) {
                    if (result == null || time.compareByEndTime(result) > 0) {
                        result = time;
                    }
                }
            }
        }
        return result;
    }

    /**
     * From the slots after the given moment, keeps the earliest by compareByStartTime. On ties the
     * earlier list entry wins. Returns null when none qualify.
     */
    final USER_COMMON_LINE_TIME getAfterTime(int day, int hour, int minute) {
        USER_COMMON_LINE_TIME result = null;
        if (mTimeList != null) {
            for (USER_COMMON_LINE_TIME time : mTimeList) {
                if (time.isAfter(day, hour, minute)) {
                    if (result == null || time.compareByStartTime(result) < 0) {
                        result = time;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Finds the slot on the given day that ends last. It returns null if the route has no slot on
     * that day.
     */
    final USER_COMMON_LINE_TIME getTodayLastTime(int day) {
        USER_COMMON_LINE_TIME result = null;
        if (mTimeList != null) {
            for (USER_COMMON_LINE_TIME time : mTimeList) {
                if (time.isSameDay(day)) {
                    if (result == null || time.compareByEndTime(result) > 0) {
                        result = time;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Finds the slot on the given day that starts first, keeping the earlier list entry on ties.
     */
    final USER_COMMON_LINE_TIME getTodayFirstTime(int day) {
        USER_COMMON_LINE_TIME result = null;
        if (mTimeList != null) {
            for (USER_COMMON_LINE_TIME time : mTimeList) {
                if (time.isSameDay(day)) {
                    if (result == null || time.compareByStartTime(result) < 0) {
                        result = time;
                    }
                }
            }
        }
        return result;
    }

    final boolean contains(USER_COMMON_LINE_TIME time) {
        // Membership uses the list's contains, so it depends on USER_COMMON_LINE_TIME equality.
        return mTimeList != null && mTimeList.contains(time);
    }

    /*************************************
     * 匹配率相关
     *************************************/

    /**
     * 获得匹配率
     */
    public final int getMergeRate() {
        // Falls back to the paired rate whenever the stored rate is invalid. With mergeRate at -1
        // and UCL_RATE_PAIRED at 20, the result is 20.
        return isInvalidRate(mergeRate) ? getUCL_RATE_PAIRED() : mergeRate;
    }

    /**
     * 添加匹配率
     */
    public final void addMergeRate(int newValue) {
        // New values at or below INVALID_RATE are dropped. Otherwise the value is added to the
        // effective rate, and an invalid base counts as 0. With paired rate 20 and mergeRate -1,
        // adding 5 stores 25. With paired rate 0, adding 5 stores 5.
        if (!isInvalidRate(newValue)) {
            int oldValue = getMergeRate();
            if (isInvalidRate(oldValue))
                oldValue = 0;
            mergeRate = oldValue + newValue;
        }
    }

    /**
     * 清除线路匹配率
     */
    public final void clearMergeRate() {
        // Going back to the sentinel makes getMergeRate report the paired rate again. Later
        // additions then start from that paired rate.
        mergeRate = -1;
    }

    /**
     * 判断是否是无效匹配率
     */
    public final boolean isInvalidRate() {
        // Tests the effective rate, so a route with no stored merge rate is invalid when its
        // paired rate is 1 or less.
        return isInvalidRate(getMergeRate());
    }

    /*************************************
     * 静态相关
     *************************************/

    public static double calDistance(double lat1, double lng1, double lat2, double lng2) {
        // Every distance test in this class goes through here, so changing the distance formula
        // changes all of their thresholds at once.
        return LocationUtils.distanceSimplify(lat1, lng1, lat2, lng2);
    }

    /**
     * Int rates passed in are widened to float. Values up to and including 1 count as invalid.
     */
    private static boolean isInvalidRate(float rate) {
        return rate <= INVALID_RATE;
    }
}
