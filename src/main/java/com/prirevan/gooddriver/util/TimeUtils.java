/*
 * Converts between dates, text and local calendar days; days are counted as whole local days from
 * the epoch, so same-day and same-week tests compare plain integers.
 */
package com.prirevan.gooddriver.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * 默认格式, 从长到短依次尝试
     */
    private static final String[] DEFAULT_PATTERNS = {"yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    public static String date2String(Date date, String pattern) {
        if (date == null || pattern == null)
            return null;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * @return 解析失败返回null
     */
    public static Date string2Date(String str, String pattern) {
        if (str == null || pattern == null)
            return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date string2Date(String str) {
        // Longest first matters: parse ignores trailing text, so the day-only pattern would also
        // accept a full timestamp and lose its time.
        for (String pattern : DEFAULT_PATTERNS) {
            Date date = string2Date(str, pattern);
            if (date != null)
                return date;
        }
        return null;
    }

    /**
     * 本地时区的日期序号(1970-01-01为0),相差几天就差几
     */
    public static int getDate(long time) {
        // The offset at that instant includes daylight time, and floorDiv keeps earlier times
        // counting down: in UTC, time -1 gives -1 where / would give 0, and at UTC+8, time 0 gives
        // 28800000 / 86400000 = 0.
        return (int) Math.floorDiv(time + TimeZone.getDefault().getOffset(time), DAY);
    }

    /**
     * 当天0点
     */
    public static long getDateStartTime(long time) {
        return getDayStart(time).getTimeInMillis();
    }

    /**
     * 当天最后一毫秒
     */
    public static long getDateEndTime(long time) {
        Calendar calendar = getDayStart(time);
        // Adding a calendar day rather than DAY keeps the end correct on 23- or 25-hour
        // daylight-saving days.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    private static Calendar getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static boolean isSameDate(long time1, long time2) {
        return getDate(time1) == getDate(time2);
    }

    /**
     * 是否同一周(周一为一周的第一天)
     */
    public static boolean isSameWeekWithToday(Date date1, Date date2) {
        // Day 0 plus 3 is 3 and day 4 plus 3 is 7, so they fall in weeks 0 and 1; days -3 to 3 all
        // fall in week 0.
        if (date1 == null || date2 == null)
            return false;
        // 1970-01-01是周四,加3后按7天分组即从周一开始
        return Math.floorDiv(getDate(date1.getTime()) + 3, 7) == Math.floorDiv(getDate(date2.getTime()) + 3, 7);
    }
}
