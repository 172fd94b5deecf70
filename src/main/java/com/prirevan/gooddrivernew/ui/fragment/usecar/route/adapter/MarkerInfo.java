package com.prirevan.gooddrivernew.ui.fragment.usecar.route.adapter;

import com.amap.api.maps.model.BitmapDescriptor;
import com.prirevan.gooddrivernew.controler.DataFormatControler;
import com.prirevan.gooddrivernew.gaode.util.AmapIconUtil;
import com.prirevan.gooddrivernew.tools.TimeHelper;

/**
 * Icons and text lines of the driving-event markers on the route map.
 */
public class MarkerInfo
{
    /**
     * The icon of an event by its code; null for a code that has none.
     */
    public static BitmapDescriptor getBitmapDescriptor(String code, int flag, int assess)
    {
        // The icon depends on the code alone.
        return AmapIconUtil.getSafe(code);
    }

    /**
     * Adds one line to the info text, starting the text when sb is null.
     */
    public static StringBuilder getStringBuffer(StringBuilder sb, String line)
    {
        // A null builder starts the text, so the first line gets no leading newline: lines "a" and
        // "b" give "a\nb".
        if (sb == null)
        {
            return new StringBuilder(line);
        }
        // Appends to the same builder and returns it, so callers may ignore the return value after
        // the first line.
        return sb.append('\n').append(line);
    }

    public static String formatSpeed(float speed)
    {
        return DataFormatControler.formatSpeed(speed) + "km/h";
    }

    /**
     * The distance in metres, shown in 米 or 公里.
     */
    public static String formatMileage(float dist)
    {
        return DataFormatControler.formatUnitDistance(dist);
    }

    /**
     * The duration in seconds.
     */
    public static String formatTime(float seconds)
    {
        return TimeHelper.getHHMMSS(seconds);
    }
}
