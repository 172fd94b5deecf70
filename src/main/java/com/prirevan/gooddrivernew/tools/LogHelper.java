/*
 * Keeps an app-private text log, Log.txt, through one lazily built instance tied to MainApp.mApp,
 * appending timestamped lines and echoing each one to logcat through d. Calling initLogFile first
 * opens the append stream and puts a device and app info line into the file. deleteLogFile removes
 * the file and reopens it the same way. getLogZipFile copies the current log into a zip named
 * after the user id and time. The static d/i/w/e wrappers pass to android.util.Log only while
 * DEBUGLOG is set.
 */
package com.prirevan.gooddrivernew.tools;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.prirevan.gooddriver.util.AppTool;
import com.prirevan.gooddriver.util.SystemTool;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.task.web.TaskConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogHelper {

    /**
     * Compile-time true, so every wrapper below always reaches android.util.Log.
     */
    private static final boolean DEBUGLOG = true;

    private static LogHelper instance;

    private static final String TAG = "LogHelper";

    private FileOutputStream fileOutputStream;

    private final Context mContext;

    private LogHelper(Context context) {
        mContext = context;
    }

    /**
     * Built on first use from MainApp.mApp, so that field must be set before any static method
     * here runs.
     */
    private static LogHelper getInstance() {
        if (instance == null) {
            instance = new LogHelper(MainApp.mApp);
        }
        return instance;
    }

    private boolean deleteFile() {
        File file = new File(mContext.getFilesDir().getPath() + "/Log.txt");
        // Reopening happens only when the delete succeeds; a missing file makes delete return
        // false and leaves the stream as it was.
        boolean isSuccess = file.delete();
        if (isSuccess)
            isSuccess = initFile();
        return isSuccess;
    }

    private boolean initFile() {
        boolean isSuccess = initFileOutputStream();
        if (isSuccess) {
            // 写入第一行信息
            write(getInfo());
        }

        return isSuccess;
    }

    private String getInfo() {
        String s = null;
        try {
            // Any exception here leaves s null, and writeMessage then records the text "null" as
            // the first line.
            s = "App version androidNew"+ AppTool.getVersionName(mContext) + TaskConfig.VERSION_FLAG + "|"
                    + SystemTool.getSystemVersion() + "|" + SystemTool.getDeviceModel() + "|" + Build.MANUFACTURER
                    + SystemTool.getAndroidId(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    private boolean initFileOutputStream() {
        boolean isSuccess = false;
        try {
            // MODE_APPEND keeps earlier lines across app restarts instead of truncating the file.
            fileOutputStream = mContext.openFileOutput("Log.txt", Context.MODE_PRIVATE | Context.MODE_APPEND);
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Counts consecutive failed writes and goes back to 0 after any success.
     */
    private int reWriteCount = 0;

    private void writeMessage(String message) {
        try {
            String line = "[" + TimeHelper.getSimpleTime(System.currentTimeMillis()) + "]    " + message + "\r\n";
            fileOutputStream.write(line.getBytes());
            fileOutputStream.flush();
            reWriteCount = 0;
        } catch (Exception e) {
            // Also covers a write before initLogFile: the null stream throws, gets opened here and
            // the retry succeeds, though without the info line. The count goes 0→1→2→3→4, so one
            // failing message gets the first attempt plus four retries, five tries in all.
            initFileOutputStream();
            if (reWriteCount <= 3) {
                reWriteCount = reWriteCount + 1;
                writeMessage(message);
            }
        }
    }

    public static void initLogFile() {
        getInstance().initFile();
    }

    public static boolean deleteLogFile() {
        return getInstance().deleteFile();
    }

    public static void write(String message) {
        getInstance().writeMessage(message);
        
        // Appending "" turns a null message into "null", so the logcat call gets a non-null
        // string.
        LogHelper.d(TAG, message + "");
    }
    
    public static void d(String tag, String msg) {
        if (DEBUGLOG) {
            Log.d(tag, msg);
        }
    }
    
    public static void i(String tag, String msg) {
        if (DEBUGLOG) {
            Log.i(tag, msg);
        }
    }
    
    public static void w(String tag, String msg) {
        if (DEBUGLOG) {
            Log.w(tag, msg);
        }
    }
    
    public static void e(String tag, String msg) {
        if (DEBUGLOG) {
            Log.e(tag, msg);
        }
    }
    
    public static void w(String tag, String msg, Throwable tr) {
        if (DEBUGLOG) {
            Log.w(tag, msg, tr);
        }
    }
    
    public static void e(String tag, String msg, Throwable tr) {
        if (DEBUGLOG) {
            Log.e(tag, msg, tr);
        }
    }
    
    public static void printStackTrace(Exception e) {
        e.printStackTrace();
    }

    public static File getLogZipFile() {
        return getInstance().getZipFile();
    }

    private File getZipFile() {
        File file = null;
        ZipOutputStream out = null;
        FileInputStream fis = null;
        try {
            File dir = mContext.getFilesDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file1 = new File(dir, "Log.txt");

            fis = new FileInputStream(file1);

            int userId = UserControler.getUserId();
            // For user id 42 this gives a file named 42_Log_ followed by the time, and the zip
            // entry inside has the same base name with .txt.
            String filename = userId + "_Log_" + TimeHelper.getSimpleTime(System.currentTimeMillis());
            file = new File(dir, filename + ".zip");
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            out = new ZipOutputStream(new FileOutputStream(file));
            out.putNextEntry(new ZipEntry(filename + ".txt"));
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 only at end of file, so the loop copies every chunk until then.
            while ((len = fis.read(buf)) >= 0) {
                out.write(buf, 0, len);
                out.flush();
            }
            // Each stream is set to null after it closes, so the finally block does not close it a
            // second time.
            fis.close();
            fis = null;
            out.close();
            out = null;
            i(TAG, "getZipFile succeed");

            return file;
        } catch (Exception e) {
            // A missing Log.txt or any I/O error ends here: the partial zip is removed, the error
            // is written into the log itself and the caller gets null.
            if (file != null && file.exists()) {
                file.delete();
            }
            e.printStackTrace();
            write(TAG + " getZipFile " + e);
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
