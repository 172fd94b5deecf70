/*
 * Stores and reads per-trip analysis results as string values in the ROUTE_RESULT table, one row
 * per combination of user, vehicle, planned-route, trip id and result key. Public setters take
 * already serialized text, and most getters turn the stored text back into beans through
 * BaseControler. Most calls go through overloads that take the module lock, open a database,
 * delegate to the overload taking an explicit SQLiteDatabase, then close it and unlock in a
 * finally block. The two simple-line methods instead use a database the caller supplies.
 */
package com.prirevan.gooddrivernew.model.route;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.ANALYZE_CHANGE_LINES;
import com.prirevan.gooddrivernew.model.bean.ANALYZE_DRIVEMODEL;
import com.prirevan.gooddrivernew.model.bean.ANALYZE_FEATURES;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.ROUTE_CAMERA;
import com.prirevan.gooddrivernew.model.bean.ROUTE_PEDAL;
import com.prirevan.gooddrivernew.model.bean.ROUTE_VEHICLE_PARAMETER;
import com.prirevan.gooddrivernew.model.bean.R_POWER_CONSUMPTION;
import com.prirevan.gooddrivernew.model.local.ROUTE_LINE;
import com.prirevan.gooddrivernew.sqlite.vehicle.VehicleBaseHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.List;

/**
 *
 * 驾驶行程日志
 * 解析后的数据存储
 *
 */
public class RouteResultDatabaseOperation extends VehicleBaseHelper {
    private static final String TAG = "RouteResultDatabaseOperation";
    private static final String TABLE_ROUTE_RESULT = "ROUTE_RESULT";

    /**
     * Values written to the LRR_KEY column; a row's meaning is chosen only by this number, so
     * changing an existing value would orphan rows already stored under it.
     */
    private static final int KEY_GPS_SIMPLE = -1;          // 缩略图数据(string)

    private static final int KEY_IMPROVE = 1;               // 驾驶提高
    private static final int KEY_LINE = 2;                  // 驾驶路线(ROUTE_LINE)
    private static final int KEY_DRIVING_MODEL = 3;         // 驾驶模式(ANALYZE_DRIVEMODEL)
    private static final int KEY_PEDAL = 4;                 // 踏板操作(ROUTE_PEDAL)
    private static final int KEY_CHANGELINES = 5;           // 变道(ANALYZE_CHANGE_LINES)
    private static final int KEY_CAMERA = 6;                // 电子眼(ROUTE_CAMERA)
    private static final int KEY_VEHICLE_PARAMETER = 7;     // 车辆性能(ROUTE_VEHICLE_PARAMETER)
    private static final int KEY_FEATURES = 8;              // 专题数据(ANALYZE_FEATURES)
    private static final int KEY_MOBILE = 9;
    private static final int KEY_TIRE = 10;                 // 胎压数据(ANALYZE_ROUTE_TIRE)
    private static final int KEY_CONSUMPTION_LOCAL = 11;    // 耗电统计(R_POWER_CONSUMPTION)
    private static final int KEY_LINE_SIMPLE = 13;          // 缩略图路线(string)

    /**
     * Removes every stored result of the trip, whatever its key, and returns the deleted row
     * count, or -1 if the database call threw.
     */
    public static int deleteRouteData(long routeId) {
        return deleteData(routeId);
    }

    /**
     * Returns 1 when a new row was inserted, 0 when an existing row was overwritten, and -1 on an
     * exception.
     */
    public static int setRouteSimpleGPS(long routeId, String data) {
        return updateOrInsertData(routeId, KEY_GPS_SIMPLE, data);
    }

    /**
     * Gives the raw stored string, or null when no row exists or the read failed.
     */
    public static String getRouteSimpleGPS(long routeId) {
        return getData(routeId, KEY_GPS_SIMPLE);
    }

    /**
     * Works on the caller's open database without taking the lock or closing it, so the caller
     * owns the connection and its lifetime.
     */
    public static String getRouteSimpleLine(SQLiteDatabase db, long routeId) {
        return getData(db, 0, 0, 0, routeId, KEY_LINE_SIMPLE);
    }

    /**
     * The row is keyed by the route's R_ID and holds its R_LINE text, with the user, vehicle and
     * plan columns fixed at 0.
     */
    public static int setRouteSimpleLine(SQLiteDatabase db, ROUTE route) {
        return updateOrInsertData(db, 0, 0, 0, route.getR_ID(), KEY_LINE_SIMPLE, route.getR_LINE());
    }

    public static int setRouteLine(long routeId, String data) {
        return updateOrInsertData(routeId, KEY_LINE, data);
    }

    public static ROUTE_LINE getRouteLine(long routeId) {
        // When no row exists, getData yields null, and that null is what reaches
        // BaseControler.getObject.
        return BaseControler.getObject(getData(routeId, KEY_LINE), ROUTE_LINE.class);
    }

    public static int setDrivingModels(long routeId, String data) {
        return updateOrInsertData(routeId, KEY_DRIVING_MODEL, data);
    }

