/*
 * Lazily created single database, vehicle_command.db at schema version 2, holding the command
 * dictionary tables and the per-vehicle configured command table. onCreate builds all five tables
 * from each table class's create SQL. onUpgrade delegates only to the configured-command table,
 * and onDowngrade is overridden to do nothing.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.command;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.sqlite.vehicle2.BaseVehicleDatabase;

public class CommandDatabase extends BaseVehicleDatabase
{
	private final static int DB_VERSION = 2;
	private static CommandDatabase instance;

	private CommandDatabase()
	{
		super("vehicle_command.db", DB_VERSION);
	}

	@Override
	protected void onCreate(SQLiteDatabase db)
	{
		db.execSQL(TableDictCommandCode.getInstance().getCreateSQL());
		db.execSQL(TableDictCommandCodeState.getInstance().getCreateSQL());
		db.execSQL(TableDictDataCommand.getInstance().getCreateSQL());
		db.execSQL(TableDictAddressingCommand.getInstance().getCreateSQL());
		db.execSQL(TableConfigDataCommand.getInstance().getCreateSQL());
	}

	/**
	 * Going from version 1 to 2 adds CDC_RETRY to that table; the other four tables have no
	 * migration step here.
	 */
	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		TableConfigDataCommand.getInstance().onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	protected void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * Double-checked lock: once the instance is built, the unsynchronized null test skips the
	 * monitor. The second test inside the monitor stops two racing threads from each constructing
	 * one.
	 */
	public static CommandDatabase getInstance()
	{
		if (instance == null)
		{
			synchronized (CommandDatabase.class)
			{
				if (instance == null)
				{
					instance = new CommandDatabase();
				}
			}
		}

		return instance;
	}
}
