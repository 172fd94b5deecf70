/*
 * Stores the data commands configured per vehicle, keyed by a USER_VEHICLE's U_ID, UV_ID and
 * DVN_ID plus an LCDC_TYPE tag. Writing a list upserts each row by vehicle, type and command code,
 * then pushes the command's addressing group and data command into the dictionary tables through
 * DictCommandDatabaseAgent on the same handle. Reading returns rows sorted by command code, each
 * re-linked to its data command and addressing group. No method here locks; callers pass an open
 * database.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.command;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.can.CONFIG_DATA_COMMAND;
import com.prirevan.gooddrivernew.obd.can.BRAND_DATA_COMMAND;
import com.prirevan.gooddrivernew.tools.CrashHandler;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.List;

class TableConfigDataCommand extends BaseCommandTable
{
	/**
	 * Tags written into LCDC_TYPE with each row. query and getConfigCommandSize treat
	 * LCDC_TYPE_ALL as no type filter, while delete and update always match the given type
	 * literally.
	 */
	static final int LCDC_TYPE_ALL = -1;
	static final int LCDC_TYPE_VEHICLE = 0;
	static final int LCDC_TYPE_BRAND = 1;
	static final int LCDC_TYPE_CLEAR = 2;

	private static final String TYPE_KEY = "LCDC_TYPE";

	/**
	 * Builds a new instance on every call; nothing is cached here.
	 */
	static TableConfigDataCommand getInstance()
	{
		return new TableConfigDataCommand();
	}

	private TableConfigDataCommand()
	{
		super("CONFIG_DATA_COMMAND");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		super.onUpgrade(db, oldVersion, newVersion);
		// Runs only when upgrading from exactly version 1: it adds CDC_RETRY, then calls the
		// inherited delete on this table. Any failure is logged and swallowed, so it never reaches
		// CommandDatabase.onUpgrade.
		if (oldVersion == 1)
		{
			try
			{
				db.execSQL("ALTER TABLE " + getTableName() + " ADD COLUMN " + "CDC_RETRY int(11);");
				// 清空
				delete(db);
				Log.d("TableConfigDataCommand", "onUpgrade succeed");
			}
			catch (Exception e)
			{
				LogHelper.write("TableConfigDataCommand onUpgrade failed:" + CrashHandler.getErrorMessage(e));
			}
		}
	}

	@Override
	public String[] getColumns()
	{
		// Cursor positions 0 to 4 read in _getModelByCursor follow this order, so both must change
		// together.
		return new String[] { "CDC_PROTOCOL", "DAC_SET", "CDC_CODE", "CDC_WAIT_MS", "CDC_RETRY" };
	}

	@Override
	public String getCreateSQL()
	{
		// The table has no key or unique constraint, so one row per vehicle, type and CDC_CODE is
		// kept only by the update-before-insert in addCommandList.
		return "CREATE TABLE [CONFIG_DATA_COMMAND] ("
				+ "  [U_ID] int(11), "
				+ "  [UV_ID] int(11), "
				+ "  [DVN_ID] int(11), "
				+ "  [CDC_PROTOCOL] varchar(5), "
				+ "  [DAC_SET] int(11), "
				+ "  [CDC_CODE] varchar(5),   "
				+ "  [CDC_WAIT_MS] INT(11), "
				+ "  [CDC_RETRY] INT(11), "
				+ "  [LCDC_TYPE] INTEGER(4)"
				+ ");";
	}

	/**
	 * Model field names differ from the columns: VDC_PROTOCOL, DDC_CODE, VDC_WAIT_MS and VDC_RETRY
	 * fill the CDC_ columns. vehicle must be non-null.
	 */
	private static ContentValues _getContentValues(CONFIG_DATA_COMMAND config_data_command, USER_VEHICLE vehicle, int lcdc_type)
	{
		ContentValues values = new ContentValues();
		values.put("U_ID", vehicle.getU_ID());
		values.put("UV_ID", vehicle.getUV_ID());
		values.put("DVN_ID", vehicle.getDVN_ID());
		values.put("CDC_PROTOCOL", config_data_command.getVDC_PROTOCOL());
		values.put("DAC_SET", config_data_command.getDAC_SET());
		values.put("CDC_CODE", config_data_command.getDDC_CODE());
		values.put("CDC_WAIT_MS", config_data_command.getVDC_WAIT_MS());
		values.put("CDC_RETRY", config_data_command.getVDC_RETRY());
		values.put(TYPE_KEY, lcdc_type);
		return values;
	}

	private static CONFIG_DATA_COMMAND _getModelByCursor(Cursor cursor)
	{
		// Returns a BRAND_DATA_COMMAND for each row; the vehicle ids and LCDC_TYPE are not read
		// back.
		BRAND_DATA_COMMAND model = new BRAND_DATA_COMMAND();
		model.setVDC_PROTOCOL(cursor.getString(0));
		model.setDAC_SET(cursor.getInt(1));
		model.setDDC_CODE(cursor.getString(2));
		model.setVDC_WAIT_MS(cursor.getInt(3));
		model.setVDC_RETRY(cursor.getInt(4));

		return model;
	}

	private int insert(SQLiteDatabase db, CONFIG_DATA_COMMAND config_data_command, USER_VEHICLE vehicle, int lcdc_type)
	{
		return insert(db, _getContentValues(config_data_command, vehicle, lcdc_type));
	}

	int delete(SQLiteDatabase db, USER_VEHICLE vehicle, int lcdc_type)
	{
		String whereClause;
		String[] whereArgs;
		// A null vehicle drops the vehicle terms and deletes that type for all vehicles. For
		// example, a null vehicle with type 1 gives LCDC_TYPE=? with the argument 1.
		if (vehicle == null)
		{
			whereClause = TYPE_KEY + "=? ";
			whereArgs = new String[] { lcdc_type + "" };
		}
		else
		{
			whereClause = TYPE_KEY + "=? AND U_ID =? AND UV_ID=? AND DVN_ID=?";
			whereArgs = new String[] { lcdc_type + "", vehicle.getU_ID() + "", vehicle.getUV_ID() + "", vehicle.getDVN_ID() + "" };
		}

		return delete(db, whereClause, whereArgs);
	}

	private int update(SQLiteDatabase db, CONFIG_DATA_COMMAND config_data_command, USER_VEHICLE vehicle, int lcdc_type)
	{
		// Matches one vehicle's row of this type by CDC_CODE. addCommandList treats a result of 0
		// or less as no existing row.
		return update(db, _getContentValues(config_data_command, vehicle, lcdc_type), "LCDC_TYPE=? AND U_ID=?  AND UV_ID=?  AND DVN_ID=? and CDC_CODE=?",
				new String[] { lcdc_type + "", vehicle.getU_ID() + "", vehicle.getUV_ID() + "", vehicle.getDVN_ID() + "", config_data_command.getDDC_CODE() });
	}

	private List<CONFIG_DATA_COMMAND> query(SQLiteDatabase db, USER_VEHICLE vehicle, int lcdc_type)
	{
		Cursor cursor = null;
		try
		{
			// vehicle must be non-null. Exceptions pass to the caller, and the cursor is closed
			// either way.
			cursor = lcdc_type == LCDC_TYPE_ALL
					? query(db, "U_ID=?  AND UV_ID=?  AND DVN_ID=?",
							new String[] { vehicle.getU_ID() + "", vehicle.getUV_ID() + "", vehicle.getDVN_ID() + "" }, null, null, "CDC_CODE asc")
					: query(db, "LCDC_TYPE=? AND U_ID=?  AND UV_ID=?  AND DVN_ID=?",
							new String[] { lcdc_type + "", vehicle.getU_ID() + "", vehicle.getUV_ID() + "", vehicle.getDVN_ID() + "" }, null, null,
							"CDC_CODE asc");

			List<CONFIG_DATA_COMMAND> list = new ArrayList<CONFIG_DATA_COMMAND>();
			while (cursor.moveToNext())
			{
				CONFIG_DATA_COMMAND config_data_command = _getModelByCursor(cursor);
				list.add(config_data_command);
			}

			return list;
		}
		finally
		{
			closeCursor(cursor);
		}
	}

	int getConfigCommandSize(SQLiteDatabase db, USER_VEHICLE vehicle, int lcdc_type)
	{
		Cursor cursor = null;
		try
		{
			cursor = lcdc_type == LCDC_TYPE_ALL
					? db.query(getTableName(), new String[] { "count(*)" }, "U_ID=?  AND UV_ID=?  AND DVN_ID=?",
							new String[] { vehicle.getU_ID() + "", vehicle.getUV_ID() + "", vehicle.getDVN_ID() + "" }, null, null, null)
					: db.query(getTableName(), new String[] { "count(*)" }, "LCDC_TYPE=? AND U_ID=?  AND UV_ID=?  AND DVN_ID=?",
							new String[] { lcdc_type + "", vehicle.getU_ID() + "", vehicle.getUV_ID() + "", vehicle.getDVN_ID() + "" }, null, null, null);

			if (cursor.moveToNext())
			{
				return cursor.getInt(0);
			}
			// A count(*) without GROUP BY yields one row, so -1 is only a fallback for an empty
			// cursor.
			return -1;
		}
		finally
		{
			closeCursor(cursor);
		}
	}

	int addCommandList(SQLiteDatabase db, List<CONFIG_DATA_COMMAND> commandList, USER_VEHICLE vehicle, int lcdc_type)
	{
		// commandList must be non-null; an empty list returns 0 without touching any table.
		if (commandList.isEmpty())
			return 0;

		int result = 0;
		for (CONFIG_DATA_COMMAND config_data_command : commandList)
		{
			// Inserts only when no row was updated, so the result counts new rows: three commands
			// of which one already exists give 2. Dictionary writes run for every command either
			// way.
			if (update(db, config_data_command, vehicle, lcdc_type) <= 0)
			{
				insert(db, config_data_command, vehicle, lcdc_type);
				result++;
			}
			DictCommandDatabaseAgent.addAddressingCommandList(db, config_data_command.getDICT_ADDRESSING_COMMANDs());
			DictCommandDatabaseAgent.addDataCommand(db, config_data_command.getDICT_DATA_COMMAND());
		}

		return result;
	}

	List<CONFIG_DATA_COMMAND> getCommandList(SQLiteDatabase db, USER_VEHICLE vehicle, int lcdc_type)
	{
		// Issues one data-command lookup and one addressing query per row, on the same handle,
		// after the config rows are read and their cursor is closed.
		List<CONFIG_DATA_COMMAND> config_data_commands = query(db, vehicle, lcdc_type);
		for (CONFIG_DATA_COMMAND config_data_command : config_data_commands)
		{
			config_data_command.setDICT_DATA_COMMAND(DictCommandDatabaseAgent.getDataCommand(db, config_data_command.getDDC_CODE()));
			config_data_command
					.setDICT_ADDRESSING_COMMANDs(DictCommandDatabaseAgent.getAddressingCommandList(db, config_data_command.getDAC_SET()));
		}

		return config_data_commands;
	}

}
