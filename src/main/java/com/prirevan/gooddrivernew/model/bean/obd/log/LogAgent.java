/*
 * Routes log calls. writeLog goes to a LogHandler held by a lazily created singleton, while e, w,
 * i and d pass straight to android.util.Log. init installs the handler and replaces any earlier
 * one.
 */
package com.prirevan.gooddrivernew.model.bean.obd.log;

import android.util.Log;

public class LogAgent {

    private static LogAgent sLogAgent;
    private LogHandler mHandler;

    public static void init(LogHandler handler) {
        getInstance().setHandler(handler);
    }

    /**
     * Messages are dropped silently until a handler is set.
     */
    public static void writeLog(String string) {
        getInstance()._Log(string);
    }

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }

    public static LogAgent getInstance() {
        if (sLogAgent == null) {
            synchronized (LogAgent.class) {
                if (sLogAgent == null) {
                    sLogAgent = new LogAgent();
                }
            }
        }
        return sLogAgent;
    }

    /**
     * Passing null turns writeLog into a no-op.
     */
    public void setHandler(LogHandler handler) {
        mHandler = handler;
    }

    public LogHandler getLogHandler() {
        return mHandler;
    }

    private void _Log(String string) {
        if (mHandler != null) {
            mHandler.log(string);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
