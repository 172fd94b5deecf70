/*
 * Keeps the route trouble records of each vehicle in VEHICLE_ROUTE_TROUBLE and tracks which one is
 * current through the local LVRT_STATE column. A VEHICLE_ROUTE_TROUBLE is wrapped in a
 * TroubleAgent that carries the state, and getContentValues and getModelByCursor convert it to and
 * from a row using the positions in getColumns. addLastTrouble demotes older current rows of the
 * vehicle, then updates or inserts the given record, and getLastTrouble reads back the latest row
 * whose state is not -1.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.trouble;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;
import com.prirevan.gooddrivernew.model.bean.VEHICLE_ROUTE_TROUBLE;

import java.util.Date;

public class TableVehicleRouteTrouble extends BaseTable<TroubleAgent>
{
    public static TableVehicleRouteTrouble getInstance()
    {
        return new TableVehicleRouteTrouble();
    }

    private TableVehicleRouteTrouble()
    {
        super("VEHICLE_ROUTE_TROUBLE");
    }

    @Override
    public String[] getColumns()
    {
        String[] columns = new String[]
                {
                        "LVRT_ID",
                        "VRT_ID",
                        "U_ID",
                        "UV_ID",
                        "R_START_TIME",
                        "VRT_TIME",
                        "VRT_LNG",
                        "VRT_LAT",
                        "VRT_ADDRESS",
                        "VRT_CODE_COUNT",
                        "VRT_FREEZE_FRAMES",
                        "VRT_LEVEL",
                        "VRT_STATE",
                        "VRT_FILE_PATH",

                        "LVRT_STATE"};
        return columns;
    }

    @Override
    public ContentValues getContentValues(TroubleAgent agent)
    {
        VEHICLE_ROUTE_TROUBLE trouble = agent.get();
        ContentValues contentValues = new ContentValues();
        String[] columns = getColumns();
        // Position 0, LVRT_ID, is skipped so SQLite assigns the local id on insert and updates
        // keep it.
        contentValues.put(columns[1], trouble.getVRT_ID());
        contentValues.put(columns[2], trouble.getU_ID());
        contentValues.put(columns[3], trouble.getUV_ID());
        // Null dates are stored as 0 and read back as null by getModelByCursor.
        contentValues.put(columns[4], trouble.getR_START_TIME() == null ? 0 : trouble.getR_START_TIME().getTime());
        contentValues.put(columns[5], trouble.getVRT_TIME() == null ? 0 : trouble.getVRT_TIME().getTime());
        contentValues.put(columns[6], trouble.getVRT_LNG());
        contentValues.put(columns[7], trouble.getVRT_LAT());
        contentValues.put(columns[8], trouble.getVRT_ADDRESS());
        contentValues.put(columns[9], trouble.getVRT_CODE_COUNT());
        contentValues.put(columns[10], trouble.getVRT_FREEZE_FRAMES());
        contentValues.put(columns[11], trouble.getVRT_LEVEL());
        contentValues.put(columns[12], trouble.getVRT_STATE());
        contentValues.put(columns[13], trouble.getVRT_FILE_PATH());

        // The state comes from the agent, not the bean, so callers must set it on the agent before
        // writing.
        contentValues.put(columns[14], agent.getLVRT_STATE());
        return contentValues;
    }

    @Override
    public TroubleAgent getModelByCursor(Cursor cursor)
    {
        VEHICLE_ROUTE_TROUBLE trouble = new VEHICLE_ROUTE_TROUBLE();
        trouble.setLVRT_ID(cursor.getInt(0));
        trouble.setVRT_ID(cursor.getInt(1));
        trouble.setU_ID(cursor.getInt(2));
        trouble.setUV_ID(cursor.getInt(3));
        long time = cursor.getLong(4);
        trouble.setR_START_TIME(time == 0 ? null : new Date(time));
        time = cursor.getLong(5);
        trouble.setVRT_TIME(time == 0 ? null : new Date(time));
        trouble.setVRT_LNG(cursor.getDouble(6));
        trouble.setVRT_LAT(cursor.getDouble(7));
        trouble.setVRT_ADDRESS(cursor.getString(8));
        trouble.setVRT_CODE_COUNT(cursor.getInt(9));
        trouble.setVRT_FREEZE_FRAMES(cursor.getString(10));
        trouble.setVRT_LEVEL(cursor.getInt(11));
        trouble.setVRT_STATE(cursor.getInt(12));
        trouble.setVRT_FILE_PATH(cursor.getString(13));
        int lvrt_state = cursor.getInt(14);
        // The stored state is copied back onto the agent so writing this agent again keeps it.
        return new TroubleAgent(trouble).setLVRT_STATE(lvrt_state);
    }

    /**
     * LVRT_STATE_OLD and LVRT_STATE_CODE_FAILED share the value -1, so any query that excludes one
     * excludes the other too.
     */
    private static final int LVRT_STATE_OLD = -1;
    private static final int LVRT_STATE_NEW = 1;

    private static final int LVRT_STATE_CODE_FAILED = -1;

    /**
     * 添加最新的故障
     */
    public int addLastTrouble(SQLiteDatabase db, VEHICLE_ROUTE_TROUBLE trouble)
    {
        TroubleAgent agent = new TroubleAgent(trouble).setLVRT_STATE(LVRT_STATE_NEW);
        // Before storing, any "new" row of this vehicle with an earlier VRT_TIME is marked old.
        // Without a time, nothing is demoted.
        if (trouble.getVRT_TIME() != null)
        {
            ContentValues values = new ContentValues();
            // The text "-1" is stored as the integer -1 because the column has integer affinity.
            values.put("LVRT_STATE", LVRT_STATE_OLD + "");
            // For example, with a current row at time 1000, adding a record at 2000 marks that row
            // -1, while adding one at 500 leaves both rows current.
            update(db, values,
                    " UV_ID=? and LVRT_STATE=? and VRT_TIME<?",
                    new String[]{trouble.getUV_ID() + "", LVRT_STATE_NEW + "", trouble.getVRT_TIME().getTime() + ""});
        }

        // A record already stored for the same vehicle and VRT_ID is overwritten in place, taking
        // state NEW, and the method then returns 0.
        TroubleAgent troubleAgent = findOne(db, "UV_ID=? and VRT_ID=?", new String[]{trouble.getUV_ID() + "", trouble.getVRT_ID() + ""});
        if (troubleAgent != null)
        {
            trouble.setLVRT_ID(troubleAgent.get().getLVRT_ID());
            update(db, agent, "LVRT_ID=? ", new String[]{trouble.getLVRT_ID() + ""});
            return 0;
        }
        // The insert result is stored as the bean's LVRT_ID and returned.
        trouble.setLVRT_ID(insert(db, agent));
        return trouble.getLVRT_ID();
    }

    /**
     * 获取最新的故障
     */
    public VEHICLE_ROUTE_TROUBLE getLastTrouble(SQLiteDatabase db, int uv_id)
    {
        // Rows in state -1 are skipped, which covers both demoted and failed ones; among the rest
        // the latest VRT_TIME wins, and for equal times the larger LVRT_ID. Without a row, null is
        // returned.
        TroubleAgent agent = findOne(db, "UV_ID=? and LVRT_STATE<>?", new String[]{uv_id + "", LVRT_STATE_CODE_FAILED + ""}, "VRT_TIME desc,LVRT_ID desc");
        return agent == null ? null : agent.get();
    }

    @Override
    public String getCreateSQL()
    {
        String sql = "CREATE TABLE [VEHICLE_ROUTE_TROUBLE] (";
        sql += " [LVRT_ID] INTEGER PRIMARY KEY AUTOINCREMENT,";
        sql += " [VRT_ID] INTEGER,";
        sql += " [U_ID] INTEGER,";
        sql += " [UV_ID] INTEGER,";
        sql += " [R_START_TIME] BIGINT,";
        sql += " [VRT_TIME] BIGINT,";
        sql += " [VRT_LNG] FLOAT(9, 6),";
        sql += " [VRT_LAT] FLOAT(9, 6),";
        sql += " [VRT_ADDRESS] varchar(100),";
        sql += " [VRT_CODE_COUNT] INTEGER,";
        sql += " [VRT_FREEZE_FRAMES] text,";
        sql += " [VRT_LEVEL] INTEGER,";
        sql += " [VRT_STATE] INTEGER,";
        sql += " [VRT_FILE_PATH] varchar(50),";
        sql += " [LVRT_STATE] INTEGER";
        sql += ");";
        return sql;
    }
}
