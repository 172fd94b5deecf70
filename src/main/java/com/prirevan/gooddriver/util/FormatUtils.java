/*
 * Rounds numbers to zero through four decimal places by formatting with a fixed pattern and
 * parsing the text back into a float.
 */
package com.prirevan.gooddriver.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatUtils {
    public static int formatN0(float n) {
        // Math.round rounds halves toward positive infinity: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(n);
    }

    /**
     * DecimalFormat's default HALF_EVEN rounding applies, and the # digits drop trailing zeros
     * with no grouping: 1.25 formats as 1.2, 2.0 as 2, and 12345.67 as 12345.7.
     */
    private static final DecimalFormat N1 = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.ROOT));

    public static float formatN1(double n) {
        return _parseFloat(N1.format(n));
    }

    private static final DecimalFormat N2 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ROOT));

    public static float formatN2(double n) {
        return _parseFloat(N2.format(n));
    }

    private static final DecimalFormat N3 = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.ROOT));

    public static float formatN3(double n) {
        return _parseFloat(N3.format(n));
    }

    private static final DecimalFormat N4 = new DecimalFormat("#.####", new DecimalFormatSymbols(Locale.ROOT));

    public static float formatN4(double n) {
        return _parseFloat(N4.format(n));
    }

    /**
     * The formats use root-locale symbols, so the decimal separator is always a dot, as parseFloat
     * expects.
     */
    private static float _parseFloat(String str) {
        return Float.parseFloat(str);
    }
}
