/*
 * Opens user_member.db at schema version 1 on the application context as one lazily created shared
 * instance, and creates the user table when the file is first made.
 */
package com.prirevan.gooddrivernew.sqlite.user;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.sqlite.BaseSqlite;

class UserDatabase extends BaseSqlite {
    private static final int DB_VERSION = 1;

    private UserDatabase() {
        super(MainApp.mApp, "user_member.db", DB_VERSION);
    }

    private static UserDatabase instance;

    static UserDatabase getInstance() {
        if (instance == null) {
            synchronized (UserDatabase.class) {
                // Checked again under the lock so that two threads which both saw null still build
                // only one instance.
                if (instance == null)
                    instance = new UserDatabase();
            }
        }
        return instance;
    }

    @Override
    protected void onCreate(SQLiteDatabase db) {
        db.execSQL(TableUser.getTableAgent().getCreateSQL());
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    protected void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
