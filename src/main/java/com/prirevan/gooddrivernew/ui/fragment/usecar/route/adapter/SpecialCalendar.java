package com.prirevan.gooddrivernew.ui.fragment.usecar.route.adapter;

import java.util.Calendar;

/**
 * Month arithmetic for the week strip. Weekdays count from Sunday = 0 to Saturday = 6, the column
 * order of the strip, so a month's first weekday is also the number of cells the previous month
 * fills in its first week.
 */
public class SpecialCalendar
{
    public boolean isLeapYear(int year)
    {
        // This is the Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    /**
     * Month 0 is taken as December, the month before January.
     */
    public int getDaysOfMonth(boolean isLeapyear, int month)
    {
        // Month is 1-based here. 0, and any other value not listed, falls through to 31 days.
        switch (month)
        {
            case 2:
                return isLeapyear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * The weekday of the first day of the month (1 to 12).
     */
    public int getWeekdayOfMonth(int year, int month)
    {
        // For example, a month that starts on a Wednesday gives 3, meaning the previous month
        // fills three cells.
        return getWeekDayOfLastMonth(year, month, 1);
    }

    /**
     * The weekday of the given day of the month, e.g. of its last day.
     */
    public int getWeekDayOfLastMonth(int year, int month, int day)
    {
        Calendar cal = Calendar.getInstance();
        // clear() drops the current time fields, so only the date set below counts.
        cal.clear();
        // Calendar months are 0-based, hence month - 1.
        cal.set(year, month - 1, day);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7. Subtracting 1 gives Sunday 0 through
        // Saturday 6.
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