    public static List<ANALYZE_DRIVEMODEL> getDrivingModels(long routeId) {
        return BaseControler.getList(getData(routeId, KEY_DRIVING_MODEL), ANALYZE_DRIVEMODEL.class);
    }

    public static int setRoutePedals(long routeId, String data) {
        return updateOrInsertData(routeId, KEY_PEDAL, data);
    }

    public static List<ROUTE_PEDAL> getRoutePedals(long routeId) {
        return BaseControler.getList(getData(routeId, KEY_PEDAL), ROUTE_PEDAL.class);
    }

    public static int setChangelines(long routeId, String data) {
        return updateOrInsertData(routeId, KEY_CHANGELINES, data);
    }

    public static List<ANALYZE_CHANGE_LINES> getChangelines(long routeId) {
        return BaseControler.getList(getData(routeId, KEY_CHANGELINES), ANALYZE_CHANGE_LINES.class);
    }

    public static int setRouteCameras(long routeId, String data) {
        return updateOrInsertData(routeId, KEY_CAMERA, data);
    }

    public static List<ROUTE_CAMERA> getRouteCameras(long routeId) {
        return BaseControler.getList(getData(routeId, KEY_CAMERA), ROUTE_CAMERA.class);
    }

    public static int setVehicleParameter(long routeId, String data) {
        return updateOrInsertData(routeId, KEY_VEHICLE_PARAMETER, data);
    }

    public static ROUTE_VEHICLE_PARAMETER getVehicleParameter(long routeId) {
        return BaseControler.getObject(getData(routeId, KEY_VEHICLE_PARAMETER), ROUTE_VEHICLE_PARAMETER.class);
    }

    public static int setFeature(long routeId, String data) {
        return updateOrInsertData(routeId, KEY_FEATURES, data);
    }

    public static ANALYZE_FEATURES getFeature(long routeId) {
        return BaseControler.getObject(getData(routeId, KEY_FEATURES), ANALYZE_FEATURES.class);
    }

    public static int setRouteTires(long routeId, String data) {
        return updateOrInsertData(routeId, KEY_TIRE, data);
    }

    /**
     * Parsed with ANALYZE_ROUTE_TIRE.parseList rather than BaseControler, unlike the other
     * getters.
     */
    public static List<ANALYZE_ROUTE_TIRE> getRouteTires(long routeId) {
        return ANALYZE_ROUTE_TIRE.parseList(getData(routeId, KEY_TIRE), ANALYZE_ROUTE_TIRE.class);
    }

    /**
     * Shares KEY_CONSUMPTION_LOCAL with setRouteConsumption, but fills LR_ID and leaves R_ID at 0.
     * The planned-route row and the trip row therefore never match each other, for example lineId
     * 5 gives (0,0,5,0,11) while routeId 5 gives (0,0,0,5,11).
     */
    public static int setLocalRouteConsumption(int lineId, String data) {
        return updateOrInsertData(0, 0, lineId, 0, KEY_CONSUMPTION_LOCAL, data);
    }

    public static R_POWER_CONSUMPTION getLocalRouteConsumption(int lineId) {
        return BaseControler.getObject(getData(0, 0, lineId, 0, KEY_CONSUMPTION_LOCAL), R_POWER_CONSUMPTION.class);
    }

    public static int setRouteConsumption(long routeId, String data) {
        return updateOrInsertData(0, 0, 0, routeId, KEY_CONSUMPTION_LOCAL, data);
    }

    public static R_POWER_CONSUMPTION getRouteConsumption(long routeId) {
        return BaseControler.getObject(getData(0, 0, 0, routeId, KEY_CONSUMPTION_LOCAL), R_POWER_CONSUMPTION.class);
    }

    /**
     * Short form for trip-only rows: user, vehicle and plan ids are all 0.
     */
    private static int updateOrInsertData(long routeId, int lrrKey, String lrrValue) {
        return updateOrInsertData(0, 0, 0, routeId, lrrKey, lrrValue);
    }

    private static int deleteData(long routeId) {
        return deleteData(0, 0, 0, routeId);
    }

    private static String getData(long routeId, int lrrKey) {
        return getData(0, 0, 0, routeId, lrrKey);
    }

