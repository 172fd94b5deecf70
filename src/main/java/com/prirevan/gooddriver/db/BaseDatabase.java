/*
 * Wraps one SQLite database file at a fixed path and brings its stored schema version to a target
 * version whenever it opens the file, calling subclass hooks inside a transaction. Callers reach
 * the cached connection through writeLock or readLock, which take one shared lock and then reuse
 * or reopen the connection. unlockDb closes that connection and releases the lock, so each lock
 * call must be paired with unlockDb on the same thread. Both lock methods take the same lock, so
 * readers and writers exclude each other.
 */
package com.prirevan.gooddriver.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseDatabase {

    protected abstract void onCreate(SQLiteDatabase db);

    protected abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    protected abstract void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion);

    private final boolean isPathExist;
    private final String mPath;
    private final int mNewVersion;

    private SQLiteDatabase mDb = null;

    private final Lock lock;

    public BaseDatabase(String path, int newVersion) {
        if (path == null) {
            throw new NullPointerException("path is null");
        }

        File dbDir = new File(path).getParentFile();
        // Computed once: true when the path has no parent directory, the directory already exists,
        // or mkdirs succeeds; if it is false, every later getSQLiteDatabase call throws.
        this.isPathExist = (dbDir == null || dbDir.exists() || dbDir.mkdirs());
        this.mPath = path;
        this.mNewVersion = newVersion;

        lock = new ReentrantLock();
    }

    /**
     * Opens a new connection on each call; a stored version of 0 means a fresh file and runs
     * onCreate, a higher stored version runs onDowngrade, and a lower one runs onUpgrade, e.g.
     * stored 2 with target 3 calls onUpgrade(db, 2, 3).
     */
    public SQLiteDatabase getSQLiteDatabase() throws SQLException {
        if (!isPathExist) {
            throw new SQLException("create db failed");
        }

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mPath, null);

        int oldVersion = db.getVersion();
        if (oldVersion != mNewVersion) {
            // The hooks and setVersion share one transaction, so if a hook throws,
            // setTransactionSuccessful is skipped, endTransaction rolls back and the old version
            // stays, and the migration runs again on the next open.
            db.beginTransaction();
            try {
                if (oldVersion == 0) {
                    onCreate(db);
                } else if (oldVersion > mNewVersion) {
                    onDowngrade(db, oldVersion, mNewVersion);
                } else {
                    onUpgrade(db, oldVersion, mNewVersion);
                }
                db.setVersion(mNewVersion);

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        return db;
    }

    public final SQLiteDatabase writeLock() {
        return _lockDb();
    }

    public final SQLiteDatabase readLock() {
        return _lockDb();
    }

    /**
     * The lock is taken before the synchronized block and is still held on return; it is released
     * only by unlockDb. A cached connection is reused while it is open, otherwise it is replaced
     * through getSQLiteDatabase.
     */
    private SQLiteDatabase _lockDb() {
        lock();

        synchronized (this) {
            if (mDb == null) {
                mDb = getSQLiteDatabase();
            } else if (!mDb.isOpen()) {
                try {
                    mDb.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDb = getSQLiteDatabase();
            }
            return mDb;
        }
    }

    /**
     * Closes and clears the cached connection before releasing the lock, so the next lock call
     * reopens the file and runs the version check again.
     */
    public final void unlockDb() {
        synchronized (this) {
            if (mDb != null) {
                try {
                    mDb.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDb = null;
            }
        }

        unlock();
    }

    public final String getPath() {
        return mPath;
    }

    private void lock() {
        try {
            lock.lock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ReentrantLock.unlock throws IllegalMonitorStateException when the calling thread does not
     * hold the lock; it is caught and printed here instead of propagating.
     */
    private void unlock() {
        try {
            lock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
