/*
 * Static shortcuts to the shared CommandDatabase singleton for subclasses: its read and write
 * locks, the matching unlock, and error reporting tagged with this class name.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.command;

import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.sqlite.BaseSqlite;

class CommandDatabaseAgent
{
	static BaseSqlite getDatabase()
	{
		return CommandDatabase.getInstance();
	}

	static SQLiteDatabase readLock()
	{
		return getDatabase().readLock();
	}

	static SQLiteDatabase writeLock()
	{
		return getDatabase().writeLock();
	}

	static void unlockDb()
	{
		getDatabase().unlockDb();
	}

	static void error(String method, Exception e)
	{
		BaseSqlite.error("CommandDatabaseAgent", method, e);
	}
}