    /**
     * The lock is held from opening the writable database until it is closed. If an exception is
     * thrown, it is logged with the key's readable name and -1 is returned.
     */
    private static int updateOrInsertData(int uId, int uvId, int lrId, long routeId, int lrrKey, String lrrValue) {
        lock();
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            return updateOrInsertData(db, uId, uvId, lrId, routeId, lrrKey, lrrValue);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.write(TAG + " updateOrInsertData " + getNameBykey(lrrKey) + e);
        } finally {
            closeDB(db);
            unlock();
        }
        return -1;
    }

    /**
     * Same lock, open and close pattern as the writer, returning -1 after logging when the delete
     * throws.
     */
    private static int deleteData(int uId, int uvId, int lrId, long routeId) {
        lock();
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            return deleteData(db, uId, uvId, lrId, routeId);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.write(TAG + " deleteData " + routeId + " " + e);
        } finally {
            closeDB(db);
            unlock();
        }
        return -1;
    }

    /**
     * Opens a readable database under the lock. It returns null both when the row is absent and
     * when an exception occurs, so callers cannot tell the two apart.
     */
    private static String getData(int uId, int uvId, int lrId, long routeId, int lrrKey) {
        lock();
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            return getData(db, uId, uvId, lrId, routeId, lrrKey);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.write(TAG + " getData " + getNameBykey(lrrKey) + e);
        } finally {
            closeDB(db);
            unlock();
        }
        return null;
    }

    /**
     * All six columns are filled. On update, the five key columns are rewritten with the values
     * they already hold, and only LRR_VALUE actually changes.
     */
    private static ContentValues getContentValues(int uId, int uvId, int lrId, long routeId, int lrrKey, String lrrValue) {
        ContentValues c = new ContentValues();
        c.put("U_ID", uId);//用户ID
        c.put("UV_ID", uvId);//车辆ID
        c.put("LR_ID", lrId);//路线规划ID
        c.put("R_ID", routeId);//路程单ID
        c.put("LRR_KEY", lrrKey);//路线结果关键字
        c.put("LRR_VALUE", lrrValue);//路线结果值
        return c;
    }

    private static String getData(SQLiteDatabase db, int uId, int uvId, int lrId, long routeId, int lrrKey) {
        Cursor c = null;
        String data = null;
        try {
            String selection = "U_ID=? and UV_ID=? and LR_ID=? and R_ID=? and LRR_KEY=?";
            String[] selectionArgs = {uId + "", uvId + "", lrId + "", routeId + "", lrrKey + ""};
            // "0,1" means offset 0 and at most one row, so only the first matching value is read.
            String limit = "0,1";
            c = db.query(TABLE_ROUTE_RESULT, new String[]{"LRR_VALUE"}, selection, selectionArgs, null, null, null, limit);
            // The loop runs at most once because of the break; an empty cursor leaves data null.
            while (c.moveToNext()) {
                data = c.getString(0);
                break;
            }
        } finally {
            closeCursor(c);
        }
        return data;
    }

    /**
     * Check-then-write upsert: a query for LRR_ID on the five key columns decides between insert
     * and update. This check is atomic only because the static wrappers hold the lock.
     */
    private static int updateOrInsertData(SQLiteDatabase db, int uId, int uvId, int lrId, long routeId, int lrrKey, String lrrValue) {
        Cursor c = null;
        try {

            String selection = "U_ID=? and UV_ID=? and LR_ID=? and R_ID=? and LRR_KEY=?";
            String[] selectionArgs = {uId + "", uvId + "", lrId + "", routeId + "", lrrKey + ""};
            String limit = "0,1";
            c = db.query(TABLE_ROUTE_RESULT, new String[]{"LRR_ID"}, selection, selectionArgs, null, null, null, limit);
            ContentValues cv = getContentValues(uId, uvId, lrId, routeId, lrrKey, lrrValue);
            if (c.getCount() == 0) {
                // insertOrThrow propagates failures, which the outer wrapper converts into -1.
                db.insertOrThrow(TABLE_ROUTE_RESULT, null, cv);
                return 1;
            } else {
                // Uses the same selection as the check, so every row matching the five-column key
                // is overwritten, not just the first one found.
                db.update(TABLE_ROUTE_RESULT, cv, selection, selectionArgs);
                return 0;
            }
        } finally {
            closeCursor(c);
        }
    }

    private static int deleteData(SQLiteDatabase db, int uId, int uvId, int lrId, long routeId) {
        // LRR_KEY is deliberately absent, so all result kinds of the matching trip go at once.
        // Rows keyed by LR_ID with R_ID 0 are not touched by a trip delete.
        String whereClause = "U_ID=? and UV_ID=? and LR_ID=? and R_ID=?";
        String[] whereArgs = {uId + "", uvId + "", lrId + "", routeId + ""};
        return db.delete(TABLE_ROUTE_RESULT, whereClause, whereArgs);
    }

    /**
     * Used only in log messages; keys without a case here, such as KEY_GPS_SIMPLE, give null.
     */
    private static String getNameBykey(int lrrKey) {
        switch (lrrKey) {
            case KEY_IMPROVE:
                return "驾驶提高";
            case KEY_LINE:
                return " 路线";
            case KEY_DRIVING_MODEL:
                return "驾驶操作";
            case KEY_PEDAL:
                return "踏板操作";
            case KEY_CHANGELINES:
                return "变道";
            case KEY_CAMERA:
                return "电子眼";
            case KEY_VEHICLE_PARAMETER:
                return "车辆性能";
            case KEY_FEATURES:
                return "专题数据";
            case KEY_TIRE:
                return "胎压数据";
            case KEY_CONSUMPTION_LOCAL:
                return "耗电统计";
            case KEY_LINE_SIMPLE:
                return "缩略图路线";
        }
        return null;
    }

}
