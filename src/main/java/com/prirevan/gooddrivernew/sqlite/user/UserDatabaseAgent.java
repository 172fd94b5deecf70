/*
 * Exposes the user table to the rest of the app through static methods that hide locking and error
 * handling. Each method takes the read or write lock from the shared UserDatabase, delegates to
 * TableUser, and releases the lock in finally whether or not the call threw. Failures are printed,
 * logged under the method name, and returned as -1, or as null for getLoginUser.
 */
package com.prirevan.gooddrivernew.sqlite.user;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseDatabase;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.sqlite.BaseSqlite;

@SuppressWarnings("SameParameterValue, unused")
public class UserDatabaseAgent {
    private static BaseDatabase getDatabase() {
        return UserDatabase.getInstance();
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

    private static void error(String method, Exception e) {
        BaseSqlite.error("UserDatabaseAgent", method, e);
    }

    /**
     * 登录
     *
     * @param user 用户登录对象
     * @return 返回 >=0 成功, <0 失败
     */
    public static int login(USER user) {
        try {
            // Gives 0 when an existing row for this user was updated, otherwise whatever insert
            // returns; -1 comes only after an exception.
            return TableUser.getTableAgent().login(writeLock(), user);
        } catch (Exception e) {
            e.printStackTrace();
            error("login", e);
        } finally {
            unlockDb();
        }
        return -1;
    }

    /**
     * 注销
     *
     * @return 返回 >=0 成功, <0 失败
     */
    public static int logout() {
        try {
            // The result is the number of rows moved from logged in to logged out, or 0 if there
            // were none.
            return TableUser.getTableAgent().logout(writeLock());
        } catch (Exception e) {
            e.printStackTrace();
            error("logout", e);
        } finally {
            unlockDb();
        }
        return -1;
    }

    /**
     * 修改用户
     *
     * @param user 用户
     * @return 返回 >=0 成功, <0 失败
     */
    public static int updateUser(USER user) {
        try {
            return TableUser.getTableAgent().updateUser(writeLock(), user);
        } catch (Exception e) {
            e.printStackTrace();
            error("updateUser", e);
        } finally {
            unlockDb();
        }
        return -1;
    }

    /**
     * 获取当前登录用户
     *
     * @return 用户
     */
    public static USER getLoginUser() {
        try {
            // Null here can mean no logged-in row or a failed read.
            return TableUser.getTableAgent().getLoginUser(readLock());
        } catch (Exception e) {
            e.printStackTrace();
            error("getLoginUser", e);
        } finally {
            unlockDb();
        }
        return null;
    }

}
