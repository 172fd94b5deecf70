package com.prirevan.gooddrivernew.sqlite.gooddriver;

import android.database.sqlite.SQLiteDatabase;

/**
 * Static facade over the single GooddriverDictDatabase instance (Gooddriver_DICT.db, copied from
 * assets), like GooddriverBaseHelper, whose closeDb and closeCursor it shares.
 */
public abstract class GooddriverDictBaseHelper extends GooddriverBaseHelper {

    /**
     * These static methods hide the parent's rather than override them. The class named at the
     * call site picks the database, so GooddriverDictBaseHelper.getReadableDatabase() reaches the
     * dictionary one.
     */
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
}
