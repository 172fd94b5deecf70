/*
 * Stores per-user, per-vehicle trouble-code ignore entries in a local SQLite table and converts
 * them to and from TroubleCodeIgnoreAgent wrappers. getContentValues writes fields in getColumns
 * order, and getModelByCursor reads them back by position, so the column list and both mappings
 * must change together. addIgnoreIfNeed builds on these conversions: it updates the row for the
 * same user, vehicle and code, or inserts one when nothing matched. The table's own LVTCI_ID key
 * is absent from getColumns, so these mappings never write or read it.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.trouble;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;
import com.prirevan.gooddrivernew.model.json.check.VEHICLE_TROUBLE_CODE_IGNORE;

import java.util.Date;

public class TableVehicleRouteTroubleCodeIgnore extends BaseTable<TroubleCodeIgnoreAgent>
{
    /**
     * Returns a new instance on each call rather than a shared one.
     */
    public static TableVehicleRouteTroubleCodeIgnore getInstance() {return new TableVehicleRouteTroubleCodeIgnore();}

    private TableVehicleRouteTroubleCodeIgnore()
    {
        super("VEHICLE_TROUBLE_CODE_IGNORE");
    }

    @Override
    public String[] getColumns()
    {
        return new String[]{"VTCI_ID", "U_ID", "UV_ID", "VTCI_CODE", "VTCI_LEVEL", "VTCI_ADD_TIME", "VTCI_LAST_TIME",
                "VTCI_STATE"};
    }

    @Override
    public ContentValues getContentValues(TroubleCodeIgnoreAgent troubleCodeIgnoreAgent)
    {
        ContentValues contentValues = new ContentValues();
        VEHICLE_TROUBLE_CODE_IGNORE ti = troubleCodeIgnoreAgent.get();

        String[] columns = getColumns();

        contentValues.put(columns[0], ti.getVTCI_ID());
        contentValues.put(columns[1], ti.getU_ID());
        contentValues.put(columns[2], ti.getUV_ID());
        contentValues.put(columns[3], ti.getVTCI_CODE());
        contentValues.put(columns[4], ti.getVTCI_LEVEL());
        // A missing date is stored as 0, and getModelByCursor turns 0 back into null, so a Date at
        // epoch millisecond 0 also reads back as null.
        contentValues.put(columns[5], ti.getVTCI_ADD_TIME() == null ? 0 : ti.getVTCI_ADD_TIME().getTime());
        contentValues.put(columns[6], ti.getVTCI_LAST_TIME() == null ? 0 : ti.getVTCI_LAST_TIME().getTime());
        // The state is taken from the agent, not from the wrapped model.
        contentValues.put(columns[7], troubleCodeIgnoreAgent.getVTCI_STATE());

        return contentValues;
    }

    @Override
    public TroubleCodeIgnoreAgent getModelByCursor(Cursor cursor)
    {
        VEHICLE_TROUBLE_CODE_IGNORE vti = new VEHICLE_TROUBLE_CODE_IGNORE();

        // Reads by index 0 to 7, which only lines up when the cursor's columns follow getColumns
        // order.
        vti.setVTCI_ID(cursor.getInt(0));
        vti.setU_ID(cursor.getInt(1));
        vti.setUV_ID(cursor.getInt(2));
        vti.setVTCI_CODE(cursor.getString(3));
        vti.setVTCI_LEVEL(cursor.getInt(4));
        long time = cursor.getLong(5);
        vti.setVTCI_ADD_TIME(time == 0 ? null : new Date(time));
        time = cursor.getLong(6);
        vti.setVTCI_LAST_TIME(time == 0 ? null : new Date(time));

        int state = cursor.getInt(7);

        return new TroubleCodeIgnoreAgent(vti).setVTCI_STATE(state);
    }

    /**
     * Returns 0 when the update changed at least one row; otherwise returns whatever insert yields
     * for the new row.
     */
    public int addIgnoreIfNeed(SQLiteDatabase database, VEHICLE_TROUBLE_CODE_IGNORE vtci)
    {
        int rCount = 0;

        // The agent is marked VTCI_STATE_NORMAL before either write.
        TroubleCodeIgnoreAgent vtca = new TroubleCodeIgnoreAgent(vtci).setVTCI_STATE(TroubleCodeIgnoreAgent.VTCI_STATE_NORMAL);
        // Matches on user id, vehicle id and code; the ids are turned into strings because
        // selection arguments are strings.
        int code = update(database, vtca, "U_ID=? and UV_ID=? and VTCI_CODE=?", new String[]{vtci.getU_ID() + "", vtci.getUV_ID() + "", vtci.getVTCI_CODE()});
        if(code<=0)
        {
            rCount = insert(database, vtca);
        }

        return rCount;
    }

    @Override
    public String getCreateSQL()
    {
        return "CREATE TABLE [VEHICLE_TROUBLE_CODE_IGNORE] ( " +
            "[LVTCI_ID] INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "[VTCI_ID] INTEGER, " +
            "[U_ID] INTEGER, " +
            "[UV_ID] INTEGER, " +
            "[VTCI_CODE] varchar(10), " +
            "[VTCI_LEVEL] INTEGER, " +
            "[VTCI_ADD_TIME] BIGINT, " +
            "[VTCI_LAST_TIME] BIGINT, " +
            "[VTCI_STATE] INTEGER" +
        ");";
    }
}
