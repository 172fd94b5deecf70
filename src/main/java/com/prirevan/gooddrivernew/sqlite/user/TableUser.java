/*
 * Persists users in the USER_MEMBER table as one row per user ID, holding the user serialized as
 * JSON and a login state. The single shared instance converts a UserAgent to column values and
 * back. Its operations log a user in, log out every logged-in row, rewrite a user's JSON and fetch
 * the logged-in user, each on a SQLiteDatabase the caller has already opened.
 */
package com.prirevan.gooddrivernew.sqlite.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.tools.JsonHelper;

@SuppressWarnings("unused")
class TableUser extends BaseTable<UserAgent> {

    @Override
    public String getCreateSQL() {
        return SQL_CREATE;
    }

    private static final String SQL_CREATE = "CREATE TABLE [USER_MEMBER] ( " +
            "[LUM_ID] INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "[U_ID] INTEGER, " +
            "[LUM_JSON] TEXT, " +
            "[LUM_STATE] INTEGER);";

    private static final TableUser mTableAgent = new TableUser();

    static TableUser getTableAgent() {
        return mTableAgent;
    }

    private TableUser() {
        super("USER_MEMBER");
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                "U_ID", // UserID
                "LUM_JSON", // json，user数据
                "LUM_STATE" // 当前状态
        };
    }

    @Override
    public ContentValues getContentValues(UserAgent agent) {
        USER user = agent.get();

        // Values are put by position, so index 0 is U_ID, 1 the JSON and 2 the state, in
        // getColumns order.
        String[] columns = getColumns();

        ContentValues cv = new ContentValues();
        cv.put(columns[0], user.getU_ID());
        cv.put(columns[1], JsonHelper.toJSON(user));
        cv.put(columns[2], agent.getState());
        return cv;
    }

    @Override
    public UserAgent getModelByCursor(Cursor cursor) {
        // Reads by position, expecting the cursor in getColumns order with the JSON at 1 and the
        // state at 2; U_ID is not read back.
        String json = cursor.getString(1);
        USER user = BaseControler.getObject(json, USER.class);
        UserAgent userAgent = new UserAgent(user);
        userAgent.setState(cursor.getInt(2));
        return userAgent;
    }

    int login(SQLiteDatabase db, USER user) {
        UserAgent ua = new UserAgent(user);
        ua.setState(UserAgent.LUM_STATE_LOGIN);
        // Tries an update by U_ID first. For an existing user 42, one row changes, so 0 is
        // returned; for an unknown user no row matches and the insert result is returned instead.
        if (this.update(db, ua, "U_ID=?", new String[]{"" + user.getU_ID()}) == 0) {
            return this.insert(db, ua);
        }
        return 0;
    }

    int logout(SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put("LUM_STATE", UserAgent.LUM_STATE_LOGOUT);
        return this.update(db, cv, "LUM_STATE=?", new String[]{UserAgent.LUM_STATE_LOGIN + ""});
    }

    int updateUser(SQLiteDatabase db, USER user) {
        ContentValues cv = new ContentValues();
        // Only the JSON changes; the stored login state is left as it was.
        cv.put("LUM_JSON", JsonHelper.toJSON(user));
        return this.update(db, cv, "U_ID=?", new String[]{"" + user.getU_ID()});
    }

    USER getLoginUser(SQLiteDatabase db) {
        UserAgent ua = this.findOne(db, "LUM_STATE=?", new String[]{UserAgent.LUM_STATE_LOGIN + ""});
        return ua == null ? null : ua.get();
    }

}
