/*
 * Maps one table's rows to model objects of type T through four subclass hooks: the column list, a
 * cursor reader, a ContentValues builder and the create SQL. Every operation takes an already-open
 * SQLiteDatabase and only scopes insert, delete, update, query and count calls to this table's
 * name. findOne, find and count close their cursors themselves, while the query overloads hand
 * back open cursors.
 */
package com.prirevan.gooddriver.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTable<T extends BaseTableModel> {
    private String mTableName;

    public BaseTable(String tableName) {
        this.mTableName = tableName;
    }

    public final String getTableName() {
        return mTableName;
    }

    /**
     * findOne(db, int) uses the returned name as the key column in its where clause.
     */
    public String getId() {
        return null;
    }

    /**
     * 获取字段名
     *
     * @return
     */
    public abstract String[] getColumns();

    /**
     * 根据Cursor取得Model
     *
     * @param cursor
     * @return
     */
    public abstract T getModelByCursor(Cursor cursor);

    /**
     * 获取ContentValues
     *
     * @param model
     * @return
     */
    public abstract ContentValues getContentValues(T model);

    /**
     * 获取创建SQL
     *
     * @return
     */
    public abstract String getCreateSQL();

    /**
     * Runs the subclass DDL unchanged; the upgrade and downgrade hooks below do nothing unless
     * overridden.
     */
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(getCreateSQL());
    }

    public void onUpgrade(SQLiteDatabase db, int nOldVersion, int nNewVersion) {

    }

    public void onDowngrade(SQLiteDatabase db, int nOldVersion, int nNewVersion) {

    }

    public final int insert(SQLiteDatabase db, T model) {
        return insert(db, getContentValues(model));
    }

    public final int insert(SQLiteDatabase db, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id as a long, or -1 on failure; the value is
        // narrowed to int here.
        return (int) db.insert(getTableName(), null, values);
    }

    /**
     * A null where clause deletes every row; the return value is the number of rows removed.
     */
    public final int delete(SQLiteDatabase db) {
        return delete(db, null, (String[]) null);
    }

    public final int delete(SQLiteDatabase db, String where, String[] args) {
        return db.delete(getTableName(), where, args);
    }

    /**
     * Here where is a column name, not a full clause: where "id" with args {3, 5} becomes "id in
     * (3,5)". A null or empty array deletes nothing and returns 0.
     */
    public final int delete(SQLiteDatabase db, String where, int[] args) {
        if (args == null || args.length == 0) {
            return 0;
        }

        StringBuilder sb = null;
        for (int arg : args) {
            if (sb == null) {
                sb = new StringBuilder();
            } else {
                sb.append(",");
            }
            sb.append(arg);
        }

        where = where + " in (" + sb + ")";
        return delete(db, where, (String[]) null);
    }

    public final int update(SQLiteDatabase db, ContentValues values, String where, String[] args) {
        return db.update(getTableName(), values, where, args);
    }

    public final int update(SQLiteDatabase db, T update, String where, String[] args) {
        return update(db, getContentValues(update), where, args);
    }

    public final T findOne(SQLiteDatabase db, int id) {
        String where = getId() + "=?";
        String[] args = {id + ""};
        return findOne(db, where, args);
    }

    public final T findOne(SQLiteDatabase db, String where, String[] args) {
        return findOne(db, where, args, null);
    }

    public final T findOne(SQLiteDatabase db, String where, String[] args, String orderBy) {
        Cursor cursor = null;
        try {
            // The limit "0,1" asks for at most one row from offset 0, so the loop either returns
            // the first match or falls through to null.
            cursor = db.query(getTableName(), getColumns(), where, args, null, null, orderBy, "0,1");
            while (cursor.moveToNext()) {
                return getModelByCursor(cursor);
            }
        } finally {
            closeCursor(cursor);
        }

        return null;
    }

    public final List<T> find(SQLiteDatabase db) {
        return find(db, null, null);
    }

    public final List<T> find(SQLiteDatabase db, String where, String[] args) {
        return find(db, where, args, null);
    }

    public final List<T> find(SQLiteDatabase db, String where, String[] args, String orderBy) {
        return find(db, where, args, orderBy, null);
    }

    /**
     * Collects every row into a new list, which is empty, not null, when nothing matches; the
     * finally block closes the cursor even if getModelByCursor throws.
     */
    public final List<T> find(SQLiteDatabase db, String where, String[] args, String orderBy, String limit) {
        Cursor cursor = null;
        try {
            cursor = query(db, where, args, null, null, orderBy, limit);

            List<T> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(getModelByCursor(cursor));
            }
            return list;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * These overloads return the cursor still open; the caller must close it, for example with
     * closeCursor.
     */
    public final Cursor query(SQLiteDatabase db, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return db.query(getTableName(), getColumns(), selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public final Cursor query(SQLiteDatabase db, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return query(db, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    public final Cursor query(SQLiteDatabase db, String selection, String[] selectionArgs) {
        return query(db, selection, selectionArgs, null, null, null, null);
    }

    public final int count(SQLiteDatabase db, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // count(*) yields a single row, so the loop returns on its first pass; the trailing 0
            // covers a cursor with no rows.
            cursor = db.query(getTableName(), new String[]{"count(*)"}, selection, selectionArgs, null, null, null);

            while (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } finally {
            closeCursor(cursor);
        }

        return 0;
    }

    /**
     * Accepts null so finally blocks can call it even when the query threw before the cursor was
     * assigned.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
