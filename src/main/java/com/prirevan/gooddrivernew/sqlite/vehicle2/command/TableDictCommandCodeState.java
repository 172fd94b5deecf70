/*
 * Maps rows of DICT_DATA_COMMAND_CODE_STATE's table, DICT_COMMAND_CODE_STATE, where each row gives
 * a DCCS_NAME to one DCCS_VALUE under a DCC_CODE, to and from DICT_COMMAND_CODE_STATE beans.
 * Writes flatten the bean's three fields into ContentValues, and rows are matched by the pair
 * DCC_CODE and DCCS_VALUE, so updateOrInsert keeps one row per pair when every write goes through
 * it. Reads return all values stored for one code. The other created columns are never set or read
 * here.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.command;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.model.bean.obd.can.DICT_COMMAND_CODE_STATE;

import java.util.ArrayList;
import java.util.List;

/**
 * 表数据字典代码状态表
 *
 */
class TableDictCommandCodeState extends BaseCommandTable
{
    static TableDictCommandCodeState getInstance()
    {
        // Each call builds a new instance, and the class holds no fields, so nothing is shared
        // between callers.
        return new TableDictCommandCodeState();
    }

    private TableDictCommandCodeState()
    {
        super("DICT_COMMAND_CODE_STATE");
    }

    @Override
    public String[] getColumns()
    {
        return new String[]{"DCC_CODE", "DCCS_VALUE", "DCCS_NAME"};
    }

    private ContentValues getContentValues(DICT_COMMAND_CODE_STATE data)
    {
        ContentValues values = new ContentValues();
        values.put("DCC_CODE", data.getDCC_CODE());
        values.put("DCCS_VALUE", data.getDCCS_VALUE());
        values.put("DCCS_NAME", data.getDCCS_NAME());
        return values;
    }

    private DICT_COMMAND_CODE_STATE getDictCommandCodeStateByCursor(Cursor cursor)
    {
        DICT_COMMAND_CODE_STATE data = new DICT_COMMAND_CODE_STATE();
        // Indexes follow the order in getColumns, so the two lists must change together.
        data.setDCC_CODE(cursor.getString(0));
        data.setDCCS_VALUE(cursor.getInt(1));
        data.setDCCS_NAME(cursor.getString(2));
        return data;
    }

    int insert(SQLiteDatabase db, DICT_COMMAND_CODE_STATE data)
    {
        return insert(db, getContentValues(data));
    }

    int update(SQLiteDatabase db, DICT_COMMAND_CODE_STATE data)
    {
        // The int value becomes text for the where argument; SQLite still compares it as a number
        // because the int(11) column has integer affinity.
        return update(db, getContentValues(data), "DCC_CODE=? and DCCS_VALUE=?", new String[]{data.getDCC_CODE(), data.getDCCS_VALUE() + ""});
    }

    List<DICT_COMMAND_CODE_STATE> queryDictCommandCodeStateList(SQLiteDatabase db, String DCC_CODE)
    {
        Cursor cursor = null;
        try
        {
            cursor = query(db, "DCC_CODE=?", new String[]{DCC_CODE}, null, null, null);
            List<DICT_COMMAND_CODE_STATE> list = new ArrayList<>();
            while (cursor.moveToNext())
                list.add(getDictCommandCodeStateByCursor(cursor));
            // With no matching rows the list is empty rather than null.
            return list;
        } finally
        {
            closeCursor(cursor);
        }
    }

    int updateOrInsert(SQLiteDatabase db, DICT_COMMAND_CODE_STATE data)
    {
        // Returns 0 when the update touched at least one row; only when no row had this code and
        // value is a row inserted and insert's result returned.
        if (update(db, data) <= 0)
            return insert(db, data);
        return 0;
    }

    @Override
    public String getCreateSQL()
    {
        String sql = "CREATE TABLE [DICT_COMMAND_CODE_STATE] (";
        sql += "  [DCCS_ID] int(11), ";
        sql += "  [DCC_CODE] varchar(5), ";
        sql += "  [DCC_NAME] varchar(120), ";
        sql += "  [DCCS_VALUE] int(11), ";
        sql += "  [DCCS_NAME] varchar(120), ";
        sql += "  [DCCS_INFO] varchar(255)";
        sql += ");";
        return sql;
    }
}
