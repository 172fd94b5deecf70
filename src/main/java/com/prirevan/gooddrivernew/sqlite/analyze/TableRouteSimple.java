/*
 * Maps RouteSimple objects to rows of ROUTE_SIMPLE. Dates are stored as epoch milliseconds, with 0
 * for null, and the coordinate pair as "start;end" text. getColumns fixes the cursor order that
 * _getModelByCursor reads by index. U_ID and R_ID are written but are not among those columns, so
 * routes read back carry 0 for both. getInstance returns a fresh object on every call, so the
 * class holds no state between calls.
 */
package com.prirevan.gooddrivernew.sqlite.analyze;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TableRouteSimple extends BaseTable<RouteSimpleAgent>
{
    static TableRouteSimple getInstance()
    {
        return new TableRouteSimple();
    }

    private TableRouteSimple()
    {
        super("ROUTE_SIMPLE");
    }

    /**
     * Index order here must match the getLong and getString positions 0 to 4 in _getModelByCursor.
     */
    @Override
    public String[] getColumns()
    {
        return new String[]{"R_START_TIME", "R_END_TIME", "R_START_ADDRESS", "R_END_ADDRESS", "LATLNG"};
    }

    @Override
    public ContentValues getContentValues(RouteSimpleAgent modelAgent)
    {
        return _getContentValues(modelAgent.get());
    }

    private ContentValues _getContentValues(RouteSimple route)
    {
        ContentValues values = new ContentValues();
        values.put("U_ID", route.getU_ID());
        values.put("R_ID", route.getR_ID());
        // A null time is stored as 0, and _getModelByCursor turns 0 back into null, so an instant
        // at exactly epoch 0 can't be stored.
        values.put("R_START_TIME", route.getR_START_TIME() == null ? 0 : route.getR_START_TIME().getTime());
        values.put("R_END_TIME", route.getR_END_TIME() == null ? 0 : route.getR_END_TIME().getTime());
        values.put("R_START_ADDRESS", route.getR_START_ADDRESS());
        values.put("R_END_ADDRESS", route.getR_END_ADDRESS());
        String latlng = route.toLatLng();
        // Leaves LATLNG out when either end is missing. On insert the column then stays NULL, and
        // on update it keeps its previous value.
        if (latlng != null)
        {
            values.put("LATLNG", latlng);
        }
        return values;
    }

    @Override
    public RouteSimpleAgent getModelByCursor(Cursor cursor)
    {
        return new RouteSimpleAgent(_getModelByCursor(cursor));
    }

    private RouteSimple _getModelByCursor(Cursor cursor)
    {
        RouteSimple route = new RouteSimple();
        long time = cursor.getLong(0);
        route.setR_START_TIME(time == 0 ? null : new Date(time));
        time = cursor.getLong(1);
        route.setR_END_TIME(time == 0 ? null : new Date(time));
        route.setR_START_ADDRESS(cursor.getString(2));
        route.setR_END_ADDRESS(cursor.getString(3));
        route.fromLatLng(cursor.getString(4));
        return route;
    }


    /**
     * Runs every route in one transaction, so any exception skips setTransactionSuccessful and
     * rolls back all rows in the list. Only inserts are counted. A route that matched an existing
     * row through the overwrite path adds nothing to the result.
     */
    int addRouteList(SQLiteDatabase db, List<RouteSimple> routeList, boolean isSameTime0Overwrite)
    {
        if (routeList == null || routeList.isEmpty()) return -1;
        db.beginTransaction();
        int count = 0;
        try
        {
            for (RouteSimple route : routeList)
            {
                ContentValues contentValues = _getContentValues(route);
                int i = 0;
                if (isSameTime0Overwrite)
                {
                    // A start time of 1000000 ms matches rows from 999000 to 1001000 inclusive.
                    // With the flag set, every route must have a non-null start time.
                    long time = route.getR_START_TIME().getTime();
                    i = update(db, contentValues,
                            "U_ID=? and R_START_TIME between ? and ?",
                            new String[]{"" + route.getU_ID(), "" + (time - 1000), "" + (time + 1000)});
                }
                // Inserts when the update touched no row, or when overwriting was not requested.
                if (i == 0)
                {
                    insert(db, contentValues);
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
        }
        return count;
    }

    int deleteAll(SQLiteDatabase db, int uId)
    {
        return delete(db, "U_ID=?", new String[]{"" + uId});
    }

    /**
     * Uses a strict R_END_TIME < time comparison and orders the results by start time ascending.
     */
    List<RouteSimple> getRouteList(SQLiteDatabase db, int uId, long time)
    {
        Cursor cursor = null;
        try
        {
            cursor = query(db, "U_ID=? and R_END_TIME<?", new String[]{"" + uId, "" + time}, "R_ID", null, "R_START_TIME asc");
            List<RouteSimple> routeList = new ArrayList<>();
            while (cursor.moveToNext())
            {
                routeList.add(_getModelByCursor(cursor));
            }
            return routeList;
        } finally
        {
            closeCursor(cursor);
        }
    }

    /**
     * Reads the single row that max() always returns and falls back to 0 if no row can be read.
     */
    long getLastRouteId(SQLiteDatabase db, int uId)
    {
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery("select max(R_ID) from ROUTE_SIMPLE where U_ID=?", new String[]{"" + uId});
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally
        {
            closeCursor(cursor);
        }
    }


    /**
     * No primary key or unique constraint, so duplicate routes are kept out only by the
     * update-first path in addRouteList.
     */
    private static final String SQL_CREATE = "CREATE TABLE [ROUTE_SIMPLE] ("
            + " [R_ID] BIGINT, [U_ID] INT(11), [R_START_TIME] BIGINT, [R_END_TIME] BIGINT, [R_START_ADDRESS] varchar(25), [R_END_ADDRESS] varchar(25), [LATLNG] varchar(50)"
            + ");";

    @Override
    public String getCreateSQL()
    {
        return SQL_CREATE;
    }
}
