/*
 * Maps DICT_COMMAND_CODE rows, the command templates keyed by DCC_CODE. A lookup by code returns
 * the first matching row or null, and the list query reads every row unfiltered. updateOrInsert
 * rewrites the row with the same code or adds a new one. State sets live in their own table and
 * are attached by DictCommandDatabaseAgent.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.command;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.model.bean.obd.can.DICT_COMMAND_CODE;

import java.util.ArrayList;
import java.util.List;

// DICT_COMMAND_CODE 命令模板
class TableDictCommandCode extends BaseCommandTable
{

	static TableDictCommandCode getInstance()
	{
		return new TableDictCommandCode();
	}

	@Override
	public String[] getColumns()
	{
		// Cursor positions 0 to 5 in getDictCommandCodeByCursor follow this order. DCC_ID,
		// DCC_ADD_TIME and DCC_INFO are neither written nor read.
		return new String[] { "DCC_CODE", "DCC_NAME", "DCC_UNIT", "DCC_TYPE", "DCC_LEVEL_SECOND", "DCC_FREQ_LEVEL" };
	}

	@Override
	public String getCreateSQL()
	{
		// DCC_CODE has no unique constraint. Uniqueness relies on updateOrInsert, while
		// addDictCommandList inserts directly after clearing the table.
		return "CREATE TABLE [DICT_COMMAND_CODE] ("
				+ "  [DCC_ID] INT, "
				+ "  [DCC_CODE] varchar(5), "
				+ "  [DCC_NAME] varchar(120), "
				+ "  [DCC_UNIT] VARCHAR, "
				+ "  [DCC_TYPE] INT, "
				+ "  [DCC_LEVEL_SECOND] INT, "
				+ "  [DCC_ADD_TIME] BIGINT, "
				+ "  [DCC_INFO] varchar(255), "
				+ "  [DCC_FREQ_LEVEL] int"
				+ ");";
	}

	private TableDictCommandCode()
	{
		super("DICT_COMMAND_CODE");
	}

	private ContentValues getContentValues(DICT_COMMAND_CODE dict_command_code)
	{
		ContentValues values = new ContentValues();
		values.put("DCC_CODE", dict_command_code.getDCC_CODE());
		values.put("DCC_NAME", dict_command_code.getDCC_NAME());
		values.put("DCC_UNIT", dict_command_code.getDCC_UNIT());
		values.put("DCC_TYPE", dict_command_code.getDCC_TYPE());
		values.put("DCC_LEVEL_SECOND", dict_command_code.getDCC_LEVEL_SECOND());
		values.put("DCC_FREQ_LEVEL", dict_command_code.getDCC_FREQ_LEVEL());

		return values;
	}

	private DICT_COMMAND_CODE getDictCommandCodeByCursor(Cursor cursor)
	{
		DICT_COMMAND_CODE dict_command_code = new DICT_COMMAND_CODE();
		dict_command_code.setDCC_CODE(cursor.getString(0));
		dict_command_code.setDCC_NAME(cursor.getString(1));
		dict_command_code.setDCC_UNIT(cursor.getString(2));
		dict_command_code.setDCC_TYPE(cursor.getInt(3));
		dict_command_code.setDCC_LEVEL_SECOND(cursor.getInt(4));
		dict_command_code.setDCC_FREQ_LEVEL(cursor.getInt(5));

		return dict_command_code;
	}

	int insert(SQLiteDatabase db, DICT_COMMAND_CODE dict_command_code)
	{
		return insert(db, getContentValues(dict_command_code));
	}

	int update(SQLiteDatabase db, DICT_COMMAND_CODE dict_command_code)
	{
		return update(db, getContentValues(dict_command_code), "DCC_CODE=?", new String[] { dict_command_code.getDCC_CODE() });
	}

	DICT_COMMAND_CODE queryDictCommandCode(SQLiteDatabase db, String dcc_code)
	{
		Cursor cursor = null;
		try
		{
			// The "0,1" limit returns at most one row, so duplicate codes resolve to whichever row
			// SQLite yields first; no match gives null.
			cursor = query(db, "DCC_CODE=?", new String[] { dcc_code }, null, null, null, "0,1");
			if (cursor.moveToNext())
				return getDictCommandCodeByCursor(cursor);

			return null;
		}
		finally
		{
			closeCursor(cursor);
		}
	}

	List<DICT_COMMAND_CODE> queryDictCommandCodeList(SQLiteDatabase db)
	{
		Cursor cursor = null;
		try
		{
			// No selection is given, so every template row is read.
			cursor = query(db, null, null);
			List<DICT_COMMAND_CODE> list = new ArrayList<DICT_COMMAND_CODE>();
			while (cursor.moveToNext())
			{
				list.add(getDictCommandCodeByCursor(cursor));
			}

			return list;
		}
		finally
		{
			closeCursor(cursor);
		}
	}

	int updateOrInsert(SQLiteDatabase db, DICT_COMMAND_CODE dict_command_code)
	{
		// Returns 0 after updating an existing code, otherwise the insert's result.
		if (update(db, dict_command_code) <= 0)
			return insert(db, dict_command_code);
		return 0;
	}
}
