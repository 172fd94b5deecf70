package com.prirevan.gooddrivernew.sqlite.gooddriver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Static facade over the single GooddriverDictDatabase instance (Gooddriver_DICT.db, copied from assets), like VehicleBaseHelper.
 */
public abstract class GooddriverDictBaseHelper {

    private static GooddriverDictDatabase getInstance() {
        return GooddriverDictDatabase.getInstance();
    }

    public static SQLiteDatabase getWritableDatabase() {
        return getInstance().getWritableDatabase();
    }

    public static SQLiteDatabase getReadableDatabase() {
        return getInstance().getReadableDatabase();
    }

    public static void lock() {
        getInstance().lock();
    }

    public static void unlock() {
        getInstance().unlock();
    }

    /**
     * 关闭数据库
     */
    public static void closeDb(SQLiteDatabase db) {
        if (db != null)
            try {
                db.close();
            } catch (Exception e) {
            }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor != null)
            try {
                cursor.close();
            } catch (Exception e) {
            }
    }
}
