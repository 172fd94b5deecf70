/*
 * Base for the app's SQLite databases: each is stored under its MD5-hashed name in the app
 * database directory, and errors are logged to both debug output and the LogHelper file log.
 */
package com.prirevan.gooddrivernew.sqlite;

import android.content.Context;

import com.prirevan.gooddriver.db.BaseDatabase;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddrivernew.tools.LogHelper;

public abstract class BaseSqlite extends BaseDatabase {
    public BaseSqlite(Context context, String name, int version) {
        // For example, "user_stat.db" maps to getDatabasePath(MD5("user_stat.db")), so the file on
        // disk is named by the hash, not by the given name.
        super(context.getDatabasePath(MD5Utils.MD5(name)).getPath(), version);
    }


    public static void error(String source, String method, Exception e) {
        LogHelper.d(source, method + e.getMessage());
        LogHelper.write(source + " " + method + " " + e.getMessage());
    }
}
