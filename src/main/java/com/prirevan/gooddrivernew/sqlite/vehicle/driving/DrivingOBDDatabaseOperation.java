/*
 * Stores and exports the rows of the DRIVING_OBD_DATA table, keyed by LR_ID. Rows are added one at
 * a time through insertData, using a database the caller already holds. getLines and write2ZipFile
 * open their own readable database under lock() and walk one record's rows in OD_ID order, 5000 at
 * a time. Each row becomes a 'type,time,value' text line whose time is usually a delta. getLines
 * gathers the lines into a list, while write2ZipFile streams them page by page into an open zip
 * entry.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle.driving;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.sqlite.vehicle.VehicleBaseHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class DrivingOBDDatabaseOperation extends VehicleBaseHelper {

    private static final String TAG = "DrivingOBDDatabaseOperation";

    private static final String TABLE_DRIVING_OBD_DATA = "DRIVING_OBD_DATA";

    /**
     * This order fixes the cursor indexes 0..2 read by both export loops and the columns[] indexes
     * in getContentValues, so a reorder must change all three together.
     */
    private static String[] getColumns() {
        return new String[]{
                "OD_TYPE", "OD_TIME", "OD_VALUE"
        };
    }

    /**
     * The value is stored as its text form, so 12.5f becomes "12.5"; the export loops copy that
     * text as is, except for 'H' rows, which read it back as a float and truncate it to an int.
     */
    private static ContentValues getContentValues(int lr_id, String type, int time, float value) {
        ContentValues values = new ContentValues();
        String[] columns = getColumns();
        values.put("LR_ID", lr_id);
        values.put(columns[0], type);
        values.put(columns[1], time);
        values.put(columns[2], value + "");
        return values;
    }

    /**
     * Neither opens, closes nor locks the database: the caller passes an open writable handle and
     * owns its locking, and the insert's row id is discarded.
     */
    public static void insertData(SQLiteDatabase sqliteDb, int lr_id, String type, int time, float value) {
        sqliteDb.insert(TABLE_DRIVING_OBD_DATA, null, getContentValues(lr_id, type, time, value));
    }

    /**
     * Returns the number of rows removed for the record, 0 when it had none.
     */
    public static int deleteData(SQLiteDatabase sqliteDb, int lr_id) {
        return sqliteDb.delete(TABLE_DRIVING_OBD_DATA, "LR_ID=?", new String[]{lr_id + ""});
    }

    /**
     * Runs SELECT count(*) on the caller's handle; -1 remains the result only if the cursor yields
     * no row.
     */
    public static int count(SQLiteDatabase sqliteDb, int lr_id) {
        int count = -1;
        Cursor cursor = null;
        try {
            cursor = sqliteDb.query(
                    TABLE_DRIVING_OBD_DATA,
                    new String[]{"count(*)"},
                    "LR_ID=" + lr_id, null, null, null, null
            );
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } finally {
            closeCursor(cursor);
        }
        return count;
    }

    public static List<String> getLines(int lr_id) {
        // Held for the whole paged read and released in the finally block, which also closes the
        // cursor and the database, so it is freed even when a query throws.
        lock();

        Cursor cursor = null;
        SQLiteDatabase sqliteDb = null;
        try {
            sqliteDb = getReadableDatabase();
            List<String> ls = new ArrayList<String>();
            int offset = 0;
            // gx and gt carry over between pages, so deltas continue across the 5000-row boundary;
            // for example X at 100, X at 130, Y at 150 and X at 160 give X,100 then X,30 then
            // Y,150 (gt was still 0) then X,10.
            int gx = 0, gt = 0;
            while (true) {
                // The limit string "offset,5000" is SQLite's offset,count form, so each pass reads
                // the next 5000 rows by OD_ID.
                cursor = sqliteDb.query(
                        TABLE_DRIVING_OBD_DATA,
                        getColumns(),
                        "LR_ID=?",
                        new String[]{lr_id + ""}, null, null, "OD_ID ASC", offset + ",5000"
                );
                while (cursor.moveToNext()) {
                    String od_type = cursor.getString(0);
                    char ch = od_type.charAt(0);
                    String s;
                    // 'H' rows keep the absolute time, the others store the delta to the previous row
                    if (ch == 'H') {
                        s = od_type + "," + cursor.getInt(1) + "," + (int) cursor.getFloat(2);
                    } else if (ch == 'X') {
                        int t = cursor.getInt(1);
                        s = od_type + "," + (t - gx) + "," + cursor.getString(2);
                        gx = t;
                    } else {
                        int t = cursor.getInt(1);
                        s = od_type + "," + (t - gt) + "," + cursor.getString(2);
                        // Rows that are neither 'H' nor 'X' move both baselines: a later X row
                        // measures from here, while a later row of this kind measures only from
                        // the last row of this kind.
                        gx = t;
                        gt = t;
                    }
                    ls.add(s);
                }
                int count = cursor.getCount();
                cursor.close();
                // A full page means more rows may follow and a shorter one ends the loop; 12000
                // rows take passes of 5000, 5000 and 2000, while exactly 10000 need a third query
                // that returns 0 rows.
                if (count == 5000) {
                    offset += count;
                } else {
                    break;
                }
            }
            return ls;
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.write(TAG + " getLines " + e);
        } finally {
            closeCursor(cursor);
            closeDB(sqliteDb);
            unlock();
        }
        return null;
    }

    /**
     * Uses the same paging and delta rules as getLines, but writes and flushes each page's
     * \r\n-ended lines as soon as the page is read, so at most one page of text is held in memory;
     * exceptions are not caught and propagate after the lock is released.
     */
    public static void write2ZipFile(int lr_id, ZipOutputStream zipOutputStream) throws IOException {
        lock();

        Cursor cursor = null;
        SQLiteDatabase sqliteDb = null;
        try {
            sqliteDb = getReadableDatabase();
            StringBuilder stringBuilder = new StringBuilder();

            int offset = 0;
            int gx = 0, gt = 0;
            while (true) {
                cursor = sqliteDb.query(
                        TABLE_DRIVING_OBD_DATA,
                        getColumns(),
                        "LR_ID=?",
                        new String[]{lr_id + ""}, null, null, "OD_ID ASC", offset + ",5000"
                );
                while (cursor.moveToNext()) {
                    String type = cursor.getString(0);
                    char ch = type.charAt(0);
                    // 'H' rows keep the absolute time, the others store the delta to the previous row
                    if (ch == 'H') {
                        stringBuilder.append(type).append(",").append(cursor.getInt(1)).append(",").append((int) cursor.getFloat(2));
                    } else if (ch == 'X') {
                        int t = cursor.getInt(1);
                        stringBuilder.append(type).append(",").append(t - gx).append(",").append(cursor.getString(2));
                        gx = t;
                    } else {
                        int t = cursor.getInt(1);
                        stringBuilder.append(type).append(",").append(t - gt).append(",").append(cursor.getString(2));
                        gt = t;
                        gx = t;
                    }
                    stringBuilder.append("\r\n");
                }
                // An empty page writes nothing, so a record with no rows leaves the zip entry
                // untouched.
                if (stringBuilder.length() > 0) {
                    zipOutputStream.write(stringBuilder.toString().getBytes());
                    zipOutputStream.flush();
                    stringBuilder.delete(0, stringBuilder.length());
                }
                int count = cursor.getCount();
                cursor.close();
                if (count == 5000) {
                    offset += count;
                } else {
                    break;
                }
            }
        } finally {
            closeCursor(cursor);
            closeDB(sqliteDb);
            unlock();
        }
    }

}
