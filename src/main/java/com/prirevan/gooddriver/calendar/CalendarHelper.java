package com.prirevan.gooddriver.calendar;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Date;

public class CalendarHelper {

    /**
     * Keeps the calendar day of the date, at the start of that day.
     */
    public static DateTime convertDateToDateTime(Date date) {
        return new LocalDate(date).toDateTimeAtStartOfDay();
    }

    /**
     * The days of the whole weeks that cover the month (1-12), from the first day of the week
     * that holds the 1st to the last day of the week that holds the month's last day.
     *
     * @param startDayOfWeek first day of a week, as java.util.Calendar counts it: 1 = Sunday ... 7 = Saturday
     */
    public static ArrayList<DateTime> getFullWeeks(int month, int year, int startDayOfWeek) {
        // Rolls over the year: month 12 gives December 1 to December 31.
        LocalDate first = new LocalDate(year, month, 1);
        LocalDate last = first.plusMonths(1).minusDays(1);
        // joda counts Monday = 1 ... Sunday = 7; "% 7 + 1" turns that into Sunday = 1 ... Saturday = 7
        LocalDate start = first.minusDays((first.getDayOfWeek() % 7 + 1 - startDayOfWeek + 7) % 7);
        // The day before startDayOfWeek: Sunday (1) gives 7 (Saturday), Monday (2) gives 1
        // (Sunday).
        int endDayOfWeek = (startDayOfWeek + 5) % 7 + 1;
        // Days forward to the week's last day. Example: last day on Tuesday (3) with Saturday (7)
        // as end gives 4. The list is always whole weeks, 28 to 42 days.
        LocalDate end = last.plusDays((endDayOfWeek - (last.getDayOfWeek() % 7 + 1) + 7) % 7);

        ArrayList<DateTime> list = new ArrayList<>();
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            // Start of the day in the default time zone.
            list.add(day.toDateTimeAtStartOfDay());
        }
        return list;
    }
}
