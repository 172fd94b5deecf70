/*
 * Builds app directory paths as strings under one root, found once and cached in a static field.
 * Nothing here creates the directories.
 */
package com.prirevan.gooddriver.util;

import android.content.Context;

import java.io.File;

/**
 * 应用的目录,init之后可用;返回的路径都以分隔符结尾
 */
public class PathUtils {

    private static String sAppRootPath = null;

    public static void init(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, and internal
        // storage is used then.
        File root = context.getExternalFilesDir(null);
        if (root == null)
            root = context.getFilesDir();
        sAppRootPath = root.getAbsolutePath() + File.separator;
    }

    public static String getAppRootPath(Context context) {
        // Initializes lazily on first use when a context is given.
        if (sAppRootPath == null && context != null)
            init(context);
        return sAppRootPath;
    }

    /**
     * 长期保存的文件
     */
    public static String getPersistentRootPath(Context context) {
        return getAppRootPath(context) + "Persistent" + File.separator;
    }

    /**
     * 可随时清理的文件
     */
    public static String getTempRootPath(Context context) {
        return getAppRootPath(context) + "Temp" + File.separator;
    }

    public static String getTempTempPath(Context context) {
        // A Temp folder nested inside the Temp root.
        return getTempRootPath(context) + "Temp" + File.separator;
    }

    public static String getDownloadPicturePath(Context context) {
        return getAppRootPath(context) + "Picture" + File.separator;
    }
}
