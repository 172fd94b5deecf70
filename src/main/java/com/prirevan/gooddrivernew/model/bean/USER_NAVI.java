/*
 * Models one saved navigation route plus values filled in after a route calculation, and offers
 * static helpers that turn seconds, metres, addresses and strategy or broadcast codes into display
 * text. Start, pass and end points share one list and are told apart by their UNP_TYPE code.
 * Strategy reads go through getUN_STRATEGY, which forces road routes to avoid congestion and
 * rewrites the older code 12 to 8; getCalStragegy falls back to it until a calculated strategy is
 * stored. Departure window strings become today's timestamps in getTime and are checked by
 * isCurrentTimeAutoNavi.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.model.amap.model.NaviRoad;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class USER_NAVI extends Bean implements Serializable
{
    /**
     * Each flag is a distinct bit (1, 2, 4, 8, 16), so several can be combined with | and tested
     * with &.
     */
    public static final int FLAG_SHOW = 0x1;
    public static final int FLAG_LOADING = 0x2;
    public static final int FLAG_LOAD_SUCCEED = 0x4;
    public static final int FLAG_LOAD_FAILED = 0x8;
    public static final int FLAG_VOICE = 0x10;

    public static final int UN_STATUS_DELETE = 0;
    public static final int UN_STATUS_NORMAL = 1;

    public static final int UN_STRATEGY_DEFAULT = 0;
    public static final int UN_STRATEGY_SAVE_MONEY = 1;
    public static final int UN_STRATEGY_SHORTEST_DISTANCE = 2;
    public static final int UN_STRATEGY_NO_EXPRESS_WAYS = 3;
    public static final int UN_STRATEGY_AVOID_CONGESTION = 4;
    public static final int UN_STRATEGY_AVOID_CONGESTION_COST = 8;
    /**
     * Older stored code for the same option as 8; getUN_STRATEGY rewrites it to 8 on read, and
     * getStrategyTitle maps both to one title.
     */
    private static final int UN_STRATEGY_AVOID_CONGESTION_COST_OLD = 12;

    public static final int UN_BROADCAST_NULL = 0;
    public static final int UN_BROADCAST_SIMPLE = 1;
    public static final int UN_BROADCAST_DETAIL = 2;

    private static final String STRATEGY_TITLE_SPEED_FIRST = "速度优先";
    private static final String STRATEGY_TITLE_SAVE_MONEY = "费用优先";
    private static final String STRATEGY_TITLE_SHORTEST_DISTANCE = "距离最短";
    private static final String STRATEGY_TITLE_NO_EXPRESS_WAYS = "普通路优先";
    private static final String STRATEGY_TITLE_AVOID_CONGESTION = "躲避拥堵且时间优先";
    private static final String STRATEGY_TITLE_AVOID_CONGESTION_COST = "躲避拥堵且不走收费路线";
    private static final String BROADCAST_TITLE_NONE = "不播报";
    private static final String BROADCAST_TITLE_SIMPLE = "简洁播报";
    private static final String BROADCAST_TITLE_DETAIL = "详细播报";

    public static final int UN_TYPE_HISTORY = -1;// 历史路线
    public static final int UN_TYPE_HOME = 1;//回家
    public static final int UN_TYPE_COMPANY = 2;	//回公司
    public static final int UN_TYPE_NORMAL = 3;//	普通
    public static final int UN_TYPE_PRE = 4;// 预约
    public static final int UN_TYPE_ROAD = 5; // 道路类型

    private int LUN_ID;	//	本地路线主键
    private int UN_ID;	//	路线主键
    private int U_ID;	//	用户主键
    private int UN_TYPE;	//	路线类型（1：回家 2：回公司 3：普通 4：预约 5：道路）
    private String UN_NAME;
    private int UN_STRATEGY = UN_STRATEGY_DEFAULT;	//	路线策略
    private int UN_BROADCAST = UN_BROADCAST_SIMPLE;	//	播报类型
    private boolean UN_TRAFFIC = true;	//是否实时路况（1：是、0：否）
    private boolean UN_AUTO = false;	//	是否定时出发设置（1：是 0：否）
    /**
     * Both window strings are parsed with the pattern HH:mm in getTime, so other formats fall back
     * to the current time of day.
     */
    private String UN_AUTO_START = "06:00";	//	定时出发开始时间，精确到分，格式：24时制，如07:10
    private String UN_AUTO_END = "18:00";	//	定时出发结束时间，精确到分，格式：24时制，如18:30
    /**
     * 重复设置，1~7，英文逗号分隔，周一到周日，如果不需要就置空，注意时区是本地时间
     */
    private String UN_REPEAT = "1,2,3,4,5";
    private int UN_STATUS = UN_STATUS_NORMAL;//	路线状态，1：正常 0：删除

    /**
     * Null until set; the point helpers below treat a null list the same as an empty one.
     */
    private ArrayList<USER_NAVI_POINT> USER_NAVI_POINTs = null;
    private Date UN_ADD_TIME = null;	//	创建时间
    private Date UN_UPDATE_TIME = null;	//	更新时间

    private int mPlanTime = 0;
    private int mPlanDistance = 0;
    /**
     * Compared by reference in nextNaviRoad and isFirstNaviRoad, so lookups need the same NaviRoad
     * objects that were stored here.
     */
    private List<NaviRoad> mCalNaviRoads = null;
    private long time = 0;

    /**
     * 此结果策略有可能不同于UN_STRATEGY，但是意义和UN_STRATEGY相同。
     * 举例：如果UN_STRATEGY= 12，是之前旧策略(12, “躲避拥堵&不走收费路线”），现在替换为8,所以需要记录一下
     */
    private int mCalStragegy = -1;

    /**
     * Falls back to the creation time when no update time exists; returns null when both are null.
     */
    public Date getLastUpdateTime() {
        return UN_UPDATE_TIME == null ? UN_ADD_TIME : UN_UPDATE_TIME;
    }

    /**
     * The first call fills the creation time, and every later call overwrites only the update
     * time, so the creation time is never replaced here.
     */
    public void setLastUpdateTime(Date time) {
        if (UN_ADD_TIME == null) {
            UN_ADD_TIME = time;
        } else {
            UN_UPDATE_TIME = time;
        }
    }

    public List<NaviRoad> getCalNaviRoads() {
        return mCalNaviRoads;
    }

    public void setCalNaviRoads(List<NaviRoad> paths) {
        this.mCalNaviRoads = paths;
    }

    /**
     * Walks backwards from the last road, remembering each road until it meets the given one by
     * reference, so the result is the road just after it. For [A, B, C] and A it returns B; for C
     * it returns null. A road not in the list yields the first road.
     */
    public NaviRoad nextNaviRoad(NaviRoad naviRoad) {
        NaviRoad next = null;
        if (mCalNaviRoads != null) {
            for (int i = mCalNaviRoads.size() - 1; i >= 0; --i) {
                NaviRoad road = mCalNaviRoads.get(i);
                if (road != naviRoad) {
                    next = road;
                } else {
                    break;
                }
            }
        }

        return next;
    }

    /**
     * Compares by reference with index 0; a null road, a null list or an empty list all give
     * false.
     */
    public boolean isFirstNaviRoad(NaviRoad naviRoad) {
        if (naviRoad != null && mCalNaviRoads != null) {
            return !mCalNaviRoads.isEmpty() && naviRoad == mCalNaviRoads.get(0);
        }

        return false;
    }

    public boolean hasEndPoint() {
        return getEndPoint() != null;
    }

    public boolean hasPassPoint() {
        return getPassPoint() != null;
    }

    // 途经点
    public USER_NAVI_POINT getPassPoint() {
        return _getPoint(2);
    }

    // 终点
    public USER_NAVI_POINT getEndPoint() {
        return _getPoint(3);
    }

    // 起点
    public USER_NAVI_POINT getStartPoint() {
        return _getPoint(1);
    }

    /**
     * Returns the first point in list order whose UNP_TYPE matches (1 start, 2 pass, 3 end), or
     * null when none does.
     */
    private USER_NAVI_POINT _getPoint(int type) {
        if (USER_NAVI_POINTs != null && USER_NAVI_POINTs.size() > 0) {
            for (USER_NAVI_POINT navi_point : USER_NAVI_POINTs) {
                if (navi_point.getUNP_TYPE() == type) {
                    return navi_point;
                }
            }
        }
        return null;
    }

    public void clearStartPoints() {
        _clearPoints(1);
    }

    /**
     * Iterates from the end so each removal leaves the unvisited lower indices in place; every
     * point of the type is removed from the list held here, which is the one given to
     * setUSER_NAVI_POINTs.
     */
    private void _clearPoints(int type) {
        if (USER_NAVI_POINTs != null && USER_NAVI_POINTs.size() > 0) {
            for (int i = USER_NAVI_POINTs.size() - 1; i >= 0; --i) {
                if (USER_NAVI_POINTs.get(i).getUNP_TYPE() == type) {
                    USER_NAVI_POINTs.remove(i);
                }
            }
        }
    }

    /**
     * A name at least as long as the limit is cut and gets "..." even when nothing was cut:
     * "ABCDE" with 3 gives "ABC...", and "ABC" with 3 gives "ABC...". A null name returns null.
     */
    public String getSubName(int length) {
        if (UN_NAME != null && UN_NAME.length() >= length) {
            return UN_NAME.substring(0, length) + "...";
        }

        return UN_NAME;
    }

    public String getStrategyTitle() {
        return getStrategyTitle(getUN_STRATEGY());
    }

    public String getBroadcastTitle() {
        return getBroadcastTitle(getUN_BROADCAST());
    }

    /**
     * Rounds seconds to the nearest minute, with 30 seconds or more rounding up and carrying into
     * hours. 90 gives 2 minutes, 3599 becomes 60 minutes and so "1小时", and anything under 30
     * seconds still shows "1分钟".
     */
    public static String formatTime(int time) {
        int hour = time / 3600;
        int min = time / 60 - (hour * 60);
        int second = time % 60;
        if (second >= 30) {
            min++;
            if (min == 60) {
                hour++;
                min = 0;
            }
        }

        if (hour > 0) {
            if (min == 0) {
                return hour + "小时";
            }
            return hour + "小时" + min + "分钟";
        }

        if (min == 0) {
            return "1分钟";
        }
        return min + "分钟";
    }

    /**
     * Rounds like formatTime, but with hours the minute unit is "分", and a zero-minute result
     * reads "0分钟" only at exactly 0 seconds, so 20 seconds gives "小于1分钟".
     */
    public static String formatShowTime(int time) {
        int hour = time / 3600;
        int min = time / 60 - (hour * 60);
        int second = time % 60;
        if (second >= 30) {
            min++;
            if (min == 60) {
                hour++;
                min = 0;
            }
        }

        if (hour > 0) {
            if (min == 0) {
                return hour + "小时";
            }
            return hour + "小时" + min + "分";
        }

        if (min == 0) {
            return second == 0 ? "0分钟" : "小于1分钟";
        }
        return min + "分钟";
    }

    /**
     * Rounds to the nearest 10 metres by adding 5 before integer division. 994 gives "990米", 995
     * becomes 1000 and uses StringUtils.format1, and 9996 becomes 10000, which prints whole
     * kilometres by integer division as "10公里".
     */
    public static String formatDistance(int distance) {
        int dis = ((distance + 5) / 10) * 10;
        if (dis >= 1000) {
            if (dis >= 10000) {
                return String.format("%1d公里", dis / 1000);
            }
            return StringUtils.format1(dis / 1000.0f) + "公里";
        }
        return String.format("%1d米", dis);
    }

    /**
     * Cuts everything up to and including the first 省 and then the first 市. When one is absent,
     * indexOf gives -1 and substring(0) keeps the text. 区 and 街道 are cut only if some text follows
     * them, so "某省某市某区某路1号" becomes "某路1号".
     */
    public static String formatAddress(String address) {
        if (address == null) {
            return null;
        }

        String found = "省";
        int index = address.indexOf(found);
        address = address.substring(index + found.length());

        found = "市";
        index = address.indexOf(found);
        address = address.substring(index + found.length());

        found = "区";
        index = address.indexOf(found);
        if (index >= 0 && index < address.length() - 1) {
            address = address.substring(index + found.length());
        }

        found = "街道";
        index = address.indexOf(found);
        if (index >= 0 && index < address.length() - 2) {
            address = address.substring(index + found.length());
        }

        return address;
    }

    /**
     * Builds today's date with the parsed hour and minute, keeping the current seconds and
     * milliseconds; an unparseable string yields the current time.
     */
    private static long getTime(String time) {
        Date date = TimeUtils.string2Date(time, "HH:mm");
        if (date == null) {
            date = new Date();
        }

        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(date);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
        nowCalendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));

        return nowCalendar.getTimeInMillis();
    }

    public long getStartTime() {
        return getTime(getUN_AUTO_START());
    }

    public long getEndTime() {
        return getTime(getUN_AUTO_END());
    }

    public boolean isCurrentTimeAutoNavi(long currentTimeMillis, long delayTime) {
        long startTime = getStartTime();
        long endTime = getEndTime();
        // A window whose end is earlier than its start is taken to run past midnight: before the
        // end, the start is moved back a day, otherwise a day in milliseconds is added to the end.
        // The start is pulled earlier by delayTime, but the end gets no such margin.
        if (endTime < startTime && currentTimeMillis <= endTime) {
            startTime -= 24 * 60 * 60 * 1000;
        }
        // Example window 22:00–06:00: at 03:00 the start moves to yesterday 22:00 and 03:00 is
        // before today's 06:00, so true. At 23:00 the end becomes tomorrow 06:00, so true. At
        // 12:00 it is before 22:00 minus delayTime, so false.
        if (currentTimeMillis < startTime - delayTime || currentTimeMillis > (endTime < startTime ? endTime + 24 * 60 * 60 * 1000 : endTime)) {
            return false;
        }

        return true;
    }

    public String getName() {
        return UN_NAME;
    }

    public int getUN_ID() {
        return UN_ID;
    }

    public void setUN_ID(int UN_ID) {
        this.UN_ID = UN_ID;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public int getUN_TYPE() {
        return UN_TYPE;
    }

    public void setUN_TYPE(int UN_TYPE) {
        this.UN_TYPE = UN_TYPE;
    }

    public String getUN_NAME() {
        return UN_NAME;
    }

    public void setUN_NAME(String UN_NAME) {
        this.UN_NAME = UN_NAME;
    }

    /**
     * Road-type routes always report 4 whatever is stored, and reading a stored 12 rewrites the
     * field to 8, so this getter can change state; setUN_STRATEGY still accepts 12.
     */
    public int getUN_STRATEGY() {
        if (getUN_TYPE() == USER_NAVI.UN_TYPE_ROAD) {
            return UN_STRATEGY_AVOID_CONGESTION;
        }

        if (UN_STRATEGY == UN_STRATEGY_AVOID_CONGESTION_COST_OLD) {
            UN_STRATEGY = UN_STRATEGY_AVOID_CONGESTION_COST;
        }
        return UN_STRATEGY;
    }

    public void setUN_STRATEGY(int uN_STRATEGY) {
        this.UN_STRATEGY = uN_STRATEGY;
    }

    public void setCalStragegy(int mCalStragegy) {
        this.mCalStragegy = mCalStragegy;
    }

    /**
     * 返回实际计算路径策略
     */
    public int getCalStragegy() {
        return mCalStragegy < 0 ? getUN_STRATEGY() : mCalStragegy;
    }

    public boolean getUN_TRAFFIC() {
        return UN_TRAFFIC;
    }

    public void setUN_TRAFFIC(boolean UN_TRAFFIC) {
        this.UN_TRAFFIC = UN_TRAFFIC;
    }

    public int getUN_BROADCAST() {
        return UN_BROADCAST;
    }

    public void setUN_BROADCAST(int uN_BROADCAST) {
        this.UN_BROADCAST = uN_BROADCAST;
    }

    public boolean getUN_AUTO() {
        return UN_AUTO;
    }

    public void setUN_AUTO(boolean UN_AUTO) {
        this.UN_AUTO = UN_AUTO;
    }

    public String getUN_AUTO_START() {
        return UN_AUTO_START;
    }

    public void setUN_AUTO_START(String UN_AUTO_START) {
        this.UN_AUTO_START = UN_AUTO_START;
    }

    public String getUN_AUTO_END() {
        return UN_AUTO_END;
    }

    public void setUN_AUTO_END(String UN_AUTO_END) {
        this.UN_AUTO_END = UN_AUTO_END;
    }

    public String getUN_REPEAT() {
        return UN_REPEAT;
    }

    public void setUN_REPEAT(String UN_REPEAT) {
        this.UN_REPEAT = UN_REPEAT;
    }

    /**
     * Returns the internal list itself, so changes made by callers or by clearStartPoints are
     * shared.
     */
    public ArrayList<USER_NAVI_POINT> getUSER_NAVI_POINTs() {
        return USER_NAVI_POINTs;
    }

    public void setUSER_NAVI_POINTs(
            ArrayList<USER_NAVI_POINT> uSER_NAVI_POINTs) {
        this.USER_NAVI_POINTs = uSER_NAVI_POINTs;
    }

    public int getUN_STATUS() {
        return UN_STATUS;
    }

    public void setUN_STATUS(int uN_STATUS) {
        this.UN_STATUS = uN_STATUS;
    }

    public int getPlanTime() {
        return mPlanTime;
    }

    public void setPlanTime(int planTime) {
        this.mPlanTime = planTime;
    }

    public int getPlanDistance() {
        return mPlanDistance;
    }

    public void setPlanDistance(int planDistance) {
        this.mPlanDistance = planDistance;
    }

    public int getLUN_ID() {
        return LUN_ID;
    }

    public void setLUN_ID(int lUN_ID) {
        LUN_ID = lUN_ID;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Date getUN_ADD_TIME() {
        return UN_ADD_TIME;
    }

    public void setUN_ADD_TIME(Date UN_ADD_TIME) {
        this.UN_ADD_TIME = UN_ADD_TIME;
    }

    public Date getUN_UPDATE_TIME() {
        return UN_UPDATE_TIME;
    }

    public void setUN_UPDATE_TIME(Date UN_UPDATE_TIME) {
        this.UN_UPDATE_TIME = UN_UPDATE_TIME;
    }

    /**
     * Any unknown code falls through to the simple-broadcast title, the same as the field's
     * default.
     */
    public static String getBroadcastTitle(int broadcast) {
        switch (broadcast) {
            case UN_BROADCAST_NULL:
                return BROADCAST_TITLE_NONE;
            case UN_BROADCAST_DETAIL:
                return BROADCAST_TITLE_DETAIL;
            case UN_BROADCAST_SIMPLE:
            default:
                return BROADCAST_TITLE_SIMPLE;
        }
    }

    /**
     * Codes 8 and 12 share one title; unlike getBroadcastTitle, an unknown code returns null, so
     * callers must handle null.
     */
    public static String getStrategyTitle(int u_n_strategy) {
        switch (u_n_strategy) {
            case UN_STRATEGY_DEFAULT:
                return STRATEGY_TITLE_SPEED_FIRST;
            case UN_STRATEGY_SAVE_MONEY:
                return STRATEGY_TITLE_SAVE_MONEY;
            case UN_STRATEGY_SHORTEST_DISTANCE:
                return STRATEGY_TITLE_SHORTEST_DISTANCE;
            case UN_STRATEGY_AVOID_CONGESTION:
                return STRATEGY_TITLE_AVOID_CONGESTION;
            case UN_STRATEGY_NO_EXPRESS_WAYS:
                return STRATEGY_TITLE_NO_EXPRESS_WAYS;
            case UN_STRATEGY_AVOID_CONGESTION_COST:

                // 兼容旧版本的策略值12
            case UN_STRATEGY_AVOID_CONGESTION_COST_OLD:
                return STRATEGY_TITLE_AVOID_CONGESTION_COST;
        }

        return null;
    }
}
