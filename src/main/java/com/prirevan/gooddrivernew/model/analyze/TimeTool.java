/*
 * Converts hour and minute values to minutes of the day and formats them, delegating the text to
 * TimeHelper.toHHmm and the weekday name to DayOfWeek.toCN.
 */
package com.prirevan.gooddrivernew.model.analyze;

import com.prirevan.gooddrivernew.model.amap.DayOfWeek;
import com.prirevan.gooddrivernew.tools.TimeHelper;

public class TimeTool
{
    public static String formatMinute(int minute)
    {
        return TimeHelper.toHHmm(minute);
    }

    public static String formatTime(int week, int hour, int minute)
    {
        return DayOfWeek.toCN(week) + formatTime(hour, minute);
    }

    public static String formatTime(int hour, int minute)
    {
        return formatMinute(toMinute(hour, minute));
    }

    /**
     * Parses "HH:mm", e.g. "08:30" gives 8*60+30 = 510; null, a missing colon or a non-numeric
     * part all return -1.
     */
    public static int toMinute(String hhmm)
    {
        try
        {
            if (hhmm != null)
            {
                String[] hhmms = hhmm.split(":");
                return toMinute(Integer.parseInt(hhmms[0]), Integer.parseInt(hhmms[1]));
            }
        } catch (Exception ignored)
        {
        }
        return -1;
    }

    public static int toMinute(int hours)
    {
        // Multiplies by 60, like the two-argument overload.
        return hours * 60;
    }

    public static int toMinute(int hours, int minutes)
    {
        return hours * 60 + minutes;
    }
}
