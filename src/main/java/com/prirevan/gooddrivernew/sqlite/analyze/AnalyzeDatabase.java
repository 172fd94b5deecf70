/*
 * Opens the SQLite file "road_analyze.db" at schema version 1 through one shared, lazily built
 * instance. When the file is first created, it runs the create statements of the four analysis
 * tables in order. The upgrade and downgrade hooks are empty, so changing DB_VERSION alters no
 * schema.
 */
package com.prirevan.gooddrivernew.sqlite.analyze;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.sqlite.BaseSqlite;

public class AnalyzeDatabase extends BaseSqlite
{
    private static final int DB_VERSION = 1;

    private static AnalyzeDatabase instance = null;

    private AnalyzeDatabase()
    {
        super(MainApp.mApp, "road_analyze.db", DB_VERSION);
    }

    @Override
    protected void onCreate(SQLiteDatabase db)
    {
        db.execSQL(TableRouteSimple.getInstance().getCreateSQL());
        db.execSQL(TableUserAddressStat.getInstance().getCreateSQL());
        db.execSQL(TableUserLine.getInstance().getCreateSQL());
        db.execSQL(TableUserLineGrid.getInstance().getCreateSQL());
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    @Override
    protected void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * Builds the instance on the first call. The second null check inside the lock stops two
     * threads that both passed the first check from building two instances.
     */
    static AnalyzeDatabase getInstance()
    {
        if (instance == null)
        {
            synchronized (AnalyzeDatabase.class)
            {
                if (instance == null)
                {
                    instance = new AnalyzeDatabase();
                }
            }
        }
        return instance;
    }
}
