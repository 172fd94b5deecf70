/*
 * Static shortcuts that pass each call on to the single VehicleDatabase instance, so callers can
 * reach its databases, lock, unlock and context without holding a reference. It also has close
 * helpers for databases and cursors that accept null.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class VehicleBaseHelper
{
    private static VehicleDatabase getInstance()
    {
        return VehicleDatabase.getInstance();
    }

    public static SQLiteDatabase getWritableDatabase()
    {
        return getInstance().getWritableDatabase();
    }

    public static SQLiteDatabase getReadableDatabase()
    {
        return getInstance().getReadableDatabase();
    }

    public static void lock()
    {
        getInstance().lock();
    }

    public static void unlock()
    {
        getInstance().unlock();
    }

    public static Context getContext()
    {
        return getInstance().getContext();
    }

    /**
     * 关闭数据库
     *
     * @param db
     */
    public static void closeDB(SQLiteDatabase db)
    {
        // A null argument is ignored and any exception from closing is swallowed, so callers can
        // call this in a finally block without checks.
        if (db != null)
            try
            {
                db.close();
            } catch (Exception e)
            {
            }
    }

    public static void closeCursor(Cursor cursor)
    {
        if (cursor != null)
            try
            {
                cursor.close();
            } catch (Exception e)
            {
            }
    }
}
