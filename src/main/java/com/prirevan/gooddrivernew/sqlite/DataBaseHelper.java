/*
 * Abstract SQLiteOpenHelper that always opens its database at framework version 1, with onCreate
 * and onUpgrade both final and empty, so subclasses cannot do schema setup or migration in those
 * callbacks. Subclasses can instead read and store a version per database name in the
 * DATABASE_VERSION shared preferences. A ReentrantLock behind lock and unlock lets callers
 * serialize access; both methods catch and print any exception rather than throwing it.
 */
package com.prirevan.gooddrivernew.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class DataBaseHelper extends SQLiteOpenHelper {

    public static final int MAX_SIZE = 5000;

    public static final String ASSETS_DATABASE_PATH = "databases/";

    private final Context mContext;
    private final Lock lock;

    public final void lock() {
        try {
            lock.lock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void unlock() {
        try {
            lock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DataBaseHelper(Context context, String dbName) {
        // The application context is used for both the helper and mContext, so the helper never
        // holds an Activity.
        super(context.getApplicationContext(), dbName, null, 1);
        mContext = context.getApplicationContext();
        lock = new ReentrantLock();
    }

    public Context getContext() {
        return mContext;
    }


    private static final String DATABASE_VERSION_KEY = "DATABASE_VERSION";

    protected int getVersion(String dbName) {
        // Returns 0 for a database name that has never been stored.
        return getContext().getSharedPreferences(DATABASE_VERSION_KEY, 0).getInt(dbName, 0);
    }

    protected void setVersion(String dbName, int version) {
        // commit writes synchronously, so the new version is saved before this method returns.
        getContext().getSharedPreferences(DATABASE_VERSION_KEY, 0).edit().putInt(dbName, version).commit();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
