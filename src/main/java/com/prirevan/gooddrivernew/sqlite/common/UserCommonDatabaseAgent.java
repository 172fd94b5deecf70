/*
 * Runs TableUserCommon calls under the lock of the UserCommonDatabase singleton, filling in the
 * signed-in user id from UserControler. Each private worker takes the read or write handle, calls
 * the table, and releases it in finally; an exception is printed, logged and turned into -1 or
 * null.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseDatabase;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.sqlite.BaseSqlite;

class UserCommonDatabaseAgent {
    private static BaseDatabase getDatabase() {
        return UserCommonDatabase.getInstance();
    }

    private static SQLiteDatabase readLock() {
        return getDatabase().readLock();
    }

    private static SQLiteDatabase writeLock() {
        return getDatabase().writeLock();
    }

    private static void unlockDb() {
        getDatabase().unlockDb();
    }

    private static void error(String funcName, Exception exception) {
        BaseSqlite.error("UserCommonDatabaseAgent", funcName, exception);
    }

    private static int updateOrInsertData(int userId, int uv_id, String type, String json) {
        try {
            return TableUserCommon.getInstance().updateOrInsertData(writeLock(), userId, uv_id, type, json);
        } catch (Exception e) {
            e.printStackTrace();
            error("updateOrInsertData", e);
        } finally {
            unlockDb();
        }
        // -1 marks failure, apart from the 0 or insert result of a successful call.
        return -1;
    }

    private static String getData(int userId, int uv_id, String type) {
        try {
            return TableUserCommon.getInstance().getData(readLock(), userId, uv_id, type);
        } catch (Exception e) {
            e.printStackTrace();
            error("getData", e);
        } finally {
            unlockDb();
        }
        // Null here can also mean no stored value, so callers cannot tell a failure from a missing
        // row.
        return null;
    }

    /**
     * Package entry points; the user id is read afresh at each call.
     */
    static int updateOrInsertData(int uv_id, String type, String json) {
        return updateOrInsertData(UserControler.getUserId(), uv_id, type, json);
    }

    static String getData(int uv_id, String type) {
        return getData(UserControler.getUserId(), uv_id, type);
    }
}
