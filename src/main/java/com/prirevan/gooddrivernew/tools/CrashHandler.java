package com.prirevan.gooddrivernew.tools;

import com.prirevan.gooddriver.util.ErrorHandler;

/**
 * Catches what no thread catches and writes its trace to the app log, which the log upload sends.
 */
public class CrashHandler extends ErrorHandler {

    public static void handleCrash() {
        // This replaces the process-wide default handler, for every thread without a handler of
        // its own.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    @Override
    protected void onError(String errorMessage) {
        LogHelper.write(errorMessage);
    }
}
