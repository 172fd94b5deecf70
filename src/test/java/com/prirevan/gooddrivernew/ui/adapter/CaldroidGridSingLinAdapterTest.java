/*
 * Checks the week strip adapter's day positions, trip counts and selection. The constructor and
 * refresh take a year, a month, a week number and a flag. Positions 0 to 6 run from Sunday to
 * Saturday, so the first week of a month can reach back into the previous month.
 */
package com.prirevan.gooddrivernew.ui.adapter;

import static org.junit.Assert.assertEquals;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.model.RouteDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The week strip of the trip list. */
@RunWith(RobolectricTestRunner.class)
public class CaldroidGridSingLinAdapterTest
{
    /**
     * Builds a RouteDay from a yyyy-MM-dd date and a trip count.
     */
    private static RouteDay day(String date, int count)
    {
        RouteDay day = new RouteDay();
        day.setDate(TimeUtils.string2Date(date, "yyyy-MM-dd"));
        day.setCount(count);
        return day;
    }

    @Test
    public void firstWeekOfJanuaryStartsWithDecembersTail()
    {
        // 2025-01-01 is a Wednesday: the strip starts on Sunday 2024-12-29
        CaldroidGridSingLinAdapter adapter = new CaldroidGridSingLinAdapter(RuntimeEnvironment.getApplication(), 2025, 1, 1, true);
        assertEquals("2024-12-29", adapter.getPositionDayStr(0));
        assertEquals("2024-12-31", adapter.getPositionDayStr(2));
        assertEquals("2025-01-01", adapter.getPositionDayStr(3));
        assertEquals("2025-01-04", adapter.getPositionDayStr(6));

        // Counts follow each position's date: position 2 is 2024-12-31 with 2 trips, position 3
        // has none, and position 4 is 2025-01-02 with 1.
        adapter.setRouteDayList(Arrays.asList(day("2024-12-31", 2), day("2025-01-02", 1)));
        assertEquals(2, adapter.getRouteCount(2));
        assertEquals(0, adapter.getRouteCount(3));
        assertEquals(1, adapter.getRouteCount(4));

        adapter.selectDay(4);
        assertEquals("2025-01-02", adapter.getSelectedDayStr());
        // After selectDay(4), getTodayPosition also reports 4.
        assertEquals(4, adapter.getTodayPosition());
    }

    @Test
    public void laterWeeksRunOnFromTheFirst()
    {
        // Week 2 of January 2025 begins on Sunday the 5th, right after week 1 ends on Saturday the
        // 4th.
        CaldroidGridSingLinAdapter adapter = new CaldroidGridSingLinAdapter(RuntimeEnvironment.getApplication(), 2025, 1, 2, false);
        assertEquals("2025-01-05", adapter.getPositionDayStr(0));
        assertEquals("2025-01-11", adapter.getPositionDayStr(6));
        // a month that starts on a Sunday has no leading days
        adapter.refresh(2024, 9, 1, 1, true);
        assertEquals("2024-09-01", adapter.getPositionDayStr(0));
    }
}
