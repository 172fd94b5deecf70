package com.prirevan.gooddriver.util;

import java.text.DecimalFormat;

public class FormatUtils {
    public static int formatN0(float n) {
        // Rounds half up: 2.5 gives 3, -2.5 gives -2.
        return Math.round(n);
    }

    /**
     * "#" patterns drop trailing zeros, e.g. 2.50 formats as "2.5", and round half-even, so 0.25
     * gives 0.2.
     */
    private static final DecimalFormat N1 = new DecimalFormat("#.#");

    public static float formatN1(double n) {
        return _parseFloat(N1.format(n));
    }

    private static final DecimalFormat N2 = new DecimalFormat("#.##");

    public static float formatN2(double n) {
        return _parseFloat(N2.format(n));
    }

    private static final DecimalFormat N3 = new DecimalFormat("#.###");

    public static float formatN3(double n) {
        return _parseFloat(N3.format(n));
    }

    private static final DecimalFormat N4 = new DecimalFormat("#.####");

    public static float formatN4(double n) {
        return _parseFloat(N4.format(n));
    }

    /**
     * DecimalFormat uses the default locale; where the decimal separator is a comma, "2,5" makes
     * parseFloat throw NumberFormatException.
     */
    private static float _parseFloat(String str) {
        return Float.parseFloat(str);
    }
}
