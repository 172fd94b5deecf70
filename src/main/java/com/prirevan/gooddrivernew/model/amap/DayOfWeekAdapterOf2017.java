/*
 * Workday calendar for 2017. isWorkDay checks a per-month list of days off and extra working days
 * and otherwise treats weekdays 1 to 5 as working, and both neighbouring-year boundary days are
 * reported as days off. DayOfWeekAdapter.getDayOfWeek calls these methods to build the flags for
 * switchDay.
 */
package com.prirevan.gooddrivernew.model.amap;

public final class DayOfWeekAdapterOf2017 extends DayOfWeekAdapter {
    public DayOfWeekAdapterOf2017() {
        super(2017);
    }

    @Override
    protected boolean isWorkDay(int month, int day, int dayOfWeek) {
        // 法定节假日及调休上班日，其余周一至周五为工作日
        switch (month) {
            case 1:
                if (day == 1 || day == 2) return false;
                if (day == 22) return true;
                switch (day) {
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                        return false;
                }
                break;
            case 2:
                if (day == 1 || day == 2) return false;
                if (day == 4) return true;
                break;
            case 4:
                if (day == 1) return true;
                if (day == 2 || day == 3 || day == 4) return false;
                break;
            case 5:
                if (day == 1) {
                    return false;
                } else if (day == 27) {
                    return true;
                }
                switch (day) {
                    case 28:
                    case 29:
                    case 30:
                        return false;
                }
                break;
            case 9:
                if (day == 30) {
                    return true;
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
                    case 8:
                        return false;
                }
                break;
        }
        // Reached only when no override matched; dayOfWeek is the plain 1 to 7 weekday supplied by
        // the caller.
        return dayOfWeek == 1 ||
                dayOfWeek == 2 ||
                dayOfWeek == 3 ||
                dayOfWeek == 4 ||
                dayOfWeek == 5;
    }

    @Override
    protected boolean isWorkDayOfPreYearLastDay() {
        // This fixed answer is used only when day 1 of month 1 looks back across the year edge.
        return false;
    }

    @Override
    protected boolean isWorkDayOfNextYearFirstDay() {
        return false;
    }
}
