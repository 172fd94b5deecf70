/*
 * Static helpers that turn millisecond, second or minute counts into zero-padded clock strings or
 * durations with unit suffixes, and turn dates into display text: relative to today, weekday
 * labels, short clock times or a same-year check. The methods share no state and can be called in
 * any order. Date text is produced through TimeUtils.date2String, and getShowTime and getShowDate
 * call isSameYear to choose a pattern with or without the year. Calendar and TimeZone work in the
 * device's default zone.
 */
package com.prirevan.gooddrivernew.tools;

import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddriver.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeHelper {

    /**
     * Formats the instant with a two-digit year down to milliseconds, giving a 15-digit stamp.
     */
    public static String getSimpleTime(long v) {
        return TimeUtils.date2String(new Date(v), "yyMMddHHmmssSSS");
    }

    /**
     * 将时间毫秒数转为时间字符串 00:00:00
     */
    public static String getIntervalTimeHHMMSS(long v) {
        // Hours are not wrapped at 24, e.g. 3,723,000 ms gives hh 1, mm 2, ss 3, so "01:02:03";
        // 100 hours or more print with three digits.
        int hh = (int) (v / (60 * 60 * 1000));
        int mm = (int) (v % (60 * 60 * 1000) / (60 * 1000));
        int ss = (int) (v % (60 * 1000) / 1000);
        StringBuilder sb = new StringBuilder();
        sb.append(hh <= 9 ? "0" + hh : hh).append(":").append(mm <= 9 ? "0" + mm : mm).append(":").append(ss <= 9 ? "0" + ss : ss);
        return sb.toString();
    }

    /**
     * 将毫秒数转为 00:00（时:分）
     */
    public static String getIntervalTimeHHMM(long v) {
        // Truncates to whole seconds first, so leftover seconds are dropped: 5,400,000 ms gives
        // 5400 s, hh 1, mm 30, "01:30".
        v = (int) (v / 1000);
        int hh = (int) (v / (60 * 60));
        int mm = (int) (v % (60 * 60) / (60));
        return String.format("%02d:%02d", hh, mm);
    }

    /**
     * 将毫秒转为 00:00（秒:百分之一秒）
     */
    public static String getIntervalTimeSSSS(int v) {
        // hh here holds hundredths of a second: 12,345 ms gives ss 12 and 345 / 10 = 34, so
        // "12:34".
        int ss = (v / 1000);
        int hh = (v % 1000 / 10);
        StringBuilder sb = new StringBuilder();
        sb.append(ss <= 9 ? "0" + ss : ss).append(":").append(hh <= 9 ? "0" + hh : hh);
        return sb.toString();
    }

    public static String toHHmm(int time) {
        // Input is a count of minutes: 135 gives hh 2, mm 15, "02:15".
        int hh = time / 60;
        int mm = time % 60;
        StringBuilder sb = new StringBuilder();
        sb.append(hh <= 9 ? "0" + hh : hh).append(":").append(mm <= 9 ? "0" + mm : mm);
        return sb.toString();
    }

    public static String tommss(int time) {
        // Input is milliseconds, truncated to seconds: 125,000 gives 125 s, mm 2, ss 5, "02:05";
        // minutes are never wrapped into hours.
        time = time / 1000;
        int mm = time / 60;
        int ss = time % 60;
        StringBuilder sb = new StringBuilder();
        sb.append(mm <= 9 ? "0" + mm : mm).append(":").append(ss <= 9 ? "0" + ss : ss);
        return sb.toString();
    }

    /**
     * 秒转换为 多少小时多少分多少秒
     */
    public static String getHHMMSS(float v) {
        // Input is seconds. A zero hour or minute part is left out, but the seconds part is always
        // written: 3725.5 gives total 62, hh 1, mm 2, and 5.5 seconds go to StringUtils.format1,
        // each part followed by its unit suffix.
        int total = (int) (v / 60);// 共有分钟数
        int hh = total / 60;// 小时
        int mm = total % 60;// 分钟

        StringBuilder sb = new StringBuilder();
        sb.append(hh == 0 ? "" : hh + "\u5c0f\u65f6");
        sb.append(mm == 0 ? "" : mm + "\u5206");
        sb.append(StringUtils.format1(v - total * 60)).append("\u79d2");
        return sb.toString();
    }

    public static String getHHMM(float v) {
        // Seconds under a minute are dropped, so input below 60 gives an empty string; 3725 gives
        // "1 h 2 min" and 3600 gives "1 h " with a trailing space.
        int mm = (int) (v / 60);// 共有分钟数
        int hh = mm / 60;// 小时
        mm = mm % 60;// 分钟

        StringBuilder sb = new StringBuilder();
        sb.append(hh == 0 ? "" : hh + " h ");
        sb.append(mm == 0 ? "" : mm + " min");
        return sb.toString();
    }

    public static String getShowTime(Date date) {
        if (date == null)
            return null;
        Date now = new Date();
        // td and nd are the TimeUtils.getDate values for the date and for now. A date past now
        // gets the full pattern, an equal value gets a fixed label plus HH:mm, and differences of
        // 1 and 2 get their own labels. Older dates get MM-dd HH:mm, or the full pattern when
        // isSameYear says the year differs.
        int td = TimeUtils.getDate(date.getTime());
        int nd = TimeUtils.getDate(now.getTime());
        if (nd < td) {
            return TimeUtils.date2String(date, "yyyy-MM-dd HH:mm");
        } else if (nd == td) {
            return "\u4eca\u5929 " + TimeUtils.date2String(date, "HH:mm");
        } else {
            int dr = nd - td;
            if (dr == 1) {
                return "\u6628\u5929 " + TimeUtils.date2String(date, "HH:mm");
            }
            if (dr == 2) {
                return "\u524d\u5929 " + TimeUtils.date2String(date, "HH:mm");
            }
            if (isSameYear(date, now)) {
                return TimeUtils.date2String(date, "MM-dd HH:mm");
            } else {
                return TimeUtils.date2String(date, "yyyy-MM-dd HH:mm");
            }
        }
    }

    public static String getShowDate(Date date) {
        if (date == null)
            return null;
        Date now = new Date();
        // Same branching as getShowTime, but only a date is returned: a fixed label for an equal
        // value or a difference of 1 or 2, otherwise a month-day or year-month-day pattern.
        int td = TimeUtils.getDate(date.getTime());
        int nd = TimeUtils.getDate(now.getTime());
        if (nd < td) {
            return TimeUtils.date2String(date, "yyyy\u5e74MM\u6708dd\u65e5");
        } else if (nd == td) {
            return "\u4eca\u5929";
        } else {
            int dr = nd - td;
            if (dr == 1) {
                return "\u6628\u5929";
            }
            if (dr == 2) {
                return "\u524d\u5929";
            }
            if (isSameYear(date, now)) {
                return TimeUtils.date2String(date, "MM\u6708dd\u65e5");
            } else {
                return TimeUtils.date2String(date, "yyyy\u5e74MM\u6708dd\u65e5");
            }
        }
    }

    public static boolean isSameYear(Date d1, Date d2) {
        if (d1 != null && d2 != null) {
            // One Calendar in the default zone is reused for both dates; a null argument gives
            // false.
            Calendar c = Calendar.getInstance();
            c.setTime(d1);
            int y1 = c.get(Calendar.YEAR);
            c.setTime(d2);
            int y2 = c.get(Calendar.YEAR);
            return y1 == y2;
        }
        return false;
    }

    public static int getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset excludes daylight saving, and integer division truncates, so a +5:30 zone
        // returns 5.
        return tz.getRawOffset() / 1000 / 60 / 60;
    }

    public static String getWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar numbers days from 1 (Sunday) to 7 (Saturday); cases 1 to 6 cover Sunday to
        // Friday and default catches 7.
        int week = cal.get(Calendar.DAY_OF_WEEK);
        String returnValue = "";
        switch (week) {
            case 1:
                returnValue = "\u661f\u671f\u5929";
                break;
            case 2:
                returnValue = "\u661f\u671f\u4e00";
                break;
            case 3:
                returnValue = "\u661f\u671f\u4e8c";
                break;
            case 4:
                returnValue = "\u661f\u671f\u4e09";
                break;
            case 5:
                returnValue = "\u661f\u671f\u56db";
                break;
            case 6:
                returnValue = "\u661f\u671f\u4e94";
                break;
            default:
                returnValue = "\u661f\u671f\u516d";
                break;
        }
        return returnValue;
    }

    public static String getCurrentTime(long millis) {
        // When the minutes are zero, the unpadded hour plus a suffix is returned, e.g. 08:00 gives
        // "8" and the suffix. Otherwise one leading zero is stripped, so 09:30 gives "9:30"; a
        // parse failure falls through to that second form.
        String time = TimeUtils.date2String(new Date(millis), "HH:mm");
        String[] ts = time.split(":");
        try {
            if (Integer.parseInt(ts[1]) == 0) {
                return Integer.parseInt(ts[0]) + "\u70b9";
            }
        } catch (Exception e) {
        }
        return time.startsWith("0") ? time.substring(1) : time;
    }

    public static String getTimeLength(long millis) {
        // Counts whole minutes only: 5,400,000 ms gives 90, so hh 1 and mi 30. An exact hour omits
        // the minute part, and anything under an hour always returns minutes, even 0.
        int mi = (int) (millis / 1000) / 60;
        int hh = (mi / 60);
        mi = mi % 60;
        if (hh > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(hh).append("\u5c0f\u65f6");
            if (mi > 0) {
                sb.append(mi).append("\u5206\u949f");
            }
            return sb.toString();
        } else {
            return mi + "\u5206\u949f";
        }
    }
}
