/*
 * Stores timed CAN values per record and exports them as text lines that carry time differences.
 * Both readers page through the rows 5000 at a time and keep the previous row's time, so each line
 * holds the delta from the row before it. The first row's delta is its own time. getLines gathers
 * everything into a list framed by CAN_BEGIN and CAN_END. write2ZipFile writes each page straight
 * into the zip stream, so only one page is held in memory. Both readers take the VehicleBaseHelper
 * lock and release it in finally.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle.driving;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.sqlite.vehicle.VehicleBaseHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class DrivingCanDatabaseOperation extends VehicleBaseHelper {
    private static final String TAG = "DrivingCanDatabaseOperation";
    private static final String TABLE_DRIVING_CAN_DATA = "DRIVING_CAN_DATA";

    private static String[] getColumns() {
        return new String[]{"CD_TYPE", "CD_TIME", "CD_VALUE"};
    }

    private static ContentValues getContentValues(int LR_ID, String type, int time, float order) {
        ContentValues result = new ContentValues();
        String[] columns = getColumns();
        result.put("LR_ID", LR_ID);
        result.put(columns[0], type);
        result.put(columns[1], time);
        // The float is stored as its string form, so 12.5f is saved as "12.5".
        result.put(columns[2], "" + order);
        return result;
    }

    /**
     * Runs on the caller's handle without taking the lock.
     */
    public static void insertData(SQLiteDatabase db, int LR_ID, String type, int time, float order) {
        db.insert(TABLE_DRIVING_CAN_DATA, null, getContentValues(LR_ID, type, time, order));
    }

    public static int deleteData(SQLiteDatabase db, int LR_ID) {
        return db.delete(TABLE_DRIVING_CAN_DATA, "LR_ID=?", new String[]{"" + LR_ID});
    }

    /**
     * 获得CAN数据字符串列表
     *
     * @param LR_ID 行记录ID
     */
    public static List<String> getLines(int LR_ID) {
        lock();
        SQLiteDatabase db = null;
        Cursor cr = null;
        try {
            db = getReadableDatabase();

            List<String> lines = new ArrayList<>();
            // The header goes in first; the size check further down tells whether any data line
            // followed it.
            lines.add("CAN_BEGIN");

            // The query limit string "index,limit" means offset,count in SQLite. With 12000 rows,
            // pages start at 0, 5000 and 10000, and the third page returns 2000 rows, which ends
            // the loop. With exactly 10000 rows, one extra query returns 0 rows and ends it.
            int limit = 5000;
            int index = 0;
            // The previous time carries across pages, so the first delta on a new page is measured
            // from the last row of the previous page.
            int temp_time = 0;
            int data_time;
            String data_code;
            while (true) {
                if (cr != null) cr.close();
                cr = db.query(TABLE_DRIVING_CAN_DATA, getColumns(), "LR_ID=?", new String[]{"" + LR_ID}, null, null, "CD_ID ASC", index + "," + limit);
                int r_count = 0;
                while (cr.moveToNext()) {
                    data_code = cr.getString(0);
                    data_time = cr.getInt(1);
                    // Times 100, 130 and 180 give deltas 100, 30 and 50.
                    lines.add(data_code + "," + (data_time - temp_time) + "," + StringUtils.format3(cr.getFloat(2)));
                    temp_time = data_time;
                    r_count++;
                }
                if (r_count == limit) {
                    index += r_count;
                    continue;
                }

                // With no rows the header is removed too, so the caller gets an empty list.
                if (lines.size() > 1) {
                    lines.add("CAN_END");
                } else {
                    lines.clear();
                }
                return lines;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.write(TAG + " getLines " + e);
        } finally {
            closeCursor(cr);
            closeDB(db);
            unlock();
        }
        // Reached only after an exception, so a failure returns null.
        return null;
    }

    /**
     * 写入ZIP文件中
     */
    public static void write2ZipFile(int LR_ID, ZipOutputStream zis) throws IOException {
        lock();
        SQLiteDatabase db = null;
        Cursor cr = null;
        try {
            db = getReadableDatabase();

            StringBuilder write_sb = new StringBuilder();
            int limit = 5000;
            int index = 0;
            int r_count;
            int temp_time = 0;
            int data_time;
            String data_code;
            float data_value;
            // The header is written on the first page that has data, and this flag later decides
            // whether CAN_END is written.
            boolean is_when_head = false;
            while (true) {
                if (cr != null) cr.close();
                cr = db.query(TABLE_DRIVING_CAN_DATA, getColumns(), "LR_ID=?", new String[]{"" + LR_ID}, null, null, "CD_ID ASC", index + "," + limit);
                r_count = 0;
                while (cr.moveToNext()) {
                    data_code = cr.getString(0);
                    data_time = cr.getInt(1);
                    data_value = cr.getFloat(2);
                    write_sb.append(data_code).append(",").append(data_time - temp_time).append(",").append(StringUtils.format3(data_value)).append("\r\n");
                    temp_time = data_time;
                    r_count++;
                }
                // The buffer is emptied after each page, so memory stays bounded by one page of
                // text.
                if (write_sb.length() > 0) {
                    if (!is_when_head) {
                        is_when_head = true;
                        zis.write("CAN_BEGIN\r\n".getBytes());
                        zis.flush();
                    }
                    zis.write(write_sb.toString().getBytes());
                    zis.flush();
                    write_sb.delete(0, write_sb.length());
                }
                // The page size is re-read from the cursor before it is closed; it decides whether
                // another page is fetched.
                r_count = cr.getCount();
                cr.close();
                if (r_count == limit) {
                    index += r_count;
                    continue;
                }
                if (is_when_head) {
                    // The cursor was already closed above, and clearing it leaves nothing for
                    // closeCursor in finally.
                    cr = null;
                    zis.write("CAN_END\r\n".getBytes());
                    zis.flush();
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.write(TAG + " write2ZipFile " + e);
            // Stream failures are rethrown after logging so the caller sees them. Other exceptions
            // are only logged and the method returns normally, possibly after writing partial
            // output.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        } finally {
            closeCursor(cr);
            closeDB(db);
            unlock();
        }
    }
}
