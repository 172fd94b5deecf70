/*
 * Base for one year's workday calendar. Subclasses say whether a given month and day is worked,
 * and whether the days just outside the year are worked. getDayOfWeek asks about the day itself,
 * the day before and the day after, crossing month and year edges, and hands the three answers to
 * DayOfWeek.switchDay to get the signed weekday code.
 */
package com.prirevan.gooddrivernew.model.amap;

public abstract class DayOfWeekAdapter {
    private final int year;

    public DayOfWeekAdapter(int year) {
        this.year = year;
    }

    public final int getYear() {
        return year;
    }

    protected abstract boolean isWorkDay(int month, int day, int dayOfWeek);

    protected abstract boolean isWorkDayOfPreYearLastDay();

    protected abstract boolean isWorkDayOfNextYearFirstDay();

    /**
     * 是否闰年
     * @return
     */
    private boolean isLeapYear(){
        // Follows the Gregorian rule: divisible by 4, except centuries not divisible by 400. 2017
        // to 2019 are not leap years, so February ends on 28.
        return year % 4 == 0
                && (year % 100 != 0
                || year % 400 == 0);
    }
    /**
     * 获得月份的最后一天 是几号
     * @param month 月份 1～12
     * @return
     */
    private int getMonthLastDay(int month) {
        switch (month) {
            case 2:
                //二月
                return isLeapYear() ? 29 : 28;
            case 1:
            case 3:
            case 5:
            case 10:
            case 12:
            case 7:
            case 8:
                return 31;
            // Covers months 4, 6, 9 and 11, and also any month number outside 1 to 12.
            default:
                return 30;
        }
    }

    /**
     * @param month  月份 1～12
     * @param day    几号
     * @param currentDay 周几 1～7
     * @return
     */
    final int getDayOfWeek(int month, int day,
                           int currentDay) {
        // The weekday passed for each neighbour is shifted with wrap-around, so Monday's previous
        // day is 7 and Sunday's next day is 1.
        boolean isPreWorkDay;
        boolean isCurrentWorkDay = isWorkDay(month, day, currentDay);
        boolean isNextWorkDay;

        // On day 1 the previous day is the last day of the previous month, so month 3 day 1 on a
        // Monday asks isWorkDay(2, 28, 7). Month 1 falls back to the previous year's last day
        // instead.
        if (day == 1) {
            //月份的第一天去找上一个月的最后一天
            if (month == 1) {
                //1月份说明去前一年的最后一天看
                isPreWorkDay = isWorkDayOfPreYearLastDay();
            } else {
                //其他 找当前月份的前一个月的最后一天
                isPreWorkDay = isWorkDay(month - 1, getMonthLastDay(month - 1),
                        currentDay == 1 ? 7 : currentDay - 1);
            }
            //第一天找第二天
            isNextWorkDay = isWorkDay(month, day + 1,
                    currentDay == 7 ? 1 : currentDay + 1);
        } else {
            isPreWorkDay = isWorkDay(month, day - 1,
                    currentDay == 1 ? 7 : currentDay - 1);
            //最后一天找下一个月的第一天 12月去找下一年的第一天
            if (day == getMonthLastDay(month)) {
                if (month == 12) {
                    isNextWorkDay = isWorkDayOfNextYearFirstDay();
                } else {
                    isNextWorkDay = isWorkDay(month + 1, 1,
                            currentDay == 7 ? 1 : currentDay + 1);
                }
            } else {
                isNextWorkDay = isWorkDay(month, day + 1,
                        currentDay == 7 ? 1 : currentDay + 1);
            }
        }

        currentDay = DayOfWeek.switchDay(currentDay, isPreWorkDay, isCurrentWorkDay, isNextWorkDay);

        return currentDay;
    }

}
