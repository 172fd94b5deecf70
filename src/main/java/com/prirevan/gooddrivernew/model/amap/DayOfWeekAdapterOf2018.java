/*
 * Workday calendar for 2018, in the same form as the other years. isWorkDay applies per-month
 * overrides and otherwise treats weekdays 1 to 5 as working, and both year-edge days are reported
 * as days off.
 */
package com.prirevan.gooddrivernew.model.amap;

public final class DayOfWeekAdapterOf2018 extends DayOfWeekAdapter {
    public DayOfWeekAdapterOf2018() {
        super(2018);
    }

    @Override
    protected boolean isWorkDay(int month, int day, int dayOfWeek) {
        // 法定节假日及调休上班日，其余周一至周五为工作日
        switch (month) {
            case 1:
                if (day == 1) return false;
                break;
            case 2:
                switch (day) {
                    case 11:
                    case 24:
                        return true;
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                        return false;
                }
                break;
            case 4:
                if (day == 5 || day == 6 || day == 7) {
                    return false;
                } else if (day == 8) {
                    return true;
                }
                switch (day) {
                    case 28:
                        return true;
                    case 29:
                    case 30:
                        return false;
                }
                break;
            case 5:
                if (day == 1) return false;
                break;
            case 6:
                switch (day) {
                    case 16:
                    case 17:
                    case 18:
                        return false;
                }
                break;
            case 9:
                if (day == 29 || day == 30) {
                    return true;
                }
                switch (day) {
                    case 22:
                    case 23:
                    case 24:
                        return false;
                }
                break;
            case 10:
                switch (day) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        return false;
                }
                break;
            case 12:
                // Day 29 is worked and day 31 is off, while day 30 is left to the weekday rule.
                // Day 31 is also the day whose next-day flag comes from
                // isWorkDayOfNextYearFirstDay.
                switch (day) {
                    case 29:
                        return true;
                    case 31:
                        return false;
                }
                break;
        }
        return dayOfWeek == 1 ||
                dayOfWeek == 2 ||
                dayOfWeek == 3 ||
                dayOfWeek == 4 ||
                dayOfWeek == 5;
    }

    @Override
    protected boolean isWorkDayOfPreYearLastDay() {
        // Consulted only for the day before month 1 day 1, a day that isWorkDay itself marks as
        // off.
        return false;
    }

    @Override
    protected boolean isWorkDayOfNextYearFirstDay() {
        return false;
    }
}
