/*
 * Base for the command-database tables. It passes the table name to BaseTable and makes the
 * generic model conversions final and throwing, so subclasses must map rows through their own
 * typed ContentValues and cursor helpers.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.command;

import android.content.ContentValues;
import android.database.Cursor;

import com.prirevan.gooddriver.db.BaseTable;

abstract class BaseCommandTable extends BaseTable<BaseCommandModel>
{
	BaseCommandTable(String table_name)
	{
		super(table_name);
	}

	@Override
	public final ContentValues getContentValues(BaseCommandModel model)
	{
		throw new UnsupportedOperationException("BaseCommandTable getContentValues");
	}

	@Override
	public final BaseCommandModel getModelByCursor(Cursor cursor)
	{
		throw new UnsupportedOperationException("BaseCommandTable getModelByCursor");
	}
}
