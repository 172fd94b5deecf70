/*
 * Stores clear history records in VEHICLE_TROUBLE_CLEAR, keeping a local autoincrement LVTC_ID
 * beside the UCH_ID each record carries. Each USER_CLEAR_HISTORY is wrapped in a TroubleClearAgent
 * so BaseTable can convert it: getContentValues turns it into a row and getModelByCursor back into
 * a bean. Rows with UCH_ID 0 are treated as local only and rows with a positive UCH_ID as
 * uploaded; getLocalHistoryList, deleteUploadHistory and getHistoryMaxId select by that split.
 * addHistoryList merges a batch by UCH_ID, updating matches in place and inserting the rest.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.trouble;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;
import com.prirevan.gooddrivernew.model.json.check.USER_CLEAR_HISTORY;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TableTroubleClear extends BaseTable<TroubleClearAgent>
{
    public static TableTroubleClear getInstance()
    {
        return new TableTroubleClear();
    }

    private TableTroubleClear()
    {
        super("VEHICLE_TROUBLE_CLEAR");
    }

    @Override
    public String[] getColumns()
    {
        return new String[]{
                "LVTC_ID",
                "UCH_ID",
                "U_ID",
                "UV_ID",
                "DVN_ID",
                "UCH_TIME",
                "UCH_BEFORE",
                "UCH_AFTER",
                "LVTC_STATE"};
    }

    @Override
    public ContentValues getContentValues(TroubleClearAgent agent)
    {
        USER_CLEAR_HISTORY history = agent.get();
        ContentValues contentValues = new ContentValues();
        // LVTC_ID is left out so SQLite assigns it on insert and an update never changes it.
        contentValues.put("UCH_ID", history.getUCH_ID());
        contentValues.put("U_ID", history.getU_ID());
        contentValues.put("UV_ID", history.getUV_ID());
        contentValues.put("DVN_ID", history.getDVN_ID());
        // A missing time is stored as 0, and getModelByCursor maps 0 back to null, so the round
        // trip keeps null.
        contentValues.put("UCH_TIME", history.getUCH_TIME() == null ? 0 : history.getUCH_TIME().getTime());
        contentValues.put("UCH_BEFORE", history.getUCH_BEFORE());
        contentValues.put("UCH_AFTER", history.getUCH_AFTER());
        // Uploaded records get 1 and others LVTC_STATE_LOCAL, which is 0.
        contentValues.put("LVTC_STATE", history.isUpload() ? 1 : LVTC_STATE_LOCAL);
        return contentValues;

    }

    @Override
    public TroubleClearAgent getModelByCursor(Cursor cursor)
    {
        USER_CLEAR_HISTORY history = new USER_CLEAR_HISTORY();
        // Column positions follow getColumns; position 0 is the local LVTC_ID, placed in the
        // bean's LUCH_ID.
        history.setLUCH_ID(cursor.getInt(0));
        history.setUCH_ID(cursor.getInt(1));
        history.setU_ID(cursor.getInt(2));
        history.setUV_ID(cursor.getInt(3));
        history.setDVN_ID(cursor.getInt(4));
        long time = cursor.getLong(5);
        history.setUCH_TIME(time == 0 ? null : new Date(time));
        history.setUCH_BEFORE(cursor.getString(6));
        history.setUCH_AFTER(cursor.getString(7));
        return new TroubleClearAgent(history);
    }

    /**
     * 添加消除历史记录
     */
    int addHistory(SQLiteDatabase db, USER_CLEAR_HISTORY troubleHistory)
    {
        return insert(db, getContentValues(new TroubleClearAgent(troubleHistory)));
    }

    /**
     * 删除已经上传的消除历史记录
     */
    int deleteUploadHistory(SQLiteDatabase db, int uv_id)
    {
        // UCH_ID>0 picks rows that carry a nonzero UCH_ID; rows still at 0 are kept.
        String where = "UV_ID=? and UCH_ID>0";
        String[] whereArgs = new String[]{uv_id + ""};
        return delete(db, where, whereArgs);
    }

    /**
     * 通过本地ID更新
     */
    int updateHistoryByLocalId(SQLiteDatabase db, USER_CLEAR_HISTORY history)
    {
        String where = "LVTC_ID=?";
        String[] whereArgs = new String[]{history.getLUCH_ID() + ""};
        return update(db, getContentValues(new TroubleClearAgent(history)), where, whereArgs);
    }

    /**
     * 批量添加历史记录
     */
    int addHistoryList(SQLiteDatabase db, List<USER_CLEAR_HISTORY> historyList)
    {
        int i = 0;
        for (USER_CLEAR_HISTORY history : historyList)
        {
            // The lookup is by UCH_ID only, across all vehicles; a match lends its local id so the
            // existing row is overwritten rather than duplicated.
            TroubleClearAgent agent = findOne(db, "UCH_ID=?", new String[]{history.getUCH_ID() + ""});
            if (agent != null)
            {
                history.setLUCH_ID(agent.get().getLUCH_ID());
                updateHistoryByLocalId(db, history);
            } else
            {
                // The insert result is stored as the bean's local id, and only inserts are
                // counted, so the return value is the number of new rows; for example two new
                // records and one already stored return 2.
                history.setLUCH_ID(addHistory(db, history));
                i++;
            }
        }
        return i;
    }

    /**
     * 获取历史记录
     *
     * @param i_id 用户车辆ID
     */
    List<USER_CLEAR_HISTORY> getHistoryList(SQLiteDatabase db, int i_id)
    {
        String where = "UV_ID=?";
        String[] whereArgs = new String[]{i_id + ""};
        // Ordering by the autoincrement LVTC_ID returns records in the order they were first
        // stored locally.
        List<TroubleClearAgent> resultList = find(db, where, whereArgs, "LVTC_ID asc");

        List<USER_CLEAR_HISTORY> list = new ArrayList<>();
        for (TroubleClearAgent agent : resultList)
            list.add(agent.get());
        return list;
    }

    /**
     * 获取历史记录（没有上传的历史记录）
     *
     * @param i_id 用户车辆ID
     */
    List<USER_CLEAR_HISTORY> getLocalHistoryList(SQLiteDatabase db, int i_id)
    {
        // UCH_ID=0 selects the records that still have no UCH_ID, stored as 0.
        String where = "UV_ID=?  and UCH_ID=0";
        String[] whereArgs = new String[]{i_id + ""};
        List<TroubleClearAgent> resultList = find(db, where, whereArgs, "LVTC_ID asc");

        List<USER_CLEAR_HISTORY> list = new ArrayList<>();
        for (TroubleClearAgent agent : resultList)
            list.add(agent.get());
        return list;
    }

    /**
     * 获取历史记录中最大的ID号
     */
    int getHistoryMaxId(SQLiteDatabase db, int i_id)
    {
        String where = "UV_ID=?";
        String[] whereArgs = new String[]{i_id + ""};
        // The row with the highest UCH_ID is read; with no rows for the vehicle the result is
        // LVTC_STATE_LOCAL, that is 0.
        TroubleClearAgent agent = findOne(db, where, whereArgs, "UCH_ID desc");
        return agent != null ? agent.get().getUCH_ID() : LVTC_STATE_LOCAL;
    }

    @Override
    public String getCreateSQL()
    {
        String sql = "CREATE TABLE [VEHICLE_TROUBLE_CLEAR] (";
        sql += "\n  [LVTC_ID] integer PRIMARY KEY AUTOINCREMENT, ";
        sql += "\n  [UCH_ID] BIGINT, ";
        sql += "\n  [U_ID] BIGINT, ";
        sql += "\n  [UV_ID] BIGINT, ";
        sql += "\n  [DVN_ID] INTEGER, ";
        sql += "\n  [UCH_TIME] BIGINT, ";
        sql += "\n  [UCH_BEFORE] VARCHAR(1000), ";
        sql += "\n  [UCH_AFTER] VARCHAR(1000), ";
        sql += "\n  [LVTC_STATE] INT";
        sql += ");";
        return sql;
    }

    private static final int LVTC_STATE_LOCAL = 0;
    private static final int LVTC_STATE_UPLOAD = 1;
}
