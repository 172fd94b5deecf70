/*
 * Stores and exports per-tire readings recorded during a drive, keyed by an LR_ID that groups the
 * rows of one record. insertData and deleteData work on a database handle supplied by the caller.
 * getLines and write2ZipFile open their own readable database between lock() and unlock(), and
 * close it in finally. Both exporters page through the rows in TD_ID order, 5000 at a time. Each
 * row becomes a comma-separated line whose time field is the difference from the previous row's
 * time, and the lines are wrapped between ATT_BEGIN and ATT_END markers.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle.driving;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.model.bean.vehicle.TIRE_AT_T;
import com.prirevan.gooddrivernew.sqlite.vehicle.VehicleBaseHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class DrivingTireDatabaseOperation extends VehicleBaseHelper
{

    private static final String TAG = "DrivingTireDatabaseOperation";
    private static final String TABLE_DRIVING_TIRE_DATA = "DRIVING_TIRE_DATA";

    /**
     * Column order here fixes the cursor indexes 0 to 5 read in getLines and write2ZipFile, so any
     * reorder must be matched in both loops.
     */
    private static String[] getColumns()
    {
        return new String[]{
                "TD_TYPE", "TD_TIME", "TD_PRESSURE", "TD_TEMPERATURE", "TD_BATTERY_LOW", "TD_UPDATE_STATE"};
    }

    /**
     * Builds one row: a tire index of 2 becomes the type "T2", pressure is stored as its text
     * form, and the battery and update flags become 1 or 0.
     */
    private static ContentValues getContentValues(int lr_id, TIRE_AT_T tire_at_t, int at_time)
    {
        ContentValues cv = new ContentValues();
        String[] columns = getColumns();
        cv.put("LR_ID", lr_id);
        cv.put(columns[0], "T" + tire_at_t.getIndex());
        cv.put(columns[1], at_time);
        cv.put(columns[2], tire_at_t.getPressure() + "");
        cv.put(columns[3], tire_at_t.getTemperature());
        cv.put(columns[4], tire_at_t.isBatteryLow() ? 1 : 0);
        cv.put(columns[5], tire_at_t.isUpdate() ? 1 : 0);
        return cv;
    }

    public static void insertData(SQLiteDatabase db, int lr_id, TIRE_AT_T tire_at_t, int at_time)
    {
        // Runs on the caller's handle and takes no lock here, so locking and transactions are left
        // to the caller.
        db.insert(TABLE_DRIVING_TIRE_DATA, null, getContentValues(lr_id, tire_at_t, at_time));
    }

    public static int deleteData(SQLiteDatabase db, int lr_id)
    {
        // Returns the number of rows removed for this LR_ID, which is zero when none match.
        return db.delete(TABLE_DRIVING_TIRE_DATA, "LR_ID=?", new
                String[]{
                lr_id + ""});
    }

    /**
     * Returns the lines for one LR_ID. The list is empty when the LR_ID has no rows, and the
     * result is null if any exception is thrown while reading.
     */
    public static List<String> getLines(int lr_id)
    {
        lock();
        SQLiteDatabase readableDatabase = null;
        Cursor query = null;
        List<String> lines = null;
        try
        {
            readableDatabase = getReadableDatabase();
            lines = new ArrayList<>();
            lines.add("ATT_BEGIN");
            // f is the paging offset and at_time holds the previous row's time; at_time starts at
            // 0, so the first line carries its absolute time.
            int f = 0;
            int at_time = 0;
            int limit = 5000;

            do
            {
                // The limit clause has the form "offset,count", e.g. "5000,5000" for the second
                // page. Ordering by TD_ID keeps the pages contiguous and the deltas in insertion
                // order.
                query = readableDatabase.query(TABLE_DRIVING_TIRE_DATA, getColumns(), "LR_ID=?", new
                        String[]{
                        lr_id + ""}, null, null, "TD_ID ASC", f + "," + limit);
                while (query.moveToNext())
                {
                    String type = query.getString(0);
                    int temp_time = query.getInt(1);
                    String pressure = query.getString(2);
                    int temperature = query.getInt(3);
                    int battery_low = query.getInt(4);
                    int update_state = query.getInt(5);
                    StringBuilder sb = new StringBuilder();
                    sb.append(type);
                    sb.append(",");
                    // Delta encoding: stored times 100, 103 and 110 come out as 100, 3 and 7.
                    sb.append((temp_time - at_time));
                    sb.append(",");
                    sb.append(pressure);
                    sb.append(",");
                    sb.append(temperature);
                    sb.append(",");
                    sb.append(battery_low);
                    sb.append(",");
                    sb.append(update_state);
                    lines.add(sb.toString());
                    at_time = temp_time;
                }
                int count = query.getCount();
                query.close();
                query = null;
                // A short page means the last rows were read. When the total is an exact multiple
                // of 5000, one more query returns zero rows and ends the loop.
                if (count != limit)
                    break;
                f += count;
            } while (true);
            // A size of 1 means only ATT_BEGIN was added, so it is removed and an empty list is
            // returned instead of a bare marker.
            if (lines.size() <= 1)
            {
                lines.clear();
            } else
                lines.add("ATT_END");
        } catch (Exception e)
        {
            e.printStackTrace();
            LogHelper.write(TAG + " getLines " + e);
            lines = null;
        } finally
        {
            // query is set to null after each normal close, so this only closes a page cursor left
            // open by an exception.
            closeCursor(query);
            closeDB(readableDatabase);
            unlock();
        }
        return lines;
    }

    /**
     * Streams the same line format as getLines into zos with CRLF endings. Each page is written
     * and flushed as it is read, so at most 5000 lines sit in memory. Nothing is written for an
     * LR_ID with no rows. An IOException from the stream is logged and rethrown, while other
     * exceptions are only logged.
     */
    public static void write2ZipFile(int lr_id, ZipOutputStream zos)
            throws IOException
    {
        lock();
        SQLiteDatabase readableDatabase = null;
        Cursor query = null;
        try
        {
            readableDatabase = getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            // write_head holds back ATT_BEGIN until the first non-empty page, so the markers
            // appear only when data exists.
            boolean write_head = false;
            int at_time = 0;
            int f = 0;
            int limit = 5000;

            do
            {
                query = readableDatabase.query(TABLE_DRIVING_TIRE_DATA, getColumns(), "LR_ID=?", new
                        String[]{
                        lr_id + ""}, null, null, "TD_ID ASC", f + "," + limit);
                while (query.moveToNext())
                {
                    String type = query.getString(0);
                    int temp_time = query.getInt(1);
                    String pressure = query.getString(2);
                    int temperature = query.getInt(3);
                    int battery_low = query.getInt(4);
                    int update_state = query.getInt(5);
                    sb.append(type);
                    sb.append(",");
                    sb.append((temp_time - at_time));
                    sb.append(",");
                    sb.append(pressure);
                    sb.append(",");
                    sb.append(temperature);
                    sb.append(",");
                    sb.append(battery_low);
                    sb.append(",");
                    sb.append(update_state);
                    sb.append("\r\n");
                    at_time = temp_time;
                }
                if (sb.length() > 0)
                {
                    if (!write_head)
                    {
                        zos.write("ATT_BEGIN\r\n".getBytes());
                        zos.flush();
                        write_head = true;
                    }
                    zos.write(sb.toString().getBytes());
                    zos.flush();
                    // Clearing the builder reuses it for the next page, so it does not grow across
                    // the whole record.
                    sb.delete(0, sb.length());
                }
                int count = query.getCount();
                query.close();
                query = null;
                if (count != limit)
                    break;
                f += count;
            } while (true);
            // ATT_END is written only if ATT_BEGIN was, which keeps the two markers paired.
            if (write_head)
            {
                zos.write("ATT_END\r\n".getBytes());
                zos.flush();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            LogHelper.write(TAG + " write2ZipFile " + e);
            if (e instanceof IOException)
            {
                throw (IOException) e;
            }
        } finally
        {
            closeCursor(query);
            closeDB(readableDatabase);
            unlock();
        }
    }
}
