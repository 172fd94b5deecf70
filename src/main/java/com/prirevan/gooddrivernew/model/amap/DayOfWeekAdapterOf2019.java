/*
 * Workday calendar for 2019, in the same form as the other years. isWorkDay applies per-month
 * overrides and otherwise treats weekdays 1 to 5 as working, and both year-edge days are reported
 * as days off.
 */
package com.prirevan.gooddrivernew.model.amap;

public final class DayOfWeekAdapterOf2019 extends DayOfWeekAdapter {
    public DayOfWeekAdapterOf2019() {
        super(2019);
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
                    // Days 2 and 3 of month 2 are worked whatever the weekday, and days 4 to 10
                    // are off.
                    case 2:
                    case 3:
                        return true;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        return false;
                }
                break;
            case 4:
                if (day == 5 || day == 6 || day == 7) {
                    return false;
                } else if (day == 28) {
                    return true;
                }
                break;
            case 5:
                // Days 1 to 4 are off and day 5 is worked; any other day in the month uses the
                // weekday rule.
                if (day == 1 || day == 2 || day == 3 || day == 4) {
                    return false;
                } else if (day == 5) {
                    return true;
                }
                break;
            case 6:
                if (day == 7 || day == 8 || day == 9) {
                    return false;
                }
                break;
            case 9:
                if (day == 29) {
                    return true;
                }
                switch (day) {
                    case 13:
                    case 14:
                    case 15:
                        return false;
                }
                break;
            case 10:
                if (day == 12) {
                    return true;
                }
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
        }
        // Months with no case (3, 7, 8, 11 and 12) and unlisted days all end here.
        return dayOfWeek == 1 ||
                dayOfWeek == 2 ||
                dayOfWeek == 3 ||
                dayOfWeek == 4 ||
                dayOfWeek == 5;
    }

    @Override
    protected boolean isWorkDayOfPreYearLastDay() {
        return false;
    }

    @Override
    protected boolean isWorkDayOfNextYearFirstDay() {
        // Read when getDayOfWeek reaches the last day of month 12.
        return false;
    }
}
