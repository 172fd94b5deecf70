/*
 * Stores per-record gravity and gyroscope samples in the DRIVING_DEVICE_SENSOR_DATA table and
 * exports them as delta-encoded text. insertData and deleteData work on a database the caller
 * already holds, keyed by LR_ID, while getLines and write2ZipFile open their own readable database
 * between lock() and an unlock() in finally. Both exporters read rows ordered by DSD_ID and turn
 * an optional leading row whose time is -1 into the G_ACC_BEGIN header. They then page through the
 * remaining rows 5000 at a time, writing each row as differences from the previous one, and close
 * with G_ACC_END. getLines builds the whole list in memory, whereas write2ZipFile streams each
 * page into the zip.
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

public class DrivingDeviceSensorDatabaseOperation extends VehicleBaseHelper
{
    private static final String TAG = "DrivingDeviceSensorDatabaseOperation";

    private static final String TABLE_DRIVING_DEVICE_SENSOR_DATA = "DRIVING_DEVICE_SENSOR_DATA";

    /**
     * The array order fixes the cursor indices 0 to 6 read by getInt in both exporters, so
     * reordering it would shift every field. LR_ID and DSD_ID are not included; they are only used
     * to filter and order rows.
     */
    private static String[] getColumns()
    {
        return new String[]{
                "DSD_TIME",
                "DSD_GRA_X",
                "DSD_GRA_Y",
                "DSD_GRA_Z",
                "DSD_GY_X",
                "DSD_GY_Y",
                "DSD_GY_Z"
        };
    }

    /**
     * LR_ID is put separately because it is not in getColumns; each other getter is paired with
     * the column at the same index.
     */
    private static ContentValues getContentValues(int LR_ID, DrivingDeviceSensorData data)
    {
        ContentValues values = new ContentValues();

        String[] columns = getColumns();
        values.put("LR_ID", LR_ID);
        values.put(columns[0], data.getDSD_TIME());
        values.put(columns[1], data.getDSD_GRA_X());
        values.put(columns[2], data.getDSD_GRA_Y());
        values.put(columns[3], data.getDSD_GRA_Z());
        values.put(columns[4], data.getDSD_GY_X());
        values.put(columns[5], data.getDSD_GY_Y());
        values.put(columns[6], data.getDSD_GY_Z());

        return values;
    }

    /**
     * The caller owns db and keeps it open; the insert's return value is ignored, so a failed
     * insert is not reported.
     */
    public static void insertData(SQLiteDatabase db, int LR_ID, DrivingDeviceSensorData data)
    {
        db.insert(TABLE_DRIVING_DEVICE_SENSOR_DATA, null, getContentValues(LR_ID, data));
    }

    /**
     * Returns the number of rows removed for LR_ID (0 if none) or -1 if delete throws; db is left
     * open for the caller.
     */
    public static int deleteData(SQLiteDatabase db, int LR_ID)
    {
        try
        {
            return db.delete(TABLE_DRIVING_DEVICE_SENSOR_DATA, "LR_ID=?", new String[]{LR_ID + ""});
        } catch (Exception e)
        {
            return -1;
        }
    }

    /**
     * Returns null when LR_ID has no rows or an exception occurs, and an empty list when the only
     * row is the header row. Otherwise it returns the header, one delta line per row, then
     * G_ACC_END.
     */
    public static List<String> getLines(int LR_ID)
    {
        List<String> lines = null;

        lock();

        SQLiteDatabase db = null;
        Cursor cur = null;
        try
        {
            db = getReadableDatabase();

            // The limit "0,1" fetches only the earliest row, so the header row can be detected
            // before paging starts.
            cur = db.query(TABLE_DRIVING_DEVICE_SENSOR_DATA, getColumns(), "LR_ID=?", new String[]{LR_ID + ""}, null, null, "DSD_ID ASC", "0,1");
            int offset_id = 0;

            // Previous-row values start at zero, so the first data line holds absolute values
            // rather than differences.
            int time_1 = 0;
            int gra_x_1 = 0;
            int gra_y_1 = 0;
            int gra_z_1 = 0;
            int gy_x_1 = 0;
            int gy_y_1 = 0;
            int gy_z_1 = 0;

            String head = "G_ACC_BEGIN";

            int count;
            // This loop body runs at most once because it ends in break; with no rows it never
            // runs and lines stays null.
            while (cur.moveToNext())
            {
                int time_2 = cur.getInt(0);

                int gra_x_2 = cur.getInt(1);
                int gra_y_2 = cur.getInt(2);
                int gra_z_2 = cur.getInt(3);

                int gy_x_2 = cur.getInt(4);
                int gy_y_2 = cur.getInt(5);
                int gy_z_2 = cur.getInt(6);

                // a first row with time -1 goes into the header and is skipped afterwards
                if (time_2 == -1)
                {
                    StringBuilder builder = new StringBuilder();
                    builder.append("G_ACC_BEGIN").append(",");
                    // Each stored integer is divided by 1,000,000 before formatting, so a stored
                    // 1500000 becomes 1.5.
                    builder.append(StringUtils.formatN6(gra_x_2 / 1000000.0)).append(",");
                    builder.append(StringUtils.formatN6(gra_y_2 / 1000000.0)).append(",");
                    builder.append(StringUtils.formatN6(gra_z_2 / 1000000.0)).append(",");
                    builder.append(StringUtils.formatN6(gy_x_2 / 1000000.0)).append(",");
                    builder.append(StringUtils.formatN6(gy_y_2 / 1000000.0)).append(",");
                    builder.append(StringUtils.formatN6(gy_z_2 / 1000000.0));
                    head = builder.toString();
                    offset_id += 1;
                }

                // The cursor is closed here because cur is reused for every page query below.
                cur.close();
                cur = null;

                lines = new ArrayList<String>();
                lines.add(head);

                while (true)
                {
                    // The offset starts at 0, or at 1 when a header row was found, and advances by
                    // 5000 per full page. Ordering by DSD_ID keeps the pages consecutive and
                    // non-overlapping.
                    cur = db.query(TABLE_DRIVING_DEVICE_SENSOR_DATA, getColumns(), "LR_ID=?", new String[]{LR_ID + ""}, null, null, "DSD_ID ASC", offset_id + ",5000");
                    while (cur.moveToNext())
                    {
                        time_2 = cur.getInt(0);

                        gra_x_2 = cur.getInt(1);
                        gra_y_2 = cur.getInt(2);
                        gra_z_2 = cur.getInt(3);

                        gy_x_2 = cur.getInt(4);
                        gy_y_2 = cur.getInt(5);
                        gy_z_2 = cur.getInt(6);

                        int d_gra_x = (gra_x_2 - gra_x_1);
                        int d_gra_y = (gra_y_2 - gra_y_1);
                        int d_gra_z = (gra_z_2 - gra_z_1);

                        int d_gy_x = (gy_x_2 - gy_x_1);
                        int d_gy_y = (gy_y_2 - gy_y_1);
                        int d_gy_z = (gy_z_2 - gy_z_1);

                        String line;
                        // With previous time 100, gravity (5,5,5) and gyro (1,1,1), a row at 120
                        // with gravity (5,7,5) gives "20,0,2,0,0,0,0". Gyro (1,3,1) with unchanged
                        // gravity gives "20,0,2,0", and no change at all gives "20".
                        if (d_gra_x != 0 || d_gra_y != 0 || d_gra_z != 0)
                        {
                            line = (time_2 - time_1) + "" + "," + d_gra_x + "," + d_gra_y + "," + d_gra_z + "," + d_gy_x + "," + d_gy_y + "," + d_gy_z;
                        } else if (d_gy_x != 0 || d_gy_y != 0 || d_gy_z != 0)
                        {
                            line = (time_2 - time_1) + "" + "," + d_gy_x + "," + d_gy_y + "," + d_gy_z;
                        } else
                        {
                            line = (time_2 - time_1) + "";
                        }

                        lines.add(line);

                        // Every row becomes the baseline for the next one, including rows that
                        // produced a time-only line.
                        time_1 = time_2;

                        gra_x_1 = gra_x_2;
                        gra_y_1 = gra_y_2;
                        gra_z_1 = gra_z_2;

                        gy_x_1 = gy_x_2;
                        gy_y_1 = gy_y_2;
                        gy_z_1 = gy_z_2;
                    }

                    // A full page of 5000 means more rows may follow. A total that is an exact
                    // multiple of 5000 therefore costs one extra query that returns no rows.
                    count = cur.getCount();

                    cur.close();
                    cur = null;

                    if (count == 5000)
                    {
                        offset_id += count;
                        continue;
                    }

                    // A size of 1 means only the header was added, so no data rows existed after
                    // the header row.
                    if (lines.size() > 1)
                    {
                        lines.add("G_ACC_END");
                    } else
                    {
                        lines.clear();
                    }

                    break;
                }

                break;
            }
        } catch (Exception e)
        {
            // Discarding the partial list means the caller never receives a truncated export.
            lines = null;
            e.printStackTrace();
            LogHelper.write(TAG + " getLines " + e);
        } finally
        {
            // Cleanup runs on both success and failure, and unlock is always reached after the
            // database is closed.
            closeCursor(cur);
            closeDB(db);

            unlock();
        }
        return lines;
    }

    /**
     * Writes the same format as getLines with \r\n line endings. Nothing is written when there are
     * no data rows. Non-IO exceptions are logged and swallowed; an IOException is rethrown after
     * cleanup.
     */
    public static void write2ZipFile(int LR_ID, ZipOutputStream zipos) throws IOException
    {
        lock();

        SQLiteDatabase db = null;
        Cursor cur = null;
        try
        {
            db = getReadableDatabase();

            cur = db.query(TABLE_DRIVING_DEVICE_SENSOR_DATA, getColumns(), "LR_ID=?", new String[]{LR_ID + ""}, null, null, "DSD_ID ASC", "0,1");
            int offset_id = 0;

            int time_1 = 0;
            int gra_x_1 = 0;
            int gra_y_1 = 0;
            int gra_z_1 = 0;
            int gy_x_1 = 0;
            int gy_y_1 = 0;
            int gy_z_1 = 0;

            String head = "G_ACC_BEGIN";

            int count;
            while (cur.moveToNext())
            {
                int time_2 = cur.getInt(0);

                int gra_x_2 = cur.getInt(1);
                int gra_y_2 = cur.getInt(2);
                int gra_z_2 = cur.getInt(3);

                int gy_x_2 = cur.getInt(4);
                int gy_y_2 = cur.getInt(5);
                int gy_z_2 = cur.getInt(6);

                // a first row with time -1 goes into the header and is skipped afterwards
                if (time_2 == -1)
                {
                    StringBuilder builder = new StringBuilder();
                    builder.append("G_ACC_BEGIN").append(",");
                    builder.append(StringUtils.formatN6(gra_x_2 / 1000000.0)).append(",");
                    builder.append(StringUtils.formatN6(gra_y_2 / 1000000.0)).append(",");
                    builder.append(StringUtils.formatN6(gra_z_2 / 1000000.0)).append(",");
                    builder.append(StringUtils.formatN6(gy_x_2 / 1000000.0)).append(",");
                    builder.append(StringUtils.formatN6(gy_y_2 / 1000000.0)).append(",");
                    builder.append(StringUtils.formatN6(gy_z_2 / 1000000.0));
                    head = builder.toString();
                    offset_id += 1;
                }

                cur.close();
                cur = null;

                // Holds only the current page's text, which keeps memory bounded to one page of
                // 5000 rows.
                StringBuilder builder = new StringBuilder();

                // Records whether the header has been written, which also decides whether
                // G_ACC_END is written at the end.
                boolean isBegin = false;

                while (true)
                {
                    cur = db.query(TABLE_DRIVING_DEVICE_SENSOR_DATA, getColumns(), "LR_ID=?", new String[]{LR_ID + ""}, null, null, "DSD_ID ASC", offset_id + ",5000");
                    while (cur.moveToNext())
                    {
                        time_2 = cur.getInt(0);

                        gra_x_2 = cur.getInt(1);
                        gra_y_2 = cur.getInt(2);
                        gra_z_2 = cur.getInt(3);

                        gy_x_2 = cur.getInt(4);
                        gy_y_2 = cur.getInt(5);
                        gy_z_2 = cur.getInt(6);

                        int d_gra_x = (gra_x_2 - gra_x_1);
                        int d_gra_y = (gra_y_2 - gra_y_1);
                        int d_gra_z = (gra_z_2 - gra_z_1);

                        int d_gy_x = (gy_x_2 - gy_x_1);
                        int d_gy_y = (gy_y_2 - gy_y_1);
                        int d_gy_z = (gy_z_2 - gy_z_1);

                        // This uses the same three-way choice as getLines: all six deltas,
                        // gyro-only deltas, or time only.
                        if (d_gra_x != 0 || d_gra_y != 0 || d_gra_z != 0)
                        {
                            builder.append(time_2 - time_1)
                                    .append(",")
                                    .append(d_gra_x)
                                    .append(",").append(d_gra_y)
                                    .append(",").append(d_gra_z)
                                    .append(",").append(d_gy_x)
                                    .append(",").append(d_gy_y)
                                    .append(",").append(d_gy_z);
                        } else if (d_gy_x != 0 || d_gy_y != 0 || d_gy_z != 0)
                        {
                            builder.append(time_2 - time_1)
                                    .append(",").append(d_gy_x)
                                    .append(",").append(d_gy_y)
                                    .append(",").append(d_gy_z);
                        } else
                        {
                            builder.append(time_2 - time_1);
                        }

                        builder.append("\r\n");

                        time_1 = time_2;

                        gra_x_1 = gra_x_2;
                        gra_y_1 = gra_y_2;
                        gra_z_1 = gra_z_2;

                        gy_x_1 = gy_x_2;
                        gy_y_1 = gy_y_2;
                        gy_z_1 = gy_z_2;
                    }

                    // The header is written just before the first non-empty page, so a record
                    // holding only a header row produces no output. The builder is emptied after
                    // each write so the next page starts fresh.
                    if (builder.length() > 0)
                    {
                        if (!isBegin)
                        {
                            isBegin = true;
                            zipos.write((head + "\r\n").getBytes());
                            zipos.flush();
                        }
                        zipos.write(builder.toString().getBytes());
                        zipos.flush();
                        builder.delete(0, builder.length());
                    }

                    count = cur.getCount();

                    cur.close();
                    cur = null;

                    if (count == 5000)
                    {
                        offset_id += count;
                        continue;
                    }

                    // The end marker is written only if a header was, so any output always
                    // contains a matching begin and end.
                    if (isBegin)
                    {
                        cur = null;

                        zipos.write("G_ACC_END\r\n".getBytes());
                        zipos.flush();
                    }

                    break;
                }

                break;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            LogHelper.write(TAG + " write2ZipFile " + e);
            // Rethrowing lets the caller see write failures; the finally block still closes the
            // cursor and database and unlocks.
            if (e instanceof IOException)
                throw (IOException) e;
        } finally
        {
            closeCursor(cur);
            closeDB(db);

            unlock();
        }
    }
}
