/*
 * Appends timestamped lines to one file per day in the app's private files directory. write does
 * nothing until init has set that directory.
 */
package com.prirevan.gooddriver.util;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * 日志文件, 每天一个, init之前不写
 */
public class LogFileUtils {

    private static File sLogDir = null;

    public static void init(Application application) {
        sLogDir = new File(application.getFilesDir(), "logs");
    }

    /**
     * Synchronized, so lines from several threads in this process do not interleave.
     */
    static synchronized void write(String tag, String msg) {
        if (sLogDir == null)
            return;
        if (!sLogDir.exists())
            sLogDir.mkdirs();
        Date now = new Date();
        File file = new File(sLogDir, TimeUtils.date2String(now, "yyyy-MM-dd") + ".txt");
        String line = TimeUtils.date2String(now, "HH:mm:ss.SSS") + " " + tag + ": " + msg + "\n";
        // The file is opened in append mode and closed after each line. An IOException is printed,
        // never thrown to the caller.
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
