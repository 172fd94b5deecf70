/*
 * Table definition and queries for USER_ADDSTAT, held as one eagerly created instance reached
 * through getTableAgent. getColumns, getModelByCursor and getContentValues map between AddStat
 * objects and rows; times are stored as text, and SQLite assigns LUA_ID through AUTOINCREMENT. The
 * package-private query methods work on a SQLiteDatabase passed in by the caller. LPS_TYPE 0 marks
 * a pending row and 1 marks a row flagged by updateStatStatus.
 */
package com.prirevan.gooddrivernew.sqlite.addstat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.model.bean.AddStat;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class TableAddStat extends BaseTable<AddStatAgent> {

    private static final TableAddStat mTableAgent = new TableAddStat();

    public static TableAddStat getTableAgent() {
        return mTableAgent;
    }

    public TableAddStat() {
        super("USER_ADDSTAT");
    }

    @Override
    public String[] getColumns() {
        // getModelByCursor reads columns by index 0 to 6 in the same order as this list, so the
        // two must change together.
        return new String[]{
                "LUA_ID",
                "U_ID",
                "UV_ID",
                "PS_TYPE",
                "PS_BEGIN_TIME",
                "PS_END_TIME",
                "LPS_TYPE"
        };
    }

    @Override
    public AddStatAgent getModelByCursor(Cursor cursor) {
        AddStat userStat = new AddStat();
        userStat.setLUA_ID(cursor.getInt(0));
        userStat.setU_ID(cursor.getInt(1));
        userStat.setUV_ID(cursor.getInt(2));
        userStat.setPS_TYPE(cursor.getInt(3));
        // Times come back as text and are parsed by TimeUtils.string2Date, the reverse of the
        // yyyy-MM-dd HH:mm:ss strings written in getContentValues.
        userStat.setPS_BEGIN_TIME(TimeUtils.string2Date(cursor.getString(4)));
        userStat.setPS_END_TIME(TimeUtils.string2Date(cursor.getString(5)));
        userStat.setLPS_TYPE(cursor.getInt(6));
        return new AddStatAgent(userStat);
    }

    @Override
    public ContentValues getContentValues(AddStatAgent tableAgent) {
        final AddStat userStat = tableAgent.get();
        // LUA_ID is left out so SQLite assigns it on insert; under AUTOINCREMENT the first row
        // gets 1, later rows get higher values, and a deleted id is never reused.
        ContentValues values = new ContentValues();
        values.put("U_ID", userStat.getU_ID());
        values.put("UV_ID", userStat.getUV_ID());
        values.put("PS_TYPE", userStat.getPS_TYPE());
        // The format keeps whole seconds, so the milliseconds of each Date are lost on a round
        // trip through the table.
        values.put("PS_BEGIN_TIME", TimeUtils.date2String(userStat.getPS_BEGIN_TIME(),"yyyy-MM-dd HH:mm:ss"));
        values.put("PS_END_TIME", TimeUtils.date2String(userStat.getPS_END_TIME(),"yyyy-MM-dd HH:mm:ss"));
        values.put("LPS_TYPE", userStat.getLPS_TYPE());
        return values;
    }

    int insertStat(SQLiteDatabase db, AddStat userStat) {
        return insert(db, new AddStatAgent(userStat));
    }

    int updateStatStatus(SQLiteDatabase db, AddStat userStat) {
        ContentValues values = new ContentValues();
        values.put("LPS_TYPE", userStat.getLPS_TYPE());
        // LUA_ID is bound as a string argument, so 42 becomes "42"; SQLite's type affinity then
        // compares it with the integer key.
        return update(db, values, "LUA_ID = ?", new String[]{"" + userStat.getLUA_ID()});
    }

    int updateStatStatus(SQLiteDatabase db, List<AddStat> userStats) {
        // All row updates share one transaction, so if any update throws before
        // setTransactionSuccessful, none of the rows is flagged.
        db.beginTransaction();
        try {
            for (AddStat userStat : userStats) {
                ContentValues values = new ContentValues();
                values.put("LPS_TYPE", 1);
                update(db, values, "LUA_ID = ?", new String[]{"" + userStat.getLUA_ID()});
            }
            db.setTransactionSuccessful();
            LogHelper.write(userStats.size() + "条埋点数据批量更新完成");
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.write(userStats.size() + "条埋点数据批量更新失败");
            // Returns 0 on failure and 1 on success, not a row count; the finally block still ends
            // the transaction and closes db before either return.
            return 0;
        } finally {
            db.endTransaction();
            db.close();
        }
        return 1;
    }

    int updateStatStatus(SQLiteDatabase db, int uId) {
        ContentValues values = new ContentValues();
        values.put("LPS_TYPE", 1);
        // Only this user's pending rows match, so rows already at 1 are left alone.
        return update(db, values, "U_ID = ? and LPS_TYPE = 0", new String[]{"" + uId});
    }

    List<AddStat> getLocalStats(SQLiteDatabase db, int uId) {
        // Rows are sorted by LUA_ID descending, so the most recent insert comes first.
        List<AddStatAgent> userStatAgents = find(db, "U_ID=? and LPS_TYPE=0", new String[]{"" + uId},"LUA_ID desc");
        if (userStatAgents == null || userStatAgents.isEmpty()) {
            // An empty result becomes null, so callers must check for null rather than call
            // isEmpty.
            return null;
        } else {
            List<AddStat> userStats = new ArrayList<>();
            for (AddStatAgent userStatAgent : userStatAgents) {
                userStats.add(userStatAgent.get());
            }
            return userStats;
        }

    }

    @Override
    public String getCreateSQL() {
        // As INTEGER PRIMARY KEY AUTOINCREMENT, LUA_ID aliases the rowid. SQLite reads int(11) and
        // varchar(120) as INTEGER and TEXT affinity and does not enforce the sizes.
        return "CREATE" + " TABLE "
                + "["
                + "USER_ADDSTAT" + "]"
                + " ( [LUA_ID] INTEGER PRIMARY KEY AUTOINCREMENT, [U_ID] int(11), [UV_ID] int(11), [PS_TYPE] int(11), [PS_BEGIN_TIME] varchar(120), [PS_END_TIME] varchar(120), [LPS_TYPE] int(11));";
    }
}
