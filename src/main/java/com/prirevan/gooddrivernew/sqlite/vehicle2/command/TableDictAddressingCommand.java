/*
 * Maps DICT_ADDRESSING_COMMAND rows: groups of addressing commands that share a DAC_SET number and
 * are ordered by DAC_SORT. Rows are matched by DAC_SET plus DAC_COMMAND, so updateOrInsert
 * rewrites a command already in the set and inserts one that is new.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.command;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.model.bean.obd.can.DICT_ADDRESSING_COMMAND;

import java.util.ArrayList;
import java.util.List;

// DICT_ADDRESSING_COMMAND 寻址
class TableDictAddressingCommand extends BaseCommandTable
{

	static TableDictAddressingCommand getInstance()
	{
		return new TableDictAddressingCommand();
	}

	@Override
	public String[] getColumns()
	{
		// Cursor positions 0 to 2 in getDictAddressingCommandByCursor follow this order. DAC_ID
		// and DAC_INFO are never written or read.
		return new String[] { "DAC_COMMAND", "DAC_SET", "DAC_SORT" };
	}

	@Override
	public String getCreateSQL()
	{
		return "CREATE TABLE [DICT_ADDRESSING_COMMAND] ("
				+ "  [DAC_ID] int(11), "
				+ "  [DAC_COMMAND] varchar(100), "
				+ "  [DAC_SET] int(11), "
				+ "  [DAC_SORT] int(11), "
				+ "  [DAC_INFO] varchar(255)"
				+ ");";
	}

	private TableDictAddressingCommand()
	{
		super("DICT_ADDRESSING_COMMAND");
	}

	private ContentValues getContentValues(DICT_ADDRESSING_COMMAND dict_addressing_command)
	{
		ContentValues values = new ContentValues();
		values.put("DAC_COMMAND", dict_addressing_command.getDAC_COMMAND());
		values.put("DAC_SET", dict_addressing_command.getDAC_SET());
		values.put("DAC_SORT", dict_addressing_command.getDAC_SORT());
		return values;
	}

	private DICT_ADDRESSING_COMMAND getDictAddressingCommandByCursor(Cursor cursor)
	{
		DICT_ADDRESSING_COMMAND dict_addressing_command = new DICT_ADDRESSING_COMMAND();
		dict_addressing_command.setDAC_COMMAND(cursor.getString(0));
		dict_addressing_command.setDAC_SET(cursor.getInt(1));
		dict_addressing_command.setDAC_SORT(cursor.getInt(2));

		return dict_addressing_command;
	}

	int insert(SQLiteDatabase db, DICT_ADDRESSING_COMMAND dict_addressing_command)
	{
		return insert(db, getContentValues(dict_addressing_command));
	}

	int update(SQLiteDatabase db, DICT_ADDRESSING_COMMAND dict_addressing_command)
	{
		// The key is the set number plus the command text. DAC_SORT is rewritten, so a changed
		// order updates in place rather than adding a row.
		return update(db, getContentValues(dict_addressing_command), "DAC_SET=? and DAC_COMMAND=?",
				new String[] { dict_addressing_command.getDAC_SET() + "", dict_addressing_command.getDAC_COMMAND() });
	}

	List<DICT_ADDRESSING_COMMAND> queryDictAddressingCommandList(SQLiteDatabase db, int dac_set)
	{
		Cursor cursor = null;
		try
		{
			// Returns an empty list, not null, when the set has no rows; the order follows
			// DAC_SORT.
			cursor = query(db, "DAC_SET=?", new String[] { dac_set + "" }, null, null, "DAC_SORT ASC");
			List<DICT_ADDRESSING_COMMAND> list = new ArrayList<DICT_ADDRESSING_COMMAND>();
			while (cursor.moveToNext())
			{
				list.add(getDictAddressingCommandByCursor(cursor));
			}

			return list;
		}
		finally
		{
			closeCursor(cursor);
		}
	}

	int updateOrInsert(SQLiteDatabase db, DICT_ADDRESSING_COMMAND dict_addressing_command)
	{
		// Returns 0 when an existing row was updated, otherwise the insert's result. For example,
		// re-adding a set of two stored commands yields 0 for each.
		if (update(db, dict_addressing_command) <= 0)
			return insert(db, dict_addressing_command);
		return 0;
	}

}
