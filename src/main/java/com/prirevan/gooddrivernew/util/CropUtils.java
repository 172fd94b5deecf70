package com.prirevan.gooddrivernew.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path of a picture picked from the album, for the crop screen below API 24.
 */
public class CropUtils {

    /**
     * A file Uri gives its own path; a content Uri gives its "_data" column, or its own path when
     * the provider answers nothing.
     */
    public static String getPath(Context context, Uri uri) {
        // A null Uri gives null.
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // This is the fallback when there is no cursor or the query returns no row.
        String path = uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The column may hold null, and that null is returned as is.
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
