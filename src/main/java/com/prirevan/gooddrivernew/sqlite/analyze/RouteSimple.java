/*
 * Holds one recorded trip: user, route id, start and end times, address texts, and start and end
 * coordinates. It serializes the trip to JSON with short keys and stores the coordinate pair as a
 * single "start;end" string. It also scores how well the trip matches a current moment and
 * position, using the day of week, clock time, age in days and distance. The static filters keep
 * routes that started near a given time of day or week, or near a given point. calWeight must run
 * before getWeight returns anything but 0.
 */
package com.prirevan.gooddrivernew.sqlite.analyze;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddrivernew.model.amap.DayOfWeek;
import com.prirevan.gooddrivernew.model.analyze.TimeTool;
import com.prirevan.gooddrivernew.sqlite.analyze.model.AddressSimple;
import com.prirevan.gooddrivernew.sqlite.analyze.model.Now;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteSimple extends BaseJson
{
    private int U_ID;
    private long R_ID;
    private Date R_START_TIME;
    private Date R_END_TIME;
    private String R_START_ADDRESS;
    private String R_END_ADDRESS;
    /**
     * Both ends are kept together as one "start;end" text in JSON and in the database.
     */
    private BaiduLatLng startLatLng = null, endLatLng = null;

    /**
     * Splits on ';' and parses part 0 as the start and part 1 as the end. Null input leaves both
     * fields untouched. Any parse failure or a missing second part is swallowed, which can leave
     * the start updated while the end keeps its old value.
     */
    public void fromLatLng(String str)
    {
        if (str == null) return;
        try
        {
            String[] strs = str.split(";");
            startLatLng = BaiduLatLng.fromLatLng(strs[0]);
            endLatLng = BaiduLatLng.fromLatLng(strs[1]);
        } catch (Exception e)
        {
        }
    }

    /**
     * Returns null unless both ends are set, so a half-known pair is never written.
     */
    public String toLatLng()
    {
        if (startLatLng == null || endLatLng == null) return null;
        return startLatLng.toLatLng() + ";" + endLatLng.toLatLng();
    }

    /**
     * Writes keys U_ID, ID, ST, ET, SA and EA, and adds LL only when both coordinates exist. A
     * JSONException is only printed, which leaves json partly filled.
     */
    @Override
    protected void toJson(JSONObject json)
    {
        try
        {
            json.put("U_ID", U_ID);
            json.put("ID", R_ID);
            putTime(json, "ST", R_START_TIME);
            putTime(json, "ET", R_END_TIME);
            json.put("SA", R_START_ADDRESS);
            json.put("EA", R_END_ADDRESS);
            String latlng = toLatLng();
            if (latlng != null)
            {
                json.put("LL", latlng);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Missing U_ID or ID default to 0. The coordinates go through fromLatLng, so an absent or bad
     * LL keeps the current values.
     */
    @Override
    protected void fromJson(JSONObject json)
    {
        U_ID = getInt(json, "U_ID", 0);
        R_ID = getLong(json, "ID", 0L);
        R_START_TIME = getTime(json, "ST");
        R_END_TIME = getTime(json, "ET");
        R_START_ADDRESS = getString(json, "SA");
        R_END_ADDRESS = getString(json, "EA");
        fromLatLng(getString(json, "LL"));
    }

    public int getU_ID()
    {
        return U_ID;
    }

    public void setU_ID(int u_ID)
    {
        U_ID = u_ID;
    }

    public long getR_ID()
    {
        return R_ID;
    }

    public void setR_ID(long r_ID)
    {
        R_ID = r_ID;
    }

    public Date getR_START_TIME()
    {
        return R_START_TIME;
    }

    public void setR_START_TIME(Date r_START_TIME)
    {
        R_START_TIME = r_START_TIME;
    }

    public Date getR_END_TIME()
    {
        return R_END_TIME;
    }

    public void setR_END_TIME(Date r_END_TIME)
    {
        R_END_TIME = r_END_TIME;
    }

    public String getR_START_ADDRESS()
    {
        return R_START_ADDRESS;
    }

    public void setR_START_ADDRESS(String r_START_ADDRESS)
    {
        R_START_ADDRESS = r_START_ADDRESS;
    }

    public String getR_END_ADDRESS()
    {
        return R_END_ADDRESS;
    }

    public void setR_END_ADDRESS(String r_END_ADDRESS)
    {
        R_END_ADDRESS = r_END_ADDRESS;
    }

    public BaiduLatLng getStartLatLng()
    {
        return startLatLng;
    }

    public void setStartLatLng(BaiduLatLng startLatLng)
    {
        this.startLatLng = startLatLng;
    }

    public BaiduLatLng getEndLatLng()
    {
        return endLatLng;
    }

    public void setEndLatLng(BaiduLatLng endLatLng)
    {
        this.endLatLng = endLatLng;
    }

    public boolean isSameEnd(RouteSimple route)
    {
        return toEndAddress().isSameAddress(route.toEndAddress());
    }

    public static boolean isNear(BaiduLatLng latLng, BaiduLatLng latLng2)
    {
        return getDistanceState(latLng, latLng2) == DISTANCE_STATE_NEAR;
    }

    /**
     * Three distance bands used by getDistanceState and the weight calculation.
     */
    public static final int DISTANCE_STATE_NEAR = 1;
    public static final int DISTANCE_STATE_SHORT = 0;
    public static final int DISTANCE_STATE_LONG = -1;

    /**
     * Bands the distance returned by getDistance: 250 gives NEAR, 5000 gives SHORT and 40000 gives
     * LONG. The boundaries 300 and 30000 count as the closer band.
     */
    public static int getDistanceState(BaiduLatLng latLng, BaiduLatLng latLng2)
    {
        double distance = latLng.getDistance(latLng2);
        if (distance <= 300)
        {
            return DISTANCE_STATE_NEAR;
        }
        if (distance <= 30000)
        {
            return DISTANCE_STATE_SHORT;
        }
        return DISTANCE_STATE_LONG;
    }

    public AddressSimple toEndAddress()
    {
        return new AddressSimple(endLatLng, getR_END_ADDRESS());
    }

    /**
     * Stays 0 until calWeight runs and is overwritten on each call.
     */
    private float weight = 0.0f;

    public float getWeight()
    {
        return weight;
    }

    public void calWeight(Now now)
    {
        calWeight1(now.getNowLatLng(), now.getNowTime());
    }

    /**
     * Multiplies four factors. The day factor is 1 for the same weekday, 0.5 when isSameWorkDay
     * holds, and 0.1 otherwise. The time factor falls by 0.8 per 30 minutes of clock difference.
     * The date factor falls by 0.8 per 7 days between dates. For example, a route near the start
     * point on the same weekday, 90 minutes off and 14 days old scores 1 × 1 × 0.8^3 × 0.8^2 ≈
     * 0.328.
     */
    private void calWeight1(BaiduLatLng startLatLng, Date startTime)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        int nowDay = DayOfWeek.getCurrentDayOfWeek(DayOfWeek.getDayOfWeek(calendar));
        int nowTime = TimeTool.toMinute(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        calendar.setTime(getR_START_TIME());
        int day = DayOfWeek.getCurrentDayOfWeek(DayOfWeek.getDayOfWeek(calendar));
        int time = TimeTool.toMinute(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        float w_day;
        if (DayOfWeek.isSameDayOfWeek(nowDay, day))
        {
            w_day = 1.0f;
        } else if (DayOfWeek.isSameWorkDay(nowDay, day))
        {
            w_day = 0.5f;
        } else
        {
            w_day = 0.1f;
        }
        // Measures clock distance around midnight: 23:50 against 00:10 gives |1430 − 10| = 1420,
        // which exceeds 720 and becomes 1440 − 1420 = 20.
        int interval = Math.abs(nowTime - time);
        if (interval > 12 * 60)
        {
            interval = 24 * 60 - interval;
        }
        double w_time = Math.pow(1f - 0.2f, interval / 30f);

        // Truncates to whole days and drops the sign, so a route 13 days and 23 hours away in
        // either direction counts as 13.
        int dayInterval = (int) ((getR_START_TIME().getTime() - startTime.getTime()) / 1000 / 60 / 60 / 24);
        if (dayInterval < 0)
        {
            dayInterval = -dayInterval;
        }
        double w_date = Math.pow(1f - 0.2f, dayInterval / 7f);

        // If the current point is already near this route's end, the route scores 0.1. Otherwise
        // the factor comes from the distance to the route's start: 1 when near, 0.2 when short and
        // 0.1 when long.
        float w_latlng;
        if (isNear(startLatLng, getEndLatLng()))
        {
            w_latlng = 0.1f;
        } else
        {
            switch (getDistanceState(startLatLng, getStartLatLng()))
            {
                case DISTANCE_STATE_NEAR:
                    w_latlng = 1.0f;
                    break;
                case DISTANCE_STATE_SHORT:
                    w_latlng = 0.2f;
                    break;
                default:
                    w_latlng = 0.1f;
                    break;
            }
        }

        weight = (float) (w_latlng * w_day * w_time * w_date);
    }

    /**
     * Keeps routes whose start lies within 60 minutes of now on the weekly minute clock from
     * getMinuteIntervalOfDay, so the weekday must also match. It returns null for a null list and
     * never drops to null for an empty result.
     */
    public static List<RouteSimple> getSameTimeRouteOfDay(List<RouteSimple> routeList, Now now)
    {
        if (routeList == null) return null;
        List<RouteSimple> newList = new ArrayList<>();
        for (RouteSimple route : routeList)
        {
            int interval = route.getMinuteIntervalOfDay(now.getNowTime());
            if (interval <= 60)
            {
                newList.add(route);
            }
        }
        return newList;
    }

    /**
     * Places each moment on a week clock as day × 1440 plus the minute of the day. Differences
     * above half a week (5040) wrap to 10080 − interval. For example, equal clock times on
     * adjacent day indices differ by 1440.
     */
    private int getMinuteIntervalOfDay(Date now)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int nowTime = DayOfWeek.getCurrentDayOfWeek(DayOfWeek.getDayOfWeek(calendar)) * 24 * 60 + TimeTool.toMinute(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        calendar.setTime(getR_START_TIME());
        int time = DayOfWeek.getCurrentDayOfWeek(DayOfWeek.getDayOfWeek(calendar)) * 24 * 60 + TimeTool.toMinute(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        int interval = Math.abs(nowTime - time);
        if (interval > 7 * 12 * 60)
        {
            interval = 7 * 24 * 60 - interval;
        }
        return interval;
    }

    /**
     * Keeps routes 0 to 60 minutes away by clock time. The check interval >= 0 excludes the −1
     * that getMinuteIntervalOfWeek returns for days that don't qualify.
     */
    public static List<RouteSimple> getSameTimeRouteOfWeek(List<RouteSimple> routeList, Now now)
    {
        if (routeList == null) return null;
        List<RouteSimple> newList = new ArrayList<>();
        for (RouteSimple route : routeList)
        {
            int interval = route.getMinuteIntervalOfWeek(now.getNowTime());
            if (interval >= 0 && interval <= 60)
            {
                newList.add(route);
            }
        }
        return newList;
    }

    /**
     * Compares only the clock time, and only when isSameWorkDay holds and either today is a work
     * day or both fall on the same weekday; otherwise it returns −1. The result wraps around
     * midnight and never exceeds 720.
     */
    private int getMinuteIntervalOfWeek(Date now)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int nowDay = DayOfWeek.getDayOfWeek(calendar);
        int nowTime = TimeTool.toMinute(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        calendar.setTime(getR_START_TIME());
        int day = DayOfWeek.getDayOfWeek(calendar);
        int time = TimeTool.toMinute(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        if (DayOfWeek.isSameWorkDay(nowDay, day)
                && (DayOfWeek.isWorkDay(nowDay) || DayOfWeek.isSameDayOfWeek(nowDay, day)))
        {
            int interval = Math.abs(nowTime - time);
            if (interval > 12 * 60)
            {
                interval = 24 * 60 - interval;
            }
            return interval;
        }
        return -1;
    }

    /**
     * Clock-time difference that ignores the date and weekday, wrapped to at most 720. The local
     * named day holds the route's start minute.
     */
    public int getMinuteInterval(Date time)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        int nowTime = TimeTool.toMinute(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        calendar.setTime(getR_START_TIME());
        int day = TimeTool.toMinute(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        int interval = Math.abs(nowTime - day);
        if (interval > 12 * 60)
        {
            interval = 24 * 60 - interval;
        }
        return interval;
    }

    /**
     * Gives whole days from the route start to time, truncated toward zero: 36 hours gives 1, and
     * a time before the start gives a negative or zero value.
     */
    public int getPassDay(Date time)
    {
        return (int) ((time.getTime() - getR_START_TIME().getTime()) / 1000 / 3600 / 24);
    }

    /**
     * Keeps routes whose start is within the NEAR band (300) of the given point.
     */
    public static List<RouteSimple> getSameStartRouteList(List<RouteSimple> routeList, BaiduLatLng startLatLng)
    {
        if (routeList == null) return null;
        List<RouteSimple> newList = new ArrayList<>();
        for (RouteSimple route : routeList)
        {
            if (isNear(startLatLng, route.getStartLatLng()))
            {
                newList.add(route);
            }
        }
        return newList;
    }
}
