/*
 * Keeps one database file for vehicle check reports, whose whole schema is the single report table
 * built from that table's own create SQL.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.check;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.sqlite.vehicle2.BaseVehicleDatabase;

public class CheckDatabase extends BaseVehicleDatabase {

    private static CheckDatabase instance;
    private static final int DB_VERSION = 1;

    private CheckDatabase() {
        super("vehicle_check.db", DB_VERSION);
    }

    @Override
    protected void onCreate(SQLiteDatabase db) {
        db.execSQL(TableVehicleCheckReport.getAgent().getCreateSQL());
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    protected void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Builds the instance on first use, locking the class only while the field is still null;
     * every later call returns the same object.
     */
    static CheckDatabase getInstance() {
        if (instance == null) {
            synchronized (CheckDatabase.class) {
                if (instance == null) {
                    instance = new CheckDatabase();
                }
            }
        }
        return instance;
    }

}
