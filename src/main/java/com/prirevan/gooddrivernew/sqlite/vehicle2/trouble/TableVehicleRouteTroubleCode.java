/*
 * Stores the trouble codes of each route trouble record in VEHICLE_ROUTE_TROUBLE_CODE, linked by
 * the local LVRT_ID, with LVRTC_STATE telling current codes (0) from replaced ones (-1). A code
 * bean travels wrapped in a TroubleCodeAgent that carries the state. addTroubleCodeList replaces
 * the code set of one record: it marks every stored code -1 and then writes each listed code with
 * state 0, matching existing rows by LVRT_ID and VRTC_CODE. findTroubleCodeList returns only the
 * codes in state 0.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.trouble;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;
import com.prirevan.gooddrivernew.model.bean.VEHICLE_ROUTE_TROUBLE_CODE;

import java.util.ArrayList;
import java.util.List;

public class TableVehicleRouteTroubleCode extends BaseTable<TroubleCodeAgent>
{
    public static TableVehicleRouteTroubleCode getInstance()
    {
        return new TableVehicleRouteTroubleCode();
    }

    private TableVehicleRouteTroubleCode()
    {
        super("VEHICLE_ROUTE_TROUBLE_CODE");
    }

    @Override
    public String[] getColumns()
    {
        // LVRTC_ID is not listed, so it is never read into a bean and is left for SQLite to
        // assign.
        String[] columns = new String[]
                {
                        "LVRT_ID",
                        "VRTC_ID",
                        "VRT_ID",
                        "VRTC_CODE",
                        "VRTC_LEVEL",
                        "VRTC_LEVEL_CUSTOM",
                        "VRTC_MODULE",
                        "VRTC_TYPE",

                        "LVRTC_STATE",
                };
        return columns;
    }

    @Override
    public ContentValues getContentValues(TroubleCodeAgent agent)
    {
        VEHICLE_ROUTE_TROUBLE_CODE code = agent.get();
        ContentValues contentValues = new ContentValues();
        String[] columns = getColumns();
        contentValues.put(columns[0], code.getLVRT_ID());
        contentValues.put(columns[1], code.getVRTC_ID());

        contentValues.put(columns[2], code.getVRT_ID());
        contentValues.put(columns[3], code.getVRTC_CODE());
        contentValues.put(columns[4], code.getVRTC_LEVEL());
        contentValues.put(columns[5], code.getVRTC_LEVEL_CUSTOM());

        contentValues.put(columns[6], code.getVRTC_MODULE());
        contentValues.put(columns[7], code.getVRTC_TYPE());

        // The state is taken from the agent rather than the bean.
        contentValues.put(columns[8], agent.getLVRTC_STATE());
        return contentValues;
    }

    @Override
    public TroubleCodeAgent getModelByCursor(Cursor cursor)
    {
        VEHICLE_ROUTE_TROUBLE_CODE code = new VEHICLE_ROUTE_TROUBLE_CODE();
        code.setLVRT_ID(cursor.getInt(0));
        code.setVRTC_ID(cursor.getInt(1));

        code.setVRT_ID(cursor.getInt(2));
        code.setVRTC_CODE(cursor.getString(3));
        code.setVRTC_LEVEL(cursor.getInt(4));
        code.setVRTC_LEVEL_CUSTOM(cursor.getInt(5));

        code.setVRTC_MODULE(cursor.getString(6));
        code.setVRTC_TYPE(cursor.getInt(7));

        int lvrtc_state = cursor.getInt(8);
        return new TroubleCodeAgent(code).setLVRTC_STATE(lvrtc_state);
    }

    private void addOrUpdate(SQLiteDatabase db, TroubleCodeAgent agent)
    {
        // The pair LVRT_ID and VRTC_CODE identifies a code; a match is updated in place, so each
        // code appears at most once per record when written through here.
        String where = "LVRT_ID=? and VRTC_CODE=?";
        String[] whereArgs = {agent.get().getLVRT_ID() + "", agent.get().getVRTC_CODE()};
        if (findOne(db, where, whereArgs) != null)
            update(db, getContentValues(agent), where, whereArgs);
        else
            insert(db, agent);
    }

    public void addTroubleCodeList(SQLiteDatabase db, int lvrt_id, List<VEHICLE_ROUTE_TROUBLE_CODE> codeList)
    {
        //先将原来的状态更改一下
        ContentValues values = new ContentValues();
        // Every code of this record is first set to -1, so codes missing from the new list remain
        // -1 and drop out of findTroubleCodeList.
        values.put("LVRTC_STATE", -1);
        update(db, values, "LVRT_ID=? ", new String[]{lvrt_id + ""});
        for (VEHICLE_ROUTE_TROUBLE_CODE code : codeList)
        {
            // Each bean is tied to lvrt_id before it is matched, which also changes the caller's
            // objects.
            code.setLVRT_ID(lvrt_id);
            // For example, with codes A and B stored and a new list of B and C, A stays -1, B is
            // updated back to 0 and C is inserted with 0; an empty list leaves every code at -1.
            addOrUpdate(db, new TroubleCodeAgent(code).setLVRTC_STATE(LVRTC_STATE_SUCCESS));
        }
    }

    public List<VEHICLE_ROUTE_TROUBLE_CODE> findTroubleCodeList(SQLiteDatabase db, int lvrt_id)
    {
        String where = "LVRT_ID=? and LVRTC_STATE=?";
        String[] whereArgs = new String[]{lvrt_id + "", LVRTC_STATE_SUCCESS + ""};
        // Ordering by the autoincrement LVRTC_ID gives codes in the order their rows were first
        // inserted, so in the example above B comes before C.
        List<TroubleCodeAgent> agentList = find(db, where, whereArgs, "LVRTC_ID asc");
        List<VEHICLE_ROUTE_TROUBLE_CODE> codeList = new ArrayList<>();
        for (TroubleCodeAgent agent : agentList)
            codeList.add(agent.get());
        agentList.clear();
        return codeList;
    }

    @Override
    public String getCreateSQL()
    {
        String sql = "CREATE TABLE [VEHICLE_ROUTE_TROUBLE_CODE] (";
        sql += " [LVRTC_ID] INTEGER PRIMARY KEY AUTOINCREMENT,";
        sql += " [LVRT_ID] INTEGER,";
        sql += " [VRTC_ID] INTEGER,";
        sql += " [VRT_ID] INTEGER,";
        sql += " [VRTC_CODE] varchar(10),";
        sql += " [VRTC_LEVEL] INTEGER,";
        sql += " [VRTC_LEVEL_CUSTOM] INTEGER,";
        sql += " [VRTC_MODULE] varchar(10),";
        sql += " [VRTC_TYPE] INTEGER,";
        sql += " [LVRTC_STATE] INTEGER";
        sql += ");";
        return sql;
    }

    private final static int LVRTC_STATE_SUCCESS = 0;
}
