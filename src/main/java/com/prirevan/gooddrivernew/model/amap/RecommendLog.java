/*
 * Logging for route recommendation. writeLog always passes the message to log, and writes it with
 * the "DrivingRoadRecommend" prefix through LogHelper only after setIsWriteLog(true).
 */
package com.prirevan.gooddrivernew.model.amap;

import com.prirevan.gooddrivernew.tools.LogHelper;

public class RecommendLog {
    private static final String TAG = "DrivingRoadRecommend";
    /**
     * This flag is static and off by default, so one setIsWriteLog call switches LogHelper writing
     * on or off for every caller in the process.
     */
    private static boolean isWriteLog = false;

    public static void writeLog(String msg) {
        log(msg);
        if (isWriteLog) {
            LogHelper.write(TAG + " " + msg);
        }
    }


    public static void log(String msg) {
    }


    public static void setIsWriteLog(boolean isWriteLog) {
        RecommendLog.isWriteLog = isWriteLog;
    }
}
