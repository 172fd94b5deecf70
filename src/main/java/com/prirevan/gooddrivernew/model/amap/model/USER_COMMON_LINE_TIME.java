/*
 * Holds one learned travel-time window for a day of the week, as start and end minutes of the day,
 * and answers whether a given day and time falls inside, before, after or near it. A window may
 * cross midnight (start later than end). getStartMinute and getEndMinute widen any window shorter
 * than 30 minutes to 30 minutes around its midpoint, and every range check works on those widened
 * values, while sorting and equality use the raw ones. Instances come from fromJson, fromOld or
 * getTime. fromJson may set isErrorDay, after which isSameDay matches no day.
 */
package com.prirevan.gooddrivernew.model.amap.model;

import com.prirevan.gooddrivernew.model.amap.DayOfWeek;
import com.prirevan.gooddrivernew.tools.TimeHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class USER_COMMON_LINE_TIME
{
    private static final int ONE_DAY_IN_MINUTE = 24 * 60;
    /**
     * Minimum window length in minutes: shorter windows are widened to it, and it is also the
     * reach of the small before/after checks.
     */
    private static final int EXPAND_MINUTE = 30;
    private static final int MIN_MINUTE_HALF = EXPAND_MINUTE / 2;
    private static final int MINUTE_RANGE_BIG_BEFORE = 60;
    private static final int MINUTE_RANGE_BIG_AFTER = 60;

    /**
     * Raw learned times, each 0..1439 by checkTime; start greater than end means the window runs
     * past midnight.
     */
    private final int learnStartTime;
    private final int learnEndTime;
    private final int dayOfWeek;
    private final int routeCount;

    /**
     * Copy with only the end moved by minuteOffset and wrapped by one day, keeping start, day,
     * count and error flag; offset zero returns the same instance. Example: end 1430 plus 20 gives
     * 1450 % 1440 = 10, so the copy crosses midnight. A result outside 0..1439 makes the
     * constructor throw IllegalArgumentException.
     */
    public static USER_COMMON_LINE_TIME getTime(USER_COMMON_LINE_TIME userCommonLineTime, int minuteOffset)
    {
        if (minuteOffset == 0) return userCommonLineTime;
        int endTime = (userCommonLineTime.learnEndTime + minuteOffset) % ONE_DAY_IN_MINUTE;
        USER_COMMON_LINE_TIME time = new USER_COMMON_LINE_TIME(userCommonLineTime.dayOfWeek, userCommonLineTime.learnStartTime, endTime, userCommonLineTime.routeCount);
        time.isErrorDay = userCommonLineTime.isErrorDay;
        return time;
    }

    private USER_COMMON_LINE_TIME(int dayOfWeek, int learnStartTime, int learnEndTime, int routeCount)
    {
        checkTime(learnStartTime);
        checkTime(learnEndTime);
        this.dayOfWeek = dayOfWeek;
        this.learnStartTime = learnStartTime;
        this.learnEndTime = learnEndTime;
        this.routeCount = routeCount;
    }

    /**
     * Compares raw fields and route count only; isErrorDay is ignored.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof USER_COMMON_LINE_TIME == false) return false;
        if (this == o) return true;

        USER_COMMON_LINE_TIME that = (USER_COMMON_LINE_TIME) o;

        return dayOfWeek == that.dayOfWeek && learnStartTime == that.learnStartTime && learnEndTime == that.learnEndTime && routeCount == that.routeCount;

    }

    /**
     * Keeps the raw start unless the window is under EXPAND_MINUTE long; then the start becomes
     * midpoint minus 15. Example: 600..610 gives 590; 5..10 gives midpoint 7, start -8, clamped to
     * 0.
     */
    public final int getStartMinute()
    {
        int start = learnStartTime;
        int end = learnEndTime;
        if (learnStartTime > learnEndTime)
        {
            // Midnight-crossing window: the end is lifted by a day to get length and midpoint,
            // e.g. 1430..5 is 15 long, midpoint 1437, start 1422.
            if (end + ONE_DAY_IN_MINUTE - start < EXPAND_MINUTE)
            {
                end += ONE_DAY_IN_MINUTE;
                int center = (start + end) / 2;
                start = center - MIN_MINUTE_HALF;
            }
        } else
        {
            if (end - start < EXPAND_MINUTE)
            {
                int center = (start + end) / 2;
                start = center - MIN_MINUTE_HALF;
                if (start < 0) start = 0;
            }
        }
        return start;
    }

    /**
     * Mirror of getStartMinute, wrapping the widened end back below 1440. Example: 1430..5 gives
     * 1437 + 15 = 1452, then 12; 1430..1439 gives 1449, then 9, so a raw non-crossing window can
     * widen into a crossing one.
     */
    public final int getEndMinute()
    {
        int start = learnStartTime;
        int end = learnEndTime;
        if (learnStartTime > learnEndTime)
        {
            if (end + ONE_DAY_IN_MINUTE - start < EXPAND_MINUTE)
            {
                end += ONE_DAY_IN_MINUTE;
                int center = (start + end) / 2;
                end = center + MIN_MINUTE_HALF;
                if (end >= ONE_DAY_IN_MINUTE) end -= ONE_DAY_IN_MINUTE;
            }
        } else
        {
            if (end - start < EXPAND_MINUTE)
            {
                int center = (start + end) / 2;
                // Matches the start clamped to 0, keeping a 30-minute length: 5..10 becomes 0..30.
                if (center - MIN_MINUTE_HALF < 0)
                {
                    end = EXPAND_MINUTE;
                } else
                {
                    end = center + MIN_MINUTE_HALF;
                    if (end >= ONE_DAY_IN_MINUTE) end -= ONE_DAY_IN_MINUTE;
                }
            }
        }
        return end;
    }

    public final int getDayOfWeek()
    {
        return dayOfWeek;
    }

    public final int getRouteCount()
    {
        return routeCount;
    }

    @Override
    public String toString()
    {
        return DayOfWeek.toCN(getDayOfWeek()) + formatMinute(getStartMinute()) + "-" + formatMinute(getEndMinute());
    }

    /**
     * True only on the window's day when the widened end is earlier than the given time and the
     * widened window does not wrap.
     */
    public boolean isBefore(int day, int hour, int minute)
    {
        if (isSameDay(day))
        {
            int learnEndTime = getEndMinute();
            return learnEndTime < toMinute(hour, minute) && getStartMinute() <= learnEndTime;
        }
        return false;
    }

    public boolean isAfter(int day, int hour, int minute)
    {
        return isSameDay(day) && getStartMinute() > toMinute(hour, minute);
    }

    public boolean isIncludeTime(int day, int hour, int minute)
    {
        int checkTime = toMinute(hour, minute);

        int startTime = getStartMinute();
        int endTime = getEndMinute();

        if (startTime <= endTime)
        {
            return startTime <= checkTime && checkTime <= endTime && isSameDay(day);
        } else
        {
            // Wrapped window: times from the start to midnight belong to the window's day; times
            // before the end belong to a window for the previous day. The end itself is excluded
            // here but included in the branch above.
            if (checkTime >= startTime)
            {
                return isSameDay(day);
            } else if (checkTime < endTime)
            {
                return isSameDay(DayOfWeek.getPreDayOfWeek(day));
            } else
            {
                return false;//不包含在内
            }
        }
    }

    public boolean isAfterRangeSmall(int day, int hour, int minute)
    {
        return _isAfterRange(day, hour, minute, EXPAND_MINUTE);
    }

    public boolean isAfterRangeBig(int day, int hour, int minute)
    {
        return _isAfterRange(day, hour, minute, MINUTE_RANGE_BIG_AFTER);
    }

    /**
     * True when the widened start lies after now and at most minuteRange ahead, on the matching
     * day. Example, range 60 at 23:40 (1420): checkTime 1480 passes midnight. A start of 1430
     * matches today, a start up to 40 (1480 - 1440) matches the next day, and 100 matches nothing.
     */
    private boolean _isAfterRange(int day, int hour, int minute, int minuteRange)
    {
        int currentTime = toMinute(hour, minute);

        int startTime = getStartMinute();
        int checkTime = currentTime + minuteRange;
        if (checkTime >= ONE_DAY_IN_MINUTE)
        {//例如：checkTime=24:00:00,3点是时间开始范围,1点是当前时间
            if (startTime > currentTime)
            {//当前时间点
                return isSameDay(day);
            } else if (startTime <= (checkTime - ONE_DAY_IN_MINUTE))
            {//明天
                day += 1;
                if (day == 0) day = 7;
                return isSameDay(day);
            } else
            {
                return false;
            }
        } else
        {
            return startTime > currentTime && startTime <= checkTime && isSameDay(day);
        }
    }

    public boolean isBeforeRangeSmall(int day, int hour, int minute)
    {
        return _isBeforeRange(day, hour, minute, EXPAND_MINUTE);
    }

    public boolean isBeforeRangeBig(int day, int hour, int minute)
    {
        return _isBeforeRange(day, hour, minute, MINUTE_RANGE_BIG_BEFORE);
    }

    /**
     * True when the widened end lies in [now - minuteRange, now), on the matching day. Example,
     * range 30 at 00:20 (20): checkTime -10 becomes 1430. An end of 10 matches today, 1435 matches
     * the previous day's window, and 25 matches nothing.
     */
    private boolean _isBeforeRange(int day, int hour, int minute, int minuteRange)
    {
        int currentTime = toMinute(hour, minute);

        int endTime = getEndMinute();
        int checkTime = currentTime - minuteRange;
        if (checkTime < 0)
        {
            if (endTime < currentTime)
            {//当前时间点
                return isSameDay(day);
            } else
            {//day的前一天
                checkTime += ONE_DAY_IN_MINUTE;
                if (endTime >= checkTime)
                {
                    return isSameDay(DayOfWeek.getPreDayOfWeek(day));
                }
                return false;
            }
        } else
        {
            return endTime >= checkTime && endTime < currentTime && isSameDay(day);
        }
    }

    public boolean isInBigRange(int day, int hour, int minute)
    {
        return isAfterRangeBig(day, hour, minute) || isBeforeRangeBig(day, hour, minute);
    }

    /**
     * When the given day and the window's day are both work days, or both not, the window's own
     * day is substituted so the day test passes. Otherwise the given day is compared as is.
     */
    public boolean isInBigRangeByDay(int day, int hour, int minute)
    {
        if (DayOfWeek.isWorkDay(day))
        {
            if (DayOfWeek.isWorkDay(getDayOfWeek())) day = getDayOfWeek();
        } else
        {
            if (!DayOfWeek.isWorkDay(getDayOfWeek())) day = getDayOfWeek();
        }
        return isAfterRangeBig(day, hour, minute) || isBeforeRangeBig(day, hour, minute);
    }

    public boolean isInBigRange(int hour, int minute)
    {
        return isAfterRangeBig(getDayOfWeek(), hour, minute) || isBeforeRangeBig(getDayOfWeek(), hour, minute);
    }

    /**
     * Orders by raw start, then by end counted past midnight: ends 1430 and 10 after start 1400
     * compare as 1430 against 1450. Only the sign of the returned difference carries meaning.
     */
    public int compareByStartTime(USER_COMMON_LINE_TIME another)
    {
        if (learnStartTime == another.learnStartTime) return _getLearEndMinute() - another._getLearEndMinute();
        return learnStartTime - another.learnStartTime;
    }

    public int compareByEndTime(USER_COMMON_LINE_TIME another)
    {
        int thisMinute;
        int anotherMinute;
        if (learnEndTime == another.learnEndTime)
        {
            thisMinute = learnStartTime;
            anotherMinute = another.learnStartTime;
        } else
        {
            thisMinute = _getLearEndMinute();
            anotherMinute = another._getLearEndMinute();
        }

        return thisMinute - anotherMinute;
    }

    private int _getLearEndMinute()
    {
        if (learnStartTime <= learnEndTime) return learnEndTime;
        return learnEndTime + ONE_DAY_IN_MINUTE;
    }

    /**
     * An error-day window matches no day; otherwise DayOfWeek decides.
     */
    public boolean isSameDay(int day)
    {
        if (isErrorDay) return false;
        return DayOfWeek.isSameDayOfWeek(getDayOfWeek(), day);
    }

    private static void checkTime(int time)
    {
        if (time < 0 || time >= ONE_DAY_IN_MINUTE) throw new IllegalArgumentException("Illegal time " + time + ",time must between 0 and " + ONE_DAY_IN_MINUTE);
    }

    private boolean isErrorDay = false;

    /**
     * Skips entries _fromJson rejects. It averages the raw start of entries whose converted day
     * equals their raw WD, then flags as error days converted entries whose start is more than 6
     * hours from that average. Null input, or a JSONException such as a missing key, returns null.
     */
    public static List<USER_COMMON_LINE_TIME> fromJson(String data)
    {
        if (data == null) return null;
        try
        {
            JSONArray jsonArray = new JSONArray(data);
            List<USER_COMMON_LINE_TIME> times = new ArrayList<>();
            List<Integer> seledtDays = new ArrayList<>();
            int sumtime = 0;
            int size = 0;
            for (int i = 0; i < jsonArray.length(); i++)
            {
                USER_COMMON_LINE_TIME t = _fromJson(jsonArray.getJSONObject(i));
                if (t == null) continue;
                times.add(t);
                seledtDays.add(jsonArray.getJSONObject(i).getInt("WD"));
                if (t.dayOfWeek == seledtDays.get(seledtDays.size() - 1))
                {
                    sumtime += t.learnStartTime;
                    size += 1;
                }
            }

            if (size > 0)
            {
                sumtime = sumtime / size;
                for (int i = 0; i < times.size(); i++)
                {
                    // Example: average 480 and a converted entry starting at 1200 differ by 720 >
                    // 360, so it is flagged; one at 600 is not.
                    if (times.get(i).dayOfWeek != seledtDays.get(i) && Math.abs(sumtime - times.get(i).learnStartTime) > (60 * 6))
                        times.get(i).isErrorDay = true;
                }
            }

            return times;
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads BT and ET (hour:minute strings), RC, WD and WF, passing bits 4, 2 and 1 of WF as three
     * flags to DayOfWeek.switchDay. Missing keys throw to fromJson. A bad time becomes -1, the
     * constructor throws, and null skips the entry.
     */
    private static USER_COMMON_LINE_TIME _fromJson(JSONObject jsonObject) throws JSONException
    {
        String beginTimeString = jsonObject.getString("BT");
        String arriveTimeString = jsonObject.getString("ET");
        int rc = jsonObject.getInt("RC");
        int dayOfWeek = jsonObject.getInt("WD");
        int wk = jsonObject.getInt("WF");
        try
        {
            return new USER_COMMON_LINE_TIME(DayOfWeek.switchDay(dayOfWeek, (wk & 4) == 4, (wk & 2) == 2, (wk & 1) == 1), toMinute(beginTimeString), toMinute(arriveTimeString), rc);
        } catch (Exception e)
        {

        }
        return null;
    }

    /**
     * One window per comma-separated day, from beginHour:00 to endHour:59 with count 0; "1,2" with
     * 7 and 8 gives two 420..539 windows. Any bad number or hour makes the whole result null.
     */
    public static List<USER_COMMON_LINE_TIME> fromOld(String data, int beginHour, int endHour)
    {
        if (data == null) return null;
        try
        {
            String[] ds = data.split(",");
            List<USER_COMMON_LINE_TIME> lineTimes = new ArrayList<>();
            for (String dayOfWeek : ds)
            {
                lineTimes.add(new USER_COMMON_LINE_TIME(Integer.parseInt(dayOfWeek), toMinute(beginHour, 0), toMinute(endHour, 59), 0));
            }
            return lineTimes;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null, a missing part or a non-number gives -1, which checkTime then rejects.
     */
    private static int toMinute(String time)
    {
        if (time == null) return -1;
        try
        {
            String[] hourMinute = time.split(":");
            return toMinute(Integer.parseInt(hourMinute[0]), Integer.parseInt(hourMinute[1]));
        } catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * 格式化时间
     *
     * @param dayOfWeek 星期（1-7）
     * @param hourOfDay 小时（0-23）
     * @param minute    分钟（0-59）
     * @return 例：周一HH:mm
     */
    public static String formatTime(int dayOfWeek, int hourOfDay, int minute)
    {
        return DayOfWeek.toCN(dayOfWeek) + formatTime(hourOfDay, minute);
    }

    /**
     * 格式化时间
     *
     * @param hourOfDay 小时（0-23）
     * @param minute    分钟（0-59）
     * @return 例：HH:mm
     */
    public static String formatTime(int hourOfDay, int minute)
    {
        return formatMinute(toMinute(hourOfDay, minute));
    }


    private static String formatMinute(int minute)
    {
        return TimeHelper.toHHmm(minute);
    }

    private static int toMinute(int hourOfDay, int minute)
    {
        return hourOfDay * 60 + minute;
    }

}
