/*
 * Reads and writes rows of the DICT_DATA_COMMAND table, one per DDC_CODE, each holding a command
 * string with its type and format plus a result format, expression and sample. Beans are flattened
 * to ContentValues for writes and rebuilt from a cursor by column position for reads. Rows are
 * found by DDC_CODE alone: update touches every row with that code, and updateOrInsert inserts
 * only when no row matched. DDC_ID, DDC_ADD_TIME and DDC_REMARK exist in the created table but are
 * never set or read here.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.command;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.model.bean.obd.command.DICT_DATA_COMMAND;

/**
 * 表数据字典命令表
 *
 */
class TableDictDataCommand extends BaseCommandTable
{
    static TableDictDataCommand getInstance()
    {
        return new TableDictDataCommand();
    }

    private TableDictDataCommand()
    {
        super("DICT_DATA_COMMAND");
    }

    @Override
    public String[] getColumns()
    {
        return new String[]{"DDC_CODE", "DCC_CODE", "DDC_COMMAND", "DDC_COMMAND_TYPE", "DDC_COMMAND_FORMAT", "DDC_TYPE", "DDC_FORMAT", "DDC_EXPRESSION", "DDC_RESULT_SAMPLE", "DDC_ISPAST"};
    }

    private ContentValues getContentValues(DICT_DATA_COMMAND data)
    {
        ContentValues values = new ContentValues();
        // All ten columns of getColumns are written, so an update replaces every mapped field of
        // the matched rows with the bean's values.
        values.put("DDC_CODE", data.getDDC_CODE());
        values.put("DCC_CODE", data.getDCC_CODE());
        values.put("DDC_COMMAND", data.getDDC_COMMAND());
        values.put("DDC_COMMAND_TYPE", data.getDDC_COMMAND_TYPE());
        values.put("DDC_COMMAND_FORMAT", data.getDDC_COMMAND_FORMAT());
        values.put("DDC_TYPE", data.getDDC_TYPE());
        values.put("DDC_FORMAT", data.getDDC_FORMAT());
        values.put("DDC_EXPRESSION", data.getDDC_EXPRESSION());
        values.put("DDC_RESULT_SAMPLE", data.getDDC_RESULT_SAMPLE());
        values.put("DDC_ISPAST", data.getDDC_ISPAST());
        return values;
    }

    private static DICT_DATA_COMMAND getDictDataCommandByCursor(Cursor cursor)
    {
        DICT_DATA_COMMAND data = new DICT_DATA_COMMAND();
        // Positions 0 to 9 match the order in getColumns; reordering either list without the other
        // mixes up fields.
        data.setDDC_CODE(cursor.getString(0));
        data.setDCC_CODE(cursor.getString(1));
        data.setDDC_COMMAND(cursor.getString(2));
        data.setDDC_COMMAND_TYPE(cursor.getInt(3));
        data.setDDC_COMMAND_FORMAT(cursor.getString(4));
        data.setDDC_TYPE(cursor.getInt(5));
        data.setDDC_FORMAT(cursor.getString(6));
        data.setDDC_EXPRESSION(cursor.getString(7));
        data.setDDC_RESULT_SAMPLE(cursor.getString(8));
        data.setDDC_ISPAST(cursor.getInt(9));
        return data;
    }

    int insert(SQLiteDatabase db, DICT_DATA_COMMAND data)
    {
        return insert(db, getContentValues(data));
    }

    int update(SQLiteDatabase db, DICT_DATA_COMMAND data)
    {
        // Every row sharing the DDC_CODE is overwritten, so DDC_CODE acts as the key for this
        // table.
        return update(db, getContentValues(data), "DDC_CODE=?", new String[]{data.getDDC_CODE()});
    }

    DICT_DATA_COMMAND queryDictDataCommand(SQLiteDatabase db, String DDC_CODE)
    {
        Cursor cursor = null;
        try
        {
            // Concatenating with an empty string turns a null code into the text "null", so a null
            // argument searches for that text instead of failing.
            cursor = query(db, "DDC_CODE=?", new String[]{DDC_CODE + ""}, null, null, null, "0,1");
            if (cursor.moveToNext())
                return getDictDataCommandByCursor(cursor);
            return null;
        } finally
        {
            closeCursor(cursor);
        }
    }

    int updateOrInsert(SQLiteDatabase db, DICT_DATA_COMMAND data)
    {
        // A return of 0 means existing rows were updated; otherwise the value from insert is
        // passed back.
        if (update(db, data) <= 0)
            return insert(db, data);
        return 0;
    }

    @Override
    public String getCreateSQL()
    {
        String sql = "CREATE TABLE [DICT_DATA_COMMAND] (";
        sql += "  [DDC_ID] int(11), ";
        sql += "  [DDC_CODE] varchar(10), ";
        sql += "  [DCC_CODE] varchar(5), ";
        sql += "  [DDC_COMMAND] varchar(20), ";
        sql += "  [DDC_COMMAND_TYPE] INTEGER, ";
        sql += "  [DDC_COMMAND_FORMAT] VARCHAR(10), ";
        sql += "  [DDC_TYPE] int(11), ";
        sql += "  [DDC_FORMAT] varchar(255), ";
        sql += "  [DDC_EXPRESSION] varchar(255), ";
        sql += "  [DDC_RESULT_SAMPLE] varchar(255), ";
        sql += "  [DDC_ISPAST] INT(11), ";
        sql += "  [DDC_ADD_TIME] BIGINT, ";
        sql += "  [DDC_REMARK] varchar(255)";
        sql += ");";
        return sql;
    }
}
