/*
 * Saves and exports the SMS rows of one record in DRIVING_SMS_DATA, each holding a type and a
 * time. insertSmsDatas rebases the times of the given messages and inserts copies through
 * insertData on one writable database held under lock. getLines reads the record back in SD_ID
 * order as 'type,timeDelta' lines, and write2ZipFile writes them as \r\n-ended lines into an open
 * zip entry.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle.driving;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.model.phone.sms.DrivingSmsData;
import com.prirevan.gooddrivernew.sqlite.vehicle.VehicleBaseHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class DrivingSMSDatabaseOperation extends VehicleBaseHelper {

    private static final String TAG = "DrivingSMSDatabaseOperation";

    private static final String TABLE_DRIVING_SMS_DATA = "DRIVING_SMS_DATA";

    /**
     * Index 0 is the type and 1 is the time, the order that getContentValues and getLines both
     * rely on.
     */
    private static String[] getColumns() {
        return new String[]{
                "SD_TYPE", "SD_TIME"
        };
    }

    private static ContentValues getContentValues(int lr_id, DrivingSmsData drivingSmsData) {
        ContentValues values = new ContentValues();
        String[] columns = getColumns();
        values.put("LR_ID", lr_id);
        values.put(columns[0], drivingSmsData.getType());
        values.put(columns[1], drivingSmsData.getTime());
        return values;
    }

    public static int insertSmsDatas(int lr_id, List<DrivingSmsData> smsDatas, long jl_startTime, long lr_startTime) {
        // Returns 0 before taking the lock or opening the database when there is nothing to
        // insert.
        if (smsDatas == null || smsDatas.isEmpty()) {
            return 0;
        }
        lock();
        SQLiteDatabase sqliteDb = null;
        int count = 0;
        try {
            sqliteDb = getWritableDatabase();
            DrivingSmsData drivingSmsData1;
            for (DrivingSmsData drivingSmsData : smsDatas) {
                drivingSmsData1 = new DrivingSmsData();
                drivingSmsData1.setType(drivingSmsData.getType());
                // Shifts each time from the jl_startTime base to lr_startTime, for example 5000 -
                // 4000 + 300 = 1300; the caller's object is left unchanged.
                drivingSmsData1.setTime((drivingSmsData.getTime() - jl_startTime + lr_startTime));
                insertData(sqliteDb, lr_id, drivingSmsData1);
                count++;
            }
        } catch (Exception e) {
            // Any exception makes the result -1 even if some rows were already inserted; the
            // finally block still closes the database and releases the lock.
            count = -1;
            LogHelper.write(TAG + " insertSmsDatas " + e);
            e.printStackTrace();
        } finally {
            closeDB(sqliteDb);
            unlock();
        }
        return count;
    }

    public static long insertData(SQLiteDatabase sqliteDb, int lr_id, DrivingSmsData drivingSmsData) {
        return sqliteDb.insert(TABLE_DRIVING_SMS_DATA, null, getContentValues(lr_id, drivingSmsData));
    }

    /**
     * The caller supplies the open database and handles locking; returns the number of rows
     * removed.
     */
    public static int deleteData(SQLiteDatabase sqliteDb, int lr_id) {
        return sqliteDb.delete(TABLE_DRIVING_SMS_DATA, "LR_ID=?", new String[]{lr_id + ""});
    }

    public static List<String> getLines(int lr_id) {
        lock();
        SQLiteDatabase sqliteDb = null;
        Cursor cursor = null;
        try {
            sqliteDb = getReadableDatabase();
            cursor = sqliteDb.query(
                    TABLE_DRIVING_SMS_DATA,
                    getColumns(),
                    "LR_ID=?",
                    new String[]{lr_id + ""}, null, null, "SD_ID ASC"
            );
            List<String> ls = new ArrayList<String>();
            // Each line carries the time minus the previous row's time, starting from 0, so times
            // 50, 80 and 80 produce deltas 50, 30 and 0.
            int sd_time_temp = 0;
            while (cursor.moveToNext()) {
                String sd_type = cursor.getString(0);
                int sd_time = cursor.getInt(1);
                StringBuilder sb = new StringBuilder();
                sb.append(sd_type).append(",")
                        .append(sd_time - sd_time_temp);
                ls.add(sb.toString());
                sd_time_temp = sd_time;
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
        // Reached only after an exception has been logged.
        return null;
    }

    public static void write2ZipFile(int lr_id, ZipOutputStream zipOutputStream) throws IOException {
        // The lock is held only inside getLines, so the writing happens after it is released; a
        // null or empty list writes nothing.
        List<String> ls = getLines(lr_id);
        if (ls != null && !ls.isEmpty()) {
            for (String data : ls) {
                data += "\r\n";
                zipOutputStream.write(data.getBytes());
                zipOutputStream.flush();
            }
            ls.clear();
        }
    }
}
