/*
 * Stores camera points for a record in DRIVING_CAMERA_DATA and reads them back as comma-separated
 * text lines for a zip export. insertData and deleteData work on a database handle that the caller
 * supplies. getLines and getULines open their own readable database under the lock from
 * VehicleBaseHelper, and release the cursor, the database and the lock in finally. Rows are split
 * by DC_ID: getLines takes rows with DC_ID above zero into a CMR block, and getULines takes rows
 * with DC_ID exactly zero into a CMRU block. write2ZipFile writes only the CMR block.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle.driving;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddrivernew.model.camera.CameraData;
import com.prirevan.gooddrivernew.sqlite.vehicle.VehicleBaseHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class DrivingCameraDatabaseOperation extends VehicleBaseHelper {
    private static final String TAG = "DrivingCameraDatabaseOperation";
    private static final String TABLE_DRIVING_CAMERA_DATA = "DRIVING_CAMERA_DATA";

    /**
     * The read methods reach values by index 1 to 5, so this order must not change; DC_ID at index
     * 0 is only filtered on and is never printed.
     */
    private static String[] getColumns() {
        return new String[]{"DC_ID", "DC_TYPE", "DC_LNG", "DC_LAT",
                "DC_ANGLE", "DC_SPEEDLIMIT"};
    }

    /**
     * Builds one row tied to record LR_ID. Longitude and latitude are stored as text formatted by
     * StringUtils.formatN6, and the direction goes into DC_ANGLE.
     */
    private static ContentValues getContentValues(int LR_ID, CameraData DATA) {
        ContentValues result = new ContentValues();
        result.put("LR_ID", LR_ID);
        String[] columns = getColumns();
        result.put(columns[0], DATA.getId());
        result.put(columns[1], DATA.getType());
        result.put(columns[2], StringUtils.formatN6(DATA.getLng()));
        result.put(columns[3], StringUtils.formatN6(DATA.getLat()));
        result.put(columns[4], DATA.getDirection());
        result.put(columns[5], DATA.getSpeedLimit());
        return result;
    }

    /**
     * Uses the caller's handle and takes no lock, so the caller owns locking and closing; the row
     * id returned by insert is discarded.
     */
    public static void insertData(SQLiteDatabase db, int LR_ID, CameraData DATA) {
        db.insert(TABLE_DRIVING_CAMERA_DATA, null, getContentValues(LR_ID, DATA));
    }

    /**
     * Returns the number of rows removed for the record, or 0 when there were none.
     */
    public static int deleteData(SQLiteDatabase db, int LR_ID) {
        return db.delete(TABLE_DRIVING_CAMERA_DATA, "LR_ID=?", new String[]{"" + LR_ID});
    }

    /**
     * 获得摄像头数据列表
     *
     * @param LR_ID 记录ID
     */
    public static List<String> getLines(int LR_ID) {
        lock();
        SQLiteDatabase db = null;
        Cursor cr = null;
        try {
            db = getReadableDatabase();
            cr = db.query(TABLE_DRIVING_CAMERA_DATA, getColumns(), "LR_ID=? and DC_ID>0", new String[]{"" + LR_ID}, null, null, "CD_ID ASC");
            List<String> result = new ArrayList<>();

            while (cr.moveToNext()) {
                // Each line is type,lng,lat,angle,speedlimit, so a row of type 2 with angle 90 and
                // limit 60 gives "2,<lng>,<lat>,90,60".
                result.add(cr.getInt(1) + "," + StringUtils.formatN6(cr.getDouble(2)) + "," + StringUtils.formatN6(cr.getDouble(3))
                        + "," + cr.getInt(4) + "," + cr.getInt(5));
            }
            cr.close();
            // Markers are added only when at least one row matched, so a record without cameras
            // yields an empty list rather than a bare frame.
            if (!result.isEmpty()) {
                result.add(0, "CMR_BEGIN");
                result.add("CMR_END");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.write(TAG + " getLines " + e);
        } finally {
            closeCursor(cr);
            closeDB(db);
            unlock();
        }
        return null;
    }

    /**
     * 摄像头数据写入ZIP文件中
     */
    public static void write2ZipFile(int LR_ID, ZipOutputStream dos) throws IOException {
        List<String> lines = getLines(LR_ID);
        // Writes nothing in either case, so no CMR markers appear for a record without cameras.
        if (lines == null || lines.isEmpty()) {
            return;
        }
        for (String line : lines) {
            // Every line ends in CRLF and is encoded with the platform default charset.
            dos.write((line + "\r\n").getBytes());
            dos.flush();
        }
        lines.clear();
    }

    /**
     * 获得DC_ID为0的摄像头数据列表
     *
     * @param LR_ID 记录ID
     */
    public static List<String> getULines(int LR_ID) {
        lock();
        SQLiteDatabase db = null;
        Cursor cr = null;
        try {
            db = getReadableDatabase();
            // Same shape as getLines, but it selects only rows whose DC_ID is 0 and frames them
            // with CMRU markers.
            cr = db.query(TABLE_DRIVING_CAMERA_DATA, getColumns(), "LR_ID=? and DC_ID=0", new String[]{"" + LR_ID}, null, null, "CD_ID ASC");
            List<String> result = new ArrayList<>();

            while (cr.moveToNext()) {
                result.add(cr.getInt(1) + "," + StringUtils.formatN6(cr.getDouble(2)) + "," + StringUtils.formatN6(cr.getDouble(3))
                        + "," + cr.getInt(4) + "," + cr.getInt(5));
            }
            cr.close();
            if (!result.isEmpty()) {
                result.add(0, "CMRU_BEGIN");
                result.add("CMRU_END");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.write(TAG + " getULines " + e);
        } finally {
            closeCursor(cr);
            closeDB(db);
            unlock();
        }
        return null;
    }
}
