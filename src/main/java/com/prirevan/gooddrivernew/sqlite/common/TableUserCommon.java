/*
 * Keeps one JSON string per user id, vehicle id and type key in the USER_COMMON table. getColumns
 * fixes the column order that getContentValues indexes and getModelByCursor reads, while
 * updateOrInsertData and getData match rows on all three keys with a database handle supplied by
 * UserCommonDatabaseAgent.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;

public class TableUserCommon extends BaseTable<UserCommonData> {

    static TableUserCommon getInstance() {
        return new TableUserCommon();
    }

    private TableUserCommon() {
        super("USER_COMMON");
    }

    @Override
    public String[] getColumns() {
        return new String[]{"U_ID", "UV_ID", "UC_TYPE", "UC_JSON"};
    }

    @Override
    public ContentValues getContentValues(UserCommonData baseModel) {
        ContentValues values = new ContentValues();
        String[] columns = getColumns();
        values.put(columns[0], baseModel.getU_ID());
        values.put(columns[1], baseModel.getUV_ID());
        values.put(columns[2], baseModel.getUC_TYPE());
        values.put(columns[3], baseModel.getUC_JSON());
        return values;
    }

    @Override
    public UserCommonData getModelByCursor(Cursor cursor) {
        UserCommonData userCommonData = new UserCommonData();
        int index = -1;
        userCommonData.setU_ID(cursor.getInt(++index));
        userCommonData.setUV_ID(cursor.getInt(++index));
        userCommonData.setUC_TYPE(cursor.getString(++index));
        userCommonData.setUC_JSON(cursor.getString(++index));
        return userCommonData;
    }
    /**
     * Tries an update first and inserts only when no row matched. Returns 0 after an update and
     * the insert's result otherwise, so 0 means an existing row was replaced. A null key becomes
     * the text null through the string concatenation.
     */
    int updateOrInsertData(SQLiteDatabase db, int u, int uv, String key, String json) {
        String[] clause = new String[]{u + "", uv + "", key + ""};
        String where = "U_ID = ? and UV_ID = ? and UC_TYPE = ?";
        int count = update(db, new UserCommonData(u, uv, key, json), where, clause);
        if (count == 0) {
            return insert(db, new UserCommonData(u, uv, key, json));
        }
        return 0;
    }

    /**
     * Returns null both when no row matches and when the stored JSON is null.
     */
    String getData(SQLiteDatabase db, int uid, int uvid, String dataType) {
        String where = "U_ID = ? and UV_ID = ? and UC_TYPE = ?";
        UserCommonData userCommonData = findOne(db, where, new String[]{uid+"", uvid+"", dataType+""});
        return userCommonData == null ? null : userCommonData.getUC_JSON();
    }
    @Override
    public String getCreateSQL() {
        // The ID column is filled by SQLite and is absent from getColumns, so it is never read
        // into a model.
        return "CREATE TABLE [USER_COMMON] ( " +
                "[ID] INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "[U_ID] BIGINT, " +
                "[UV_ID] BIGINT, " +
                "[UC_TYPE] VARCHAR(20), " +
                "[UC_JSON] TEXT);";
    }
}
