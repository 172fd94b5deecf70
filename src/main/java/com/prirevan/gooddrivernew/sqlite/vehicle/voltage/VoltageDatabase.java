/*
 * Opens vehicle_voltage.db at version 1 and creates the voltage table and the voltage data table
 * the first time the database is made; the upgrade and downgrade hooks change nothing.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle.voltage;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.sqlite.vehicle2.BaseVehicleDatabase;

public class VoltageDatabase extends BaseVehicleDatabase {
	private static final int DB_VERSION = 1;
	private static VoltageDatabase instance;

	private VoltageDatabase() {
		super("vehicle_voltage.db", DB_VERSION);
	}

	@Override
	protected void onCreate(SQLiteDatabase db) {
		db.execSQL(TableVehicleVoltage.getInstance().getCreateSQL());
		db.execSQL(TableVehicleVoltageData.getInstance().getCreateSQL());
	}

	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	protected void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Lazy package-private singleton. The second null check inside the lock stops two callers that
	 * race on the first call from building two helpers.
	 */
	static VoltageDatabase getInstance() {
		if (instance == null) {
			synchronized (VoltageDatabase.class) {
				if (instance == null)
					instance = new VoltageDatabase();
			}
		}
		return instance;
	}
}
