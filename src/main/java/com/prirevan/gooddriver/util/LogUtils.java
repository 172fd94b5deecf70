/*
 * Sends debug messages to logcat and to the daily log file.
 */
package com.prirevan.gooddriver.util;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        LogFileUtils.write(tag, msg);
    }
}
