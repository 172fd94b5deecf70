/*
 * Stores per-user common lines in USER_COMMON_LINE and, together with TableUserLineGrid, the grid
 * cells each line passes through. addLine writes a line and all its grids in one transaction,
 * linking them by the line's own UCL_ID. The grid table then drives the location lookups:
 * getPassGroups keeps lines that have a grid cell next to a point, and getCacheLines walks nearby
 * grid rows to rebuild lines with their grids attached. Reads map columns by position in
 * getColumns order. Every method uses an open SQLiteDatabase from the caller and closes the
 * cursors it opens.
 */
package com.prirevan.gooddrivernew.sqlite.analyze;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GRID;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GROUP_SIMPLE;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_SIMPLE;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_TIME;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TableUserLine extends BaseTable<UserLineAgent>
{
    /**
     * Each call creates a new, stateless instance.
     */
    static TableUserLine getInstance()
    {
        return new TableUserLine();
    }

    private TableUserLine()
    {
        super("USER_COMMON_LINE");
    }

    @Override
    public String[] getColumns()
    {
        // This order, not the CREATE TABLE order, sets the cursor indices used by
        // _getModelByCursor. UCL_UPDATE_TIME is left out, so it is read only by getLastUpdateTime.
        return new String[]{
                "UCL_ID",
                "U_ID",
                "UCL_INDEX_PAIRED",
                "UCL_RATE_PAIRED",
                "UCL_INDEX_OWN",
                "UCL_RATE_OWN",
                "UCL_TIME_SPANS",
                "UCL_WEEK_DAYS",
                "UCL_BEGIN_HOUR",
                "UCL_END_HOUR",
                "UCL_BEGIN_LAT",
                "UCL_BEGIN_LNG",
                "UCL_END_LAT",
                "UCL_END_LNG",
                "UCL_BEGIN_ADDR",
                "UCL_END_ADDR",
                "UCL_VIA_LINE",
                "UCL_MILEAGE",
                "UCL_DURATION",
                "UCL_DECISION_NODES"
        };
    }

    @Override
    public String getCreateSQL()
    {
        // UCL_TIME_SPANS holds the time list as JSON. UCL_WEEK_DAYS, UCL_BEGIN_HOUR and
        // UCL_END_HOUR hold the older form that _getModelByCursor falls back to.
        return "CREATE TABLE [USER_COMMON_LINE] ( [UCL_ID] INTEGER(10), [U_ID] INTEGER(10), [UCL_INDEX_OWN] INTEGER(5), [UCL_INDEX_PAIRED] INTEGER(5), [UCL_RATE_OWN] INTEGER(5), [UCL_RATE_PAIRED] INTEGER(5), [UCL_WEEK_DAYS] varchar(50), [UCL_BEGIN_HOUR] INTEGER, [UCL_END_HOUR] INTEGER, [UCL_TIME_SPANS] VARCHAR(1000), [UCL_BEGIN_LAT] FLOAT(9,6), [UCL_BEGIN_LNG] FLOAT(9,6), [UCL_END_LAT] FLOAT(9,6), [UCL_END_LNG] FLOAT(9,6), [UCL_BEGIN_ADDR] varchar(100), [UCL_END_ADDR] varchar(100), [UCL_VIA_LINE] varchar(255), [UCL_MILEAGE] INTEGER, [UCL_DURATION] INTEGER, [UCL_DECISION_NODES] VARCHAR(255), [UCL_UPDATE_TIME] BIGINT);";
    }


    private ContentValues _getContentValues(USER_COMMON_LINE_SIMPLE userCommonLineSimple)
    {
        ContentValues cv = new ContentValues();

        cv.put("UCL_ID", userCommonLineSimple.getUCL_ID());
        cv.put("U_ID", userCommonLineSimple.getU_ID());
        cv.put("UCL_INDEX_PAIRED", userCommonLineSimple.getUCL_INDEX_PAIRED());
        cv.put("UCL_RATE_PAIRED", userCommonLineSimple.getUCL_RATE_PAIRED());
        cv.put("UCL_INDEX_OWN", userCommonLineSimple.getUCL_INDEX_OWN());
        cv.put("UCL_RATE_OWN", userCommonLineSimple.getUCL_RATE_OWN());
        cv.put("UCL_TIME_SPANS", userCommonLineSimple.getUCL_TIME_SPANS());
        cv.put("UCL_WEEK_DAYS", userCommonLineSimple.getUCL_WEEK_DAYS());
        cv.put("UCL_BEGIN_HOUR", userCommonLineSimple.getUCL_BEGIN_HOUR());
        cv.put("UCL_END_HOUR", userCommonLineSimple.getUCL_END_HOUR());
        cv.put("UCL_BEGIN_LAT", userCommonLineSimple.getUCL_BEGIN_LAT());
        cv.put("UCL_BEGIN_LNG", userCommonLineSimple.getUCL_BEGIN_LNG());
        cv.put("UCL_END_LAT", userCommonLineSimple.getUCL_END_LAT());
        cv.put("UCL_END_LNG", userCommonLineSimple.getUCL_END_LNG());
        cv.put("UCL_BEGIN_ADDR", userCommonLineSimple.getUCL_BEGIN_ADDR());
        cv.put("UCL_END_ADDR", userCommonLineSimple.getUCL_END_ADDR());
        cv.put("UCL_VIA_LINE", userCommonLineSimple.getUCL_VIA_LINE());
        cv.put("UCL_MILEAGE", userCommonLineSimple.getUCL_MILEAGE());
        cv.put("UCL_DURATION", userCommonLineSimple.getUCL_DURATION());
        cv.put("UCL_DECISION_NODES", userCommonLineSimple.getUCL_DECISION_NODES());
        // A null update time is stored as 0, which getLastUpdateTime reports as null.
        cv.put("UCL_UPDATE_TIME", userCommonLineSimple.getUpdateTime() == null ? 0L : userCommonLineSimple.getUpdateTime().getTime());

        return cv;
    }

    @Override
    public ContentValues getContentValues(UserLineAgent model)
    {
        return _getContentValues(model.get());
    }

    @Override
    public UserLineAgent getModelByCursor(Cursor cursor)
    {
        return new UserLineAgent(_getModelByCursor(cursor));
    }

    private USER_COMMON_LINE_SIMPLE _getModelByCursor(Cursor cursor)
    {
        USER_COMMON_LINE_SIMPLE userCommonLineSimple = new USER_COMMON_LINE_SIMPLE();

        // Indices 0 to 19 follow getColumns exactly, so this method breaks if that array changes.
        userCommonLineSimple.setUCL_ID(cursor.getInt(0));
        userCommonLineSimple.setU_ID(cursor.getInt(1));
        userCommonLineSimple.setUCL_INDEX_PAIRED(cursor.getInt(2));
        userCommonLineSimple.setUCL_RATE_PAIRED(cursor.getInt(3));
        userCommonLineSimple.setUCL_INDEX_OWN(cursor.getInt(4));
        userCommonLineSimple.setUCL_RATE_OWN(cursor.getInt(5));

        // Parses the JSON time spans from index 6.
        userCommonLineSimple.setTimeList(USER_COMMON_LINE_TIME.fromJson(cursor.getString(6)));
        // When the JSON gives null or an empty list, the time list is rebuilt from week days (7),
        // begin hour (8) and end hour (9), so rows in either form yield times.
        if (userCommonLineSimple.getTimeList() == null || userCommonLineSimple.getTimeList().isEmpty())
        {
            userCommonLineSimple.setTimeList(USER_COMMON_LINE_TIME.fromOld(cursor.getString(7), cursor.getInt(8), cursor.getInt(9)));
        }

        userCommonLineSimple.setUCL_BEGIN_LAT(cursor.getDouble(10));
        userCommonLineSimple.setUCL_BEGIN_LNG(cursor.getDouble(11));
        userCommonLineSimple.setUCL_END_LAT(cursor.getDouble(12));
        userCommonLineSimple.setUCL_END_LNG(cursor.getDouble(13));
        userCommonLineSimple.setUCL_BEGIN_ADDR(cursor.getString(14));
        userCommonLineSimple.setUCL_END_ADDR(cursor.getString(15));
        userCommonLineSimple.setUCL_VIA_LINE(cursor.getString(16));
        userCommonLineSimple.setUCL_MILEAGE(cursor.getInt(17));
        userCommonLineSimple.setUCL_DURATION(cursor.getInt(18));
        userCommonLineSimple.setUCL_DECISION_NODES(cursor.getString(19));

        return userCommonLineSimple;
    }

    private int _addLine(SQLiteDatabase db, USER_COMMON_LINE_SIMPLE lineSimple)
    {
        // Returns whatever BaseTable.insert returns for the new row.
        return insert(db, _getContentValues(lineSimple));
    }

    /**
     * Looks up a single line by UCL_ID and returns the first matching row, or null when none
     * exists.
     */
    private USER_COMMON_LINE queryLine(SQLiteDatabase db, int ucl_id)
    {
        Cursor cursor = null;
        try
        {
            cursor = query(db, "UCL_ID=?", new String[]{"" + ucl_id});
            if (cursor.moveToNext())
            {
                return new USER_COMMON_LINE(_getModelByCursor(cursor));
            }
            return null;
        }
        finally
        {
            closeCursor(cursor);
        }
    }

    int addLine(SQLiteDatabase db, USER_COMMON_LINE_SIMPLE lineSimple)
    {
        // A line without grids is refused and nothing is written (result 0), since grids are what
        // the location queries match on.
        List<USER_COMMON_LINE_GRID> gridsV2 = lineSimple.getGridsV2();
        if (gridsV2 == null || gridsV2.isEmpty()) return 0;

        // A UCL_ID that is already stored also returns 0, so a line is written at most once. This
        // check runs before the transaction begins.
        if (findOne(db, "UCL_ID=?", new String[]{"" + lineSimple.getUCL_ID()}) != null)
        {
            return 0;
        }

        int ucl_id;

        // 开启事务
        db.beginTransaction();
        try
        {
            // The insert result is what addLine returns; the grids are linked by
            // lineSimple.getUCL_ID(), not by this value.
            ucl_id = _addLine(db, lineSimple);

            TableUserLineGrid tableUserLineGrid = TableUserLineGrid.getInstance();
            for (int i = 0; i < gridsV2.size(); i++)
            {
                // Position i is passed as the grid's index, together with the line's user and line
                // ids.
                tableUserLineGrid.addGrid(db, gridsV2.get(i), i, lineSimple.getU_ID(), lineSimple.getUCL_ID());
            }

            // Only when the line and every grid are inserted is the transaction marked successful.
            // A throw in between rolls back the line and every grid written so far.
            db.setTransactionSuccessful();

            return ucl_id;
        }
        finally
        {
            // 关闭事务
            db.endTransaction();
        }
    }

    Date getLastUpdateTime(SQLiteDatabase db, int u_id)
    {
        Cursor cursor = null;
        try
        {
            // Takes the newest UCL_UPDATE_TIME of the user with limit "0,1"; it returns null when
            // the user has no rows or the stored value is 0.
            cursor = db.query(getTableName(), new String[]{"UCL_UPDATE_TIME"}, "U_ID=?", new String[]{"" + u_id}, null, null, "UCL_UPDATE_TIME desc", "0,1");
            if (cursor.moveToNext())
            {
                long time = cursor.getLong(0);
                return time == 0 ? null : new Date(time);
            }
            return null;
        }
        finally
        {
            closeCursor(cursor);
        }
    }

    List<USER_COMMON_LINE_GROUP_SIMPLE> findGroupList(SQLiteDatabase db, int u_id)
    {
        Cursor cursor = null;
        try
        {
            // The user's lines are passed to query with UCL_INDEX_PAIRED and "UCL_RATE_PAIRED
            // desc" in the grouping and ordering positions. Each row is wrapped as a
            // USER_COMMON_LINE_GROUP_SIMPLE.
            cursor = query(db, "U_ID=?", new String[]{"" + u_id}, "UCL_INDEX_PAIRED", null, "UCL_RATE_PAIRED desc");

            List<USER_COMMON_LINE_GROUP_SIMPLE> list = new ArrayList<>();
            while (cursor.moveToNext())
            {
                list.add(new USER_COMMON_LINE_GROUP_SIMPLE(_getModelByCursor(cursor)));
            }
            return list;
        }
        finally
        {
            closeCursor(cursor);
        }
    }

    List<USER_COMMON_LINE_GROUP_SIMPLE> getPassGroups(SQLiteDatabase db, int u_id, String pairedIndexIds, int lat, int lng)
    {
        Cursor cursor = null;
        try
        {
            String uclSql;
            // Both branches bind the same six arguments; only the inner filter differs. A null
            // pairedIndexIds means all of the user's lines; otherwise the text is put inside an IN
            // list, e.g. "3,5".
            if (pairedIndexIds == null)
            {
                // Matches lines that have a grid cell within one unit of the point on both axes.
                // For lat=3012, ULG_LAT must lie between 3011 and 3013 inclusive.
                uclSql = "UCL_ID in (select DISTINCT UCL_ID from " +
                        TableUserLineGrid.TABLE_NAME +
                        " where U_ID=? and (ULG_LAT<=? and ULG_LAT>=?) and (ULG_LNG<=? and ULG_LNG>=?) and UCL_ID in( select UCL_ID from " +
                        getTableName() +
                        " where U_ID=? ))";

                // Argument order must follow the placeholders: user, lat+1, lat-1, lng+1, lng-1,
                // then user again for the inner subquery.
                cursor = query(db, uclSql,
                        new String[]{"" + u_id, "" + (lat + 1), "" + (lat - 1), "" + (lng + 1), "" + (lng - 1), "" + u_id},
                        "UCL_INDEX_PAIRED", null, "UCL_RATE_PAIRED desc", null);
            }
            else
            {
                uclSql = "UCL_ID in (select DISTINCT UCL_ID from " +
                        TableUserLineGrid.TABLE_NAME +
                        " where U_ID=? and (ULG_LAT<=? and ULG_LAT>=?) and (ULG_LNG<=? and ULG_LNG>=?) and UCL_ID in( select UCL_ID from " +
                        getTableName() +
                        " where U_ID=? and UCL_INDEX_PAIRED in(" +
                        pairedIndexIds +
                        ")))";

                cursor = query(db, uclSql,
                        new String[]{"" + u_id, "" + (lat + 1), "" + (lat - 1), "" + (lng + 1), "" + (lng - 1), "" + u_id},
                        "UCL_INDEX_PAIRED", null, "UCL_RATE_PAIRED desc", null);
            }

            List<USER_COMMON_LINE_GROUP_SIMPLE> list = new ArrayList<>();
            while (cursor.moveToNext())
            {
                list.add(new USER_COMMON_LINE_GROUP_SIMPLE(_getModelByCursor(cursor)));
            }
            return list;
        }
        finally
        {
            closeCursor(cursor);
        }
    }

    List<USER_COMMON_LINE> getGroupLines(SQLiteDatabase db, int u_id, int paired_index)
    {
        Cursor cursor = null;
        try
        {
            // Returns at most three lines of one paired group ("0,3"), highest UCL_RATE_OWN first,
            // with ties going to the lower UCL_INDEX_OWN.
            cursor = query(db, "U_ID=? and UCL_INDEX_PAIRED=?", new String[]{"" + u_id, "" + paired_index}, null, null,
                    "UCL_RATE_OWN desc,UCL_INDEX_OWN asc", "0,3");

            List<USER_COMMON_LINE> list = new ArrayList<>();
            while (cursor.moveToNext())
            {
                list.add(new USER_COMMON_LINE(_getModelByCursor(cursor)));
            }
            return list;
        }
        finally
        {
            closeCursor(cursor);
        }
    }

    List<USER_COMMON_LINE> getCacheLines(SQLiteDatabase db, int u_id, int lat, int lng)
    {
        Cursor cursor = null;
        try
        {
            // Reads grid rows within 40 units of the point on each axis; for lat=3000, "between"
            // keeps 2960 to 3040 inclusive. The bounds are written into the SQL text, and only the
            // user id is bound.
            cursor = db.query(TableUserLineGrid.TABLE_NAME, new String[]{"UCL_ID", "ULG_LAT", "ULG_LNG", "ULG_DISTANCE"},
                    "U_ID=? and (ULG_LAT between " + (lat - 40) + " and " + (lat + 40) + ") and (ULG_LNG between " + (lng - 40) + " and " + (lng + 40) + ")",
                    new String[]{"" + u_id}, null, null, "UCL_ID asc,ULG_DISTANCE asc");

            List<USER_COMMON_LINE> list = new ArrayList<>();
            USER_COMMON_LINE commonLine = null;
            // Sorting by UCL_ID keeps each line's grid rows next to each other, so each line is
            // loaded once, when its id first appears, and its grids arrive nearest first.
            while (cursor.moveToNext())
            {
                int ucl_id = cursor.getInt(0);
                if (commonLine == null || commonLine.getUCL_ID() != ucl_id)
                {
                    // If no line row exists for the id, commonLine stays null and that id's grid
                    // rows are dropped, with the lookup repeated for each of them.
                    commonLine = queryLine(db, ucl_id);
                    if (commonLine != null)
                    {
                        // The grid list is reset to empty here, so the line carries only the
                        // nearby grids read in this loop.
                        commonLine.setLineGrids(new ArrayList<USER_COMMON_LINE_GRID>());
                        list.add(commonLine);
                    }
                }

                if (commonLine != null)
                {
                    USER_COMMON_LINE_GRID grid = new USER_COMMON_LINE_GRID();
                    grid.setULG_LAT(cursor.getInt(1));
                    grid.setULG_LNG(cursor.getInt(2));
                    grid.setULG_DISTANCE(cursor.getInt(3));
                    commonLine.getLineGrids().add(grid);
                }
            }
            return list;
        }
        finally
        {
            closeCursor(cursor);
        }
    }
}
