/*
 * Handles uncaught exceptions by printing the trace, logging it under the ErrorHandler tag and
 * passing the full text to an overridable onError hook. Static helpers turn a throwable or the
 * current call stack into text and append an entry to a timestamped file in a given directory.
 */
package com.prirevan.gooddriver.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class ErrorHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        e.printStackTrace();
        String errorMessage = getErrorMessage(e);
        Log.e("ErrorHandler", errorMessage);
        onError(errorMessage);
    }

    protected void onError(String errorMessage) {
    }

    public static String getErrorMessage(Throwable e) {
        // Printing into a StringWriter gives the same text printStackTrace shows, causes included.
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.close();
        return writer.toString();
    }

    public static String getMethodStackTrace() {
        // The first frame is getMethodStackTrace itself, followed by its callers; frames are
        // joined with CRLF, and null is returned only for an empty trace.
        StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
        StringBuilder sb = null;
        for (StackTraceElement stackTraceElement : stackTrace) {
            if (sb == null) {
                sb = new StringBuilder();
            } else {
                sb.append("\r\n");
            }
            sb.append(stackTraceElement.toString());
        }
        return sb == null ? null : new String(sb);
    }

    public static void writeCrashLog(File path, String log) {
        if (!path.exists()) {
            // A directory that cannot be created drops the log silently.
            if (!path.mkdirs()) {
                return;
            }
        }
        // The name carries the time to the millisecond in yyMMddHHmmssSSS form, so two calls in
        // the same millisecond share a file, and append mode adds the second entry after the
        // first.
        File file = new File(path, "Crash_" + TimeUtils.date2String(new Date(), "yyMMddHHmmssSSS") + ".txt");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, true);
            fos.write(("[" + TimeUtils.date2String(new Date(), "yyyy-MM-dd HH:mm:ss.SSS") + "]" + log + "\r\n\r\n").getBytes());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
