/*
 * Static helpers that send all trouble-database access through the single
 * VehicleRouteTroubleDatabase instance. Callers take readLock or writeLock, use the returned
 * SQLiteDatabase, then call unlockDb, and report exceptions through error under this class's tag.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseDatabase;
import com.prirevan.gooddrivernew.sqlite.BaseSqlite;

class BaseTroubleDatabaseAgent {

    private static BaseDatabase getDatabase() {
        return VehicleRouteTroubleDatabase.getInstance();
    }

    static SQLiteDatabase readLock() {
        return getDatabase().readLock();
    }

    static SQLiteDatabase writeLock() {
        return getDatabase().writeLock();
    }

    static void unlockDb() {
        getDatabase().unlockDb();
    }

    static void error(String method, Exception e) {
        BaseSqlite.error("BaseTroubleDatabaseAgent", method, e);
    }
}
