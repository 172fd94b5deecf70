/*
 * Checks SpecialCalendar's leap-year rule, its month lengths in leap and common years, and its
 * weekday numbers against dates whose weekday is known. JUnit builds a new instance of the test
 * class for each test, so each test gets its own SpecialCalendar.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.route.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpecialCalendarTest
{
    private final SpecialCalendar sc = new SpecialCalendar();

    @Test
    public void leapYearsFollowTheGregorianRule()
    {
        assertTrue(sc.isLeapYear(2024));
        assertTrue(sc.isLeapYear(2000));
        // 1900 divides by 4 and by 100 but not by 400, so this case tells the full Gregorian rule
        // apart from a plain every-fourth-year test.
        assertFalse(sc.isLeapYear(1900));
        assertFalse(sc.isLeapYear(2023));
    }

    @Test
    public void daysOfMonthTakeMonthZeroAsDecember()
    {
        assertEquals(29, sc.getDaysOfMonth(true, 2));
        assertEquals(28, sc.getDaysOfMonth(false, 2));
        assertEquals(30, sc.getDaysOfMonth(false, 11));
        // Month 12 and month 0 both give December's 31 days, so month numbers here run from 1.
        assertEquals(31, sc.getDaysOfMonth(false, 12));
        // the week strip asks for "month - 1" in January
        assertEquals(31, sc.getDaysOfMonth(false, 0));
    }

    @Test
    public void weekdaysCountFromSunday()
    {
        // The weekday of the first of the month, numbered 0 for Sunday.
        assertEquals(0, sc.getWeekdayOfMonth(2024, 9));  // 2024-09-01 is a Sunday
        assertEquals(3, sc.getWeekdayOfMonth(2025, 1));  // 2025-01-01 is a Wednesday
        // Day 31 of month 8 gives 6, so the numbers run from 0 for Sunday to 6 for Saturday.
        assertEquals(6, sc.getWeekDayOfLastMonth(2024, 8, 31)); // 2024-08-31 is a Saturday
    }
}
