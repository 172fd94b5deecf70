/*
 * Static shortcuts to the CommandDatabase singleton, shared by the command agents: readLock or
 * writeLock returns the SQLiteDatabase to use, unlockDb must follow, and error logs failures under
 * this class's tag.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.sqlite.BaseSqlite;
import com.prirevan.gooddrivernew.sqlite.vehicle2.command.CommandDatabase;

class CommandDatabaseAgent {

    static BaseSqlite getDatabase() {
        return CommandDatabase.getInstance();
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

    static void error(String funcName, Exception exception) {
        BaseSqlite.error("CommandDatabaseAgent", funcName, exception);
    }
}
