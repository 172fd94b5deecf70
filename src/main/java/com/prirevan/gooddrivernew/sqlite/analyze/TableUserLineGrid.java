/*
 * Stores the grid cells of common lines in USER_LINE_GRID; TableUserLine uses TABLE_NAME in its
 * subqueries and direct queries. Rows are written through addGrid with owner ids given by the
 * caller, and are read back as USER_COMMON_LINE_GRID holding only latitude, longitude and
 * distance.
 */
package com.prirevan.gooddrivernew.sqlite.analyze;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GRID;

import java.util.ArrayList;
import java.util.List;

class TableUserLineGrid extends BaseTable<UserLineGridAgent>
{
    /**
     * Package-visible so TableUserLine can name this table in its SQL.
     */
    static final String TABLE_NAME = "USER_LINE_GRID";

    static TableUserLineGrid getInstance()
    {
        return new TableUserLineGrid();
    }

    private TableUserLineGrid()
    {
        super(TABLE_NAME);
    }

    @Override
    public String getCreateSQL()
    {
        return "CREATE TABLE [" + TABLE_NAME + "] ( " +
                "[ULG_ID] INTEGER(10) NOT NULL, " +
                " [U_ID] INTEGER(10), " +
                "[UCL_ID] INTEGER(10), " +
                "[ULG_INDEX] INTEGER(3), " +
                "[ULG_LAT] FLOAT(9,6), " +
                "[ULG_LNG] FLOAT(9,6), " +
                "[ULG_DISTANCE] INTEGER(8));";
    }

    @Override
    public String[] getColumns()
    {
        // _getModelByCursor reads these three columns by position 0 to 2.
        return new String[]{"ULG_LAT", "ULG_LNG", "ULG_DISTANCE"};
    }

    @Override
    public ContentValues getContentValues(UserLineGridAgent model)
    {
        // The agent path has no owner data, so ULG_ID, U_ID and UCL_ID are written as 0.
        return getGridContentValues(model.get(), 0, 0, 0);
    }

    private ContentValues getGridContentValues(USER_COMMON_LINE_GRID grid, int ulg_id, int u_id, int ucl_id)
    {
        ContentValues cv = new ContentValues();

        // The ulg_id argument goes into ULG_ID; ULG_INDEX is never set by this method.
        cv.put("ULG_ID", ulg_id);
        cv.put("U_ID", u_id);
        cv.put("UCL_ID", ucl_id);
        cv.put("ULG_LAT", grid.getULG_LAT());
        cv.put("ULG_LNG", grid.getULG_LNG());
        cv.put("ULG_DISTANCE", grid.getULG_DISTANCE());

        return cv;
    }

    @Override
    public UserLineGridAgent getModelByCursor(Cursor cursor)
    {
        return new UserLineGridAgent(_getModelByCursor(cursor));
    }

    private USER_COMMON_LINE_GRID _getModelByCursor(Cursor cursor)
    {
        USER_COMMON_LINE_GRID userLineGrid = new USER_COMMON_LINE_GRID();
        userLineGrid.setULG_LAT(cursor.getInt(0));
        userLineGrid.setULG_LNG(cursor.getInt(1));
        userLineGrid.setULG_DISTANCE(cursor.getInt(2));
        return userLineGrid;
    }


    List<USER_COMMON_LINE_GRID> queryGrids(SQLiteDatabase db, int ucl_id)
    {
        Cursor cursor = null;
        try
        {
            // Returns a line's grids nearest first, or an empty list when it has none.
            cursor = query(db, "UCL_ID=?", new String[]{"" + ucl_id}, null, null, "ULG_DISTANCE asc", null);

            List<USER_COMMON_LINE_GRID> list = new ArrayList<>();
            while (cursor.moveToNext())
            {
                list.add(_getModelByCursor(cursor));
            }
            return list;
        }
        finally
        {
            closeCursor(cursor);
        }
    }

    int addGrid(SQLiteDatabase db, USER_COMMON_LINE_GRID grid, int ulg_index, int u_id, int ucl_id)
    {
        // TableUserLine.addLine passes the grid's list position as ulg_index, so that position is
        // what lands in ULG_ID.
        return insert(db, getGridContentValues(grid, ulg_index, u_id, ucl_id));
    }
}
