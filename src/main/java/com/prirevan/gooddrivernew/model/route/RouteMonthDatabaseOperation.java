/*
 * Stores monthly route summaries in the ROUTE_MONTH table, one row per user, vehicle and "yyyy-MM"
 * month, with the whole object kept as JSON in RM_JSON. Both methods take the inherited lock
 * before opening the database. They release it in finally only after closing the cursor and
 * database, so all access through this helper is serialized. updateRouteDays upserts one row per
 * list entry by counting matches and then either updating or inserting. getRouteMonths decodes the
 * rows newest first and recomputes average fuel consumption.
 */
package com.prirevan.gooddrivernew.model.route;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.ROUTE_MONTH_NEW;
import com.prirevan.gooddrivernew.sqlite.vehicle.VehicleBaseHelper;
import com.prirevan.gooddrivernew.tools.JsonHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class RouteMonthDatabaseOperation extends VehicleBaseHelper {
    private static final String TABLE_ROUTE_MONTH = "ROUTE_MONTH";

    private static final String TAG = "RouteMonthDatabaseOperation";

    /**
     * 批量更新或插入此车的ROUTE_MONTH（按月份），返回处理的条数，失败返回-1
     */
    public static int updateRouteDays(List<ROUTE_MONTH_NEW> routeMonthList, int uv_id) {
        // The lock is taken outside the try, and the finally block is its only release, so every
        // exit path must pass through finally.
        lock();
        int result = -1;
        SQLiteDatabase wd = null;
        Cursor cursor = null;
        try {
            wd = getWritableDatabase();
            // The user id comes from the current logged-in user, while getRouteMonths takes it as
            // a parameter.
            int u_id = UserControler.getUserId();
            String month;
            ContentValues values;
            // Set to 0 only after the database opens, so an open failure still returns -1.
            result = 0;
            // An empty list returns 0. There is no transaction, so an exception partway through
            // leaves earlier rows written but still returns -1.
            for (ROUTE_MONTH_NEW routeMonth : routeMonthList) {
                // Two entries in the same month both resolve to one row. The later entry
                // overwrites the earlier one, yet both are counted in the result.
                month = TimeUtils.date2String(routeMonth.getDATE(), "yyyy-MM");
                values = new ContentValues();
                values.put("U_ID", u_id);
                values.put("UV_ID", uv_id);
                values.put("RM_MONTH", month);//日期月份
                values.put("RM_JSON", JsonHelper.toJSON(routeMonth));

                cursor = wd.query(TABLE_ROUTE_MONTH, new String[]{"COUNT(*)"}, "U_ID=? AND UV_ID=? AND RM_MONTH=?",
                        new String[]{u_id + "", uv_id + "", month}, null, null, null);
                // Stays -1 if the count query returns no row, which leads to an insert.
                int count = -1;
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
                cursor.close();
                // Cleared so that finally does not close this cursor a second time.
                cursor = null;

                if (count > 0) {
                    wd.update(TABLE_ROUTE_MONTH, values, "U_ID=? AND UV_ID=? AND RM_MONTH=?", new String[]{u_id + "", uv_id + "", month});
                } else {
                    // insertOrThrow raises on failure, so a failed insert reaches the catch and
                    // returns -1.
                    wd.insertOrThrow(TABLE_ROUTE_MONTH, null, values);
                }
                result++;
            }
        } catch (Exception e) {
            result = -1;
            e.printStackTrace();
            LogHelper.write(TAG + " updateRouteDays " + e);
        } finally {
            closeCursor(cursor);
            closeDB(wd);
            unlock();
        }

        return result;
    }

    /**
     * Returns newest month first, an empty list when the vehicle has no rows, and null if any row
     * fails to read or decode.
     */
    public static List<ROUTE_MONTH_NEW> getRouteMonths(int u_id, int uv_id) {
        lock();
        List<ROUTE_MONTH_NEW> result = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            cursor = db.query(TABLE_ROUTE_MONTH, new String[]{"RM_JSON"},
                    "U_ID=? AND UV_ID=? ",
                    new String[]{u_id + "", uv_id + ""}, null, null, "RM_MONTH desc");

            result = new ArrayList<>();
            while (cursor.moveToNext()) {
                ROUTE_MONTH_NEW routeMonth = BaseControler.getObject(cursor.getString(0), ROUTE_MONTH_NEW.class);
                // Average is fuel divided by mileage, times 100. It is recomputed only when
                // mileage is nonzero; otherwise the decoded value is kept.
                if (routeMonth.getAFCH_T_MILEAGE() != 0) {
                    routeMonth.setAFCH_AVG_FC_KM(routeMonth.getAFCH_T_FUEL() / routeMonth.getAFCH_T_MILEAGE() * 100);
                }
                result.add(routeMonth);
            }
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
            LogHelper.write(TAG + " getRouteMonths " + e);
        } finally {
            closeCursor(cursor);
            closeDB(db);
            unlock();
        }
        return result;
    }
}
