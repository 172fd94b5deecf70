/*
 * Lazily created singleton for user_common.db at schema version 1, holding only the USER_COMMON
 * table built in onCreate; the upgrade and downgrade hooks change nothing.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.sqlite.BaseSqlite;

public class UserCommonDatabase extends BaseSqlite {

    private static final int DB_VERSION = 1;

    private static UserCommonDatabase instance;

    /**
     * Double-checked locking: the class lock is taken only while no instance exists, and the
     * second null check stops two threads from both building one.
     */
    static UserCommonDatabase getInstance() {
        if (instance == null) {
            synchronized (UserCommonDatabase.class) {
                if (instance == null) {
                    instance = new UserCommonDatabase();
                }
            }
        }
        return instance;
    }

    private UserCommonDatabase() {
        super(MainApp.mApp, "user_common.db", DB_VERSION);
    }

    @Override
    protected void onCreate(SQLiteDatabase db) {
        db.execSQL(TableUserCommon.getInstance().getCreateSQL());
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    protected void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
