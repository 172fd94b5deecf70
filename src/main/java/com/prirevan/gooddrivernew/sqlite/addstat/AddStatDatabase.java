/*
 * Lazily created singleton for the "user_stat.db" database at schema version 1, opened with the
 * application context held by MainApp. On first creation it runs the CREATE TABLE statement from
 * TableAddStat.
 */
package com.prirevan.gooddrivernew.sqlite.addstat;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.sqlite.BaseSqlite;

public class AddStatDatabase extends BaseSqlite {

    private static AddStatDatabase instance = null;

    private static final int DB_VERSION = 1;

    private AddStatDatabase() {
        super(MainApp.mApp, "user_stat.db", DB_VERSION);
    }

    /**
     * Package-private, so only classes in this package, such as AddStatDatabaseAgent, can reach
     * it. The second null check inside the class lock stops two threads from both constructing an
     * instance.
     */
    static AddStatDatabase getInstance() {
        if (instance == null) {
            synchronized (AddStatDatabase.class) {
                if (instance == null) {
                    instance = new AddStatDatabase();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onCreate(SQLiteDatabase paramSQLiteDatabase) {
        paramSQLiteDatabase.execSQL(TableAddStat.getTableAgent().getCreateSQL());
    }

    @Override
    protected void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2) {
    }

    @Override
    protected void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
