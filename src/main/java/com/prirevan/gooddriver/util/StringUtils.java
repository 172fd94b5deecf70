/*
 * Turns numbers into text with US symbols and half-up rounding, so the output never depends on the
 * device locale; the formatN patterns drop trailing zeros where the other patterns keep them.
 */
package com.prirevan.gooddriver.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 数字转文字: formatN保留固定位数的小数, formatNn最多保留n位小数(去掉末尾的0)
 */
public class StringUtils {

    public static String format(String format, Object... args) {
        // Locale.US keeps '.' as the decimal separator and ASCII digits for every placeholder.
        return String.format(Locale.US, format, args);
    }

    public static String format0(double value) {
        return _format("0", value);
    }

    public static String format1(double value) {
        return _format("0.0", value);
    }

    public static String format2(double value) {
        return _format("0.00", value);
    }

    public static String format3(double value) {
        return _format("0.000", value);
    }

    public static String formatN0(double value) {
        return _format("0", value);
    }

    public static String formatN1(double value) {
        return _format("0.#", value);
    }

    public static String formatN2(double value) {
        return _format("0.##", value);
    }

    public static String formatN6(double value) {
        return _format("0.######", value);
    }

    private static String _format(String pattern, double value) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // HALF_UP replaces DecimalFormat's default HALF_EVEN: format2(0.125) gives "0.13", not
        // "0.12"; formatN1(1.25) gives "1.3", and formatN2(1.5) gives "1.5".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
