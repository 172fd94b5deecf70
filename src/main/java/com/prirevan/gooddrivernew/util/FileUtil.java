package com.prirevan.gooddrivernew.util;

import android.content.Context;

import java.io.File;

/**
 * Files of the licence screens: the photo the OCR camera takes and the folder of the cropped album
 * picture. The external cache is used when there is one, so that the system crop can write there;
 * both caches are roots of the fileProvider.
 */
public class FileUtil {

    /**
     * The photo handed to CameraActivity and read back when it returns; every call gives the
     * same file.
     */
    public static File getSaveFile(Context context) {
        // The name is fixed, so each new photo replaces the last one.
        return new File(getCachePath(context), "license.jpg");
    }

    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is not available, so the internal
        // cache is used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
