/*
 * Works out weekday codes that take workday swaps into account. getDayOfWeek turns a Calendar into
 * 1 (Monday) to 7 (Sunday). For 2017 to 2019 it lets that year's adapter collect workday flags for
 * the day and its neighbours and pass them to switchDay; other years keep the plain weekday. A
 * negative code means the day is shown as that weekday with the (转) mark, and isWorkDay, toCN and
 * the previous/next helpers all read these signed codes. The three adapters are static and shared
 * by every caller.
 */
package com.prirevan.gooddrivernew.model.amap;

import java.util.Calendar;

public final class DayOfWeek {

    /**
     * There is one adapter per supported year; a year with no adapter here skips holiday handling
     * entirely.
     */
    private static final DayOfWeekAdapter mDayOfWeekAdapterOf2017 = new DayOfWeekAdapterOf2017();
    private static final DayOfWeekAdapter mDayOfWeekAdapterOf2018 = new DayOfWeekAdapterOf2018();
    private static final DayOfWeekAdapter mDayOfWeekAdapterOf2019 = new DayOfWeekAdapterOf2019();

    /**
     * 根据前一天、当天、后一天是否工作日换算周几，负值表示调休(转)
     */
    public static int switchDay(int currentDay, boolean isPreWorkDay, boolean isCurrentWorkDay, boolean isNextWorkDay) {
        // For every input the result keeps the day's workday status. A working day maps to 1 to 5
        // or to -1, -2, -4 or -5, all of which isWorkDay accepts; a day off maps to -6, -7, 6 or
        // 7, which it rejects. For example, a working Saturday (6) whose previous day works and
        // whose next day is off becomes -5, shown as 周五(转).
        if (isCurrentWorkDay) {
            switch (currentDay) {
                case 1:
                    if (isPreWorkDay) {
                        if (isNextWorkDay) {
                            currentDay = -2;
                        } else {
                            currentDay = -5;
                        }
                    } else {
                        if (isNextWorkDay) {
                            //不变
                        } else {
                            currentDay = -5;
                        }
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    if (isPreWorkDay) {
                        if (isNextWorkDay) {
                            //不变
                        } else {
                            currentDay = -5;
                        }
                    } else {
                        if (isNextWorkDay) {
                            currentDay = -1;
                        } else {
                            currentDay = -5;
                        }
                    }
                    break;
                case 5:
                    if (isPreWorkDay) {
                        if (isNextWorkDay) {
                            currentDay = -4;
                        } else {
                            //不变
                        }
                    } else {
                        if (isNextWorkDay) {
                            currentDay = -1;
                        } else {
                            currentDay = -5;
                        }
                    }
                    break;
                case 6:
                case 7:
                    if (isPreWorkDay) {
                        if (isNextWorkDay) {
                            currentDay = -2;
                        } else {
                            currentDay = -5;
                        }
                    } else {
                        if (isNextWorkDay) {
                            currentDay = -1;
                        } else {
                            currentDay = -5;
                        }
                    }
                    break;
                default:
                    // Only 1 to 7 are accepted; a code that is already negative is rejected here
                    // rather than converted again.
                    throw new IllegalArgumentException("illegal dayOfWeek " + currentDay);
            }
        } else {
            // For a weekday off (1 to 5), only the next day matters: the result is -7 if it works,
            // otherwise -6. A Wednesday off followed by a day off gives -6, shown as 周六(转).
            switch (currentDay) {
                case 6:
                    if (isPreWorkDay) {
                        if (isNextWorkDay) {
                            currentDay = -7;
                        } else {
                            //不变
                        }
                    } else {
                        if (isNextWorkDay) {
                            currentDay = -7;
                        } else {
                            currentDay = -6;
                        }
                    }
                    break;
                case 7:
                    if (isPreWorkDay) {
                        if (isNextWorkDay) {
                            currentDay = -7;
                        } else {
                            currentDay = -6;
                        }
                    } else {
                        if (isNextWorkDay) {
                            //不变
                        } else {
                            currentDay = -6;
                        }
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    if (isPreWorkDay) {
                        if (isNextWorkDay) {
                            currentDay = -7;
                        } else {
                            currentDay = -6;
                        }
                    } else {
                        if (isNextWorkDay) {
                            currentDay = -7;
                        } else {
                            currentDay = -6;
                        }
                    }
                    break;
                default:
                    throw new IllegalArgumentException("illegal dayOfWeek " + currentDay);
            }
        }
        return currentDay;
    }

    public static boolean isSameDayOfWeek(String nums, int day) {
        // Looks for the digit of the absolute day in the text, so nums "135" with day -3 matches;
        // a null nums never matches.
        return nums != null && nums.contains("" + (day < 0 ? -day : day));
    }

    /**
     * True when both codes are working days or both are days off under isWorkDay.
     */
    public static boolean isSameWorkDay(int day1, int day2) {
        if (isWorkDay(day1)) {
            return isWorkDay(day2);
        } else {
            return !isWorkDay(day2);
        }
    }

    /**
     * 获得周几
     *
     * @param calendar
     * @return
     */
    public static int getDayOfWeek(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 and Saturday as 7; this shifts to Monday 1 through Sunday 7,
        // the numbering the adapters and switchDay expect.
        day = day == Calendar.SUNDAY ? 7 : day - 1;
        switch (calendar.get(Calendar.YEAR)) {
            case 2017:
                // Calendar.MONTH is zero-based, hence the +1 to give the adapters months 1 to 12.
                return mDayOfWeekAdapterOf2017.getDayOfWeek(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), day);
            case 2018:
                return mDayOfWeekAdapterOf2018.getDayOfWeek(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), day);
            case 2019:
                return mDayOfWeekAdapterOf2019.getDayOfWeek(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), day);
        }
        // Years without an adapter return the unsigned weekday, which isWorkDay treats as working
        // from Monday to Friday.
        return day;
    }

    public static int getCurrentDayOfWeek(int dayOfWeek) {
        return dayOfWeek < 0 ? -dayOfWeek : dayOfWeek;
    }

    /**
     * The sign is kept while wrapping: 7 goes to 1, -7 goes to -1, and -3 goes to -4.
     */
    public static int getNextDayOfWeek(int dayOfWeek) {
        if (dayOfWeek > 0) {
            return dayOfWeek == 7 ? 1 : dayOfWeek + 1;
        } else {
            return dayOfWeek == -7 ? -1 : dayOfWeek - 1;
        }
    }

    /**
     * Mirrors getNextDayOfWeek: 1 goes to 7, -1 goes to -7, and -3 goes to -2.
     */
    public static int getPreDayOfWeek(int dayOfWeek) {
        if (dayOfWeek > 0) {
            return dayOfWeek == 1 ? 7 : dayOfWeek - 1;
        } else {
            return dayOfWeek == -1 ? -7 : dayOfWeek + 1;
        }
    }

    /**
     * Matches the day regardless of the (转) sign, so both -5 and 5 match 5.
     */
    public static boolean isSameDayOfWeek(int currentDay, int day) {
        return currentDay == day || currentDay == -day;
    }

    /**
     * 是否工作日
     *
     * @param dayOfWeek
     * @return
     */
    public static boolean isWorkDay(int dayOfWeek) {
        // Only Saturday and Sunday codes, signed or not, count as days off; a swapped working
        // Saturday coded -5 is a workday.
        return !(dayOfWeek == -7
                || dayOfWeek == -6
                || dayOfWeek == 6
                || dayOfWeek == 7);
    }

    /**
     * 周几转汉字显示
     *
     * @param dayOfWeek
     * @return
     */
    public static String toCN(int dayOfWeek) {
        switch (dayOfWeek) {
            case -7:
                return "周日(转)";
            case -6:
                return "周六(转)";
            case -5:
                return "周五(转)";
            case -4:
                return "周四(转)";
            case -3:
                return "周三(转)";
            case -2:
                return "周二(转)";
            case -1:
                return "周一(转)";
            case 1:
                return "周一";
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";
            case 7:
                return "周日";
        }
        // Any code outside ±1 to ±7, including 0, gives null.
        return null;
    }
}
