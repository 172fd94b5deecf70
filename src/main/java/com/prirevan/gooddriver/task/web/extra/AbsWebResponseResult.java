/*
 * Defines the error code, error message and no-record flag that every server result exposes, plus
 * static helpers that read trimmed boolean text and build a display message for a failed result.
 */
package com.prirevan.gooddriver.task.web.extra;

public abstract class AbsWebResponseResult {

    public abstract int getErrorCode();

    public abstract String getErrorMessage();

    public abstract boolean isNoRecord();

    /**
     * Case-sensitive: only the exact text "true" after trimming matches. Null gives false here and
     * also in isFalse, so null counts as neither value.
     */
    public static boolean isTrue(String code) {
        return code != null && code.trim().equals("true");
    }

    public static boolean isFalse(String code) {
        return code != null && code.trim().equals("false");
    }

    public static String getMessage(AbsWebResponseResult result) {
        if (result == null) return null;
        // A zero or negative code counts as no error and gives null; code 10030 with message m
        // gives "(10030)m".
        if (result.getErrorCode() > 0) {
            return "(" + result.getErrorCode() + ")" + result.getErrorMessage();
        }
        return null;
    }

}
