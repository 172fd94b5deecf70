/*
 * Static gateway to the add-stat database. Each data method takes the read or write lock from the
 * singleton and runs one TableAddStat operation on the returned SQLiteDatabase. It then releases
 * the lock in finally through unlockDb, so the lock is freed on success and on exception. Failures
 * are printed, logged through BaseSqlite.error with this class as the source, and returned as -1
 * for inserts and updates or null for reads.
 */
package com.prirevan.gooddrivernew.sqlite.addstat;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseDatabase;
import com.prirevan.gooddrivernew.model.bean.AddStat;
import com.prirevan.gooddrivernew.sqlite.BaseSqlite;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.List;

public class AddStatDatabaseAgent {

    public static BaseDatabase getDatabase() {
        return AddStatDatabase.getInstance();
    }

    public static SQLiteDatabase readLock() {
        return getDatabase().readLock();
    }

    public static SQLiteDatabase writeLock() {
        return getDatabase().writeLock();
    }

    public static void unlockDb() {
        getDatabase().unlockDb();
    }

    public static void error(String method, Exception e) {
        BaseSqlite.error("AddStatDatabaseAgent", method, e);
    }

    /**
     *  插入一条数据
     */
    public static int insertData(AddStat userStat) {
        try {
            // writeLock is called inside the try, so unlockDb in finally runs after the insert
            // whether or not the insert throws.
            return TableAddStat.getTableAgent().insertStat(writeLock(), userStat);
        } catch (Exception e) {
            e.printStackTrace();
            error("insertData", e);
            return -1;
        } finally {
            unlockDb();
        }
    }

    public static List<AddStat> getLocalStats(int uId) {
        try {
            // null comes back both on an error and when the user has no pending rows, because
            // TableAddStat.getLocalStats returns null for an empty result.
            return TableAddStat.getTableAgent().getLocalStats(readLock(), uId);
        } catch (Exception e) {
            e.printStackTrace();
            error("getLocalStats", e);
            return null;
        } finally {
            unlockDb();
        }
    }

    public static int updateStatStatus(AddStat userStat) {
        try {
            // Writes the stat's own LPS_TYPE to the row matching its LUA_ID and passes back the
            // result of update.
            return TableAddStat.getTableAgent().updateStatStatus(writeLock(), userStat);
        } catch (Exception e) {
            e.printStackTrace();
            error("updateStatStatus", e);
            return -1;
        } finally {
            unlockDb();
        }
    }

    public static int updateStatStatus(int uId) {
        try {
            LogHelper.write("埋点数据批量更新完成");
            // Sets LPS_TYPE to 1 on every row of this user whose LPS_TYPE is 0.
            return TableAddStat.getTableAgent().updateStatStatus(writeLock(), uId);
        } catch (Exception e) {
            e.printStackTrace();
            error("updateStatStatus", e);
            LogHelper.write("埋点数据批量更新失败");
            return -1;

        } finally {
            unlockDb();
        }
    }
}
