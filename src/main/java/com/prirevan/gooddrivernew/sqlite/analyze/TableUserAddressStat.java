/*
 * Maps rows of the USER_ADDRESS_STAT table to and from USER_ADDRESS_STAT models through BaseTable,
 * which works with the UserAddressStatAgent wrapper. Writes fill every column of the schema, but
 * reads fill only the five columns listed in getColumns, taken by position. Every method takes an
 * open SQLiteDatabase from the caller. Only the batch insert opens a transaction of its own, and
 * every cursor opened here is closed in a finally block. The per-user lookups return the newest
 * UAS_TIME and the first row whose social flag is 10 (getHome) or 20/21 (getCompany).
 */
package com.prirevan.gooddrivernew.sqlite.analyze;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.db.BaseTable;
import com.prirevan.gooddrivernew.sqlite.analyze.model.USER_ADDRESS_STAT;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TableUserAddressStat extends BaseTable<UserAddressStatAgent>
{
    /**
     * Each call builds a fresh instance; the class holds no state beyond the table name passed to
     * BaseTable.
     */
    static TableUserAddressStat getInstance()
    {
        return new TableUserAddressStat();
    }

    private TableUserAddressStat()
    {
        super("USER_ADDRESS_STAT");
    }

    @Override
    public String[] getColumns()
    {
        // _getModelByCursor reads by position in this order, so adding, removing or reordering
        // names here must be matched there. U_ID and the time, city and week columns are not read
        // back.
        return new String[]{
                "UAS_NAME",
                "UAS_LAT",
                "UAS_LNG",
                "UAS_SOCIAL_FLAG",
                "UAS_SERIAL_TIME"
        };
    }

    @Override
    public String getCreateSQL()
    {
        // UAS_TIME is a BIGINT holding epoch milliseconds. It is written by _getContentValues and
        // read only by getLastUpdateTime.
        return "CREATE TABLE [USER_ADDRESS_STAT] ( [U_ID] int(11), [UAS_NAME] varchar(120), [UAS_LAT] FLOAT(9, 6), [UAS_LNG] FLOAT(9, 6), [UAS_TIME_BEGIN] varchar(12), [UAS_TIME_END] varchar(12), [UAS_CITY] varchar(25), [UAS_PROVINCE] varchar(20), [UAS_WEEKS] varchar(20), [UAS_DAY_TYPE] int(11), [UAS_SOCIAL_FLAG] int(11), [UAS_SERIAL_TIME] varchar(20), [UAS_TIME] BIGINT);";
    }


    @Override
    public ContentValues getContentValues(UserAddressStatAgent model)
    {
        return _getContentValues(model.get());
    }

    private ContentValues _getContentValues(USER_ADDRESS_STAT userAddressStat)
    {
        ContentValues cv = new ContentValues();

        cv.put("U_ID", userAddressStat.getU_ID());
        cv.put("UAS_NAME", userAddressStat.getUAS_NAME());
        cv.put("UAS_LAT", userAddressStat.getUAS_LAT());
        cv.put("UAS_LNG", userAddressStat.getUAS_LNG());
        cv.put("UAS_TIME_BEGIN", userAddressStat.getUAS_TIME_BEGIN());
        cv.put("UAS_TIME_END", userAddressStat.getUAS_TIME_END());
        cv.put("UAS_CITY", userAddressStat.getUAS_CITY());
        cv.put("UAS_PROVINCE", userAddressStat.getUAS_PROVINCE());
        cv.put("UAS_WEEKS", userAddressStat.getUAS_WEEKS());
        cv.put("UAS_DAY_TYPE", userAddressStat.getUAS_DAY_TYPE());
        cv.put("UAS_SOCIAL_FLAG", userAddressStat.getUAS_SOCIAL_FLAG());
        cv.put("UAS_SERIAL_TIME", userAddressStat.getUAS_SERIAL_TIME());
        // A missing date is stored as 0, and getLastUpdateTime turns 0 back into null, so the two
        // must keep the same sentinel.
        cv.put("UAS_TIME", userAddressStat.getUAS_TIME() == null ? 0L : userAddressStat.getUAS_TIME().getTime());

        return cv;
    }

    @Override
    public UserAddressStatAgent getModelByCursor(Cursor cursor)
    {
        return new UserAddressStatAgent(_getModelByCursor(cursor));
    }

    private USER_ADDRESS_STAT _getModelByCursor(Cursor cursor)
    {
        USER_ADDRESS_STAT userAddressStat = new USER_ADDRESS_STAT();

        // Indices 0 to 4 match getColumns; every other field keeps whatever value a new
        // USER_ADDRESS_STAT starts with.
        userAddressStat.setUAS_NAME(cursor.getString(0));
        userAddressStat.setUAS_LAT(cursor.getDouble(1));
        userAddressStat.setUAS_LNG(cursor.getDouble(2));
        userAddressStat.setUAS_SOCIAL_FLAG(cursor.getInt(3));
        userAddressStat.setUAS_SERIAL_TIME(cursor.getString(4));

        return userAddressStat;
    }

    /**
     * Returns plain models instead of agents, and an empty list when nothing matches; the finally
     * block closes the cursor even if mapping throws.
     */
    List<USER_ADDRESS_STAT> _find(SQLiteDatabase db, String selection, String[] selectionArgs)
    {
        Cursor cursor = null;
        try
        {
            List<USER_ADDRESS_STAT> LIST = new ArrayList<>();
            USER_ADDRESS_STAT UAS;

            cursor = query(db, selection, selectionArgs);
            while (cursor.moveToNext())
            {
                UAS = _getModelByCursor(cursor);
                LIST.add(UAS);
            }
            return LIST;
        }
        finally
        {
            closeCursor(cursor);
        }
    }

    int addAddressStatList(SQLiteDatabase db, List<USER_ADDRESS_STAT> userAddressStats)
    {
        // Returns -1 for a null or empty list, so callers can tell "nothing given" apart from a
        // count of rows.
        if (userAddressStats == null || userAddressStats.isEmpty()) return -1;

        // 开启事务
        db.beginTransaction();
        try
        {
            for (USER_ADDRESS_STAT userAddressStat : userAddressStats)
            {
                // The row ids returned by insert are ignored. If any insert throws, endTransaction
                // runs without the success mark and every row of the batch is rolled back.
                insert(db, _getContentValues(userAddressStat));
            }
            db.setTransactionSuccessful();

            // This is the size of the input list, not a count taken from the inserts.
            return userAddressStats.size();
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
            // Rows are sorted newest first with limit "0,1" (offset 0, one row), so only the
            // latest UAS_TIME for the user is read.
            cursor = db.query(getTableName(), new String[]{"UAS_TIME"}, "U_ID=?", new String[]{"" + u_id}, null, null, "UAS_TIME desc", "0,1");
            if (cursor.moveToNext())
            {
                long time = cursor.getLong(0);
                // 0 is the value written for a null date, so it maps back to null. No rows at all
                // also gives null.
                return time == 0 ? null : new Date(time);
            }
            return null;
        }
        finally
        {
            closeCursor(cursor);
        }
    }

    USER_ADDRESS_STAT getHome(SQLiteDatabase db, int u_id)
    {
        // Matches the user's rows with social flag 10; null when there is none.
        UserAddressStatAgent agent = findOne(db, "U_ID=? and UAS_SOCIAL_FLAG=?", new String[]{"" + u_id, "10"});
        return agent == null ? null : agent.get();
    }

    USER_ADDRESS_STAT getCompany(SQLiteDatabase db, int u_id)
    {
        // Accepts flag 20 or 21, and the descending order puts a 21 row ahead of a 20 row.
        UserAddressStatAgent agent = findOne(db, "U_ID=? and (UAS_SOCIAL_FLAG=? or UAS_SOCIAL_FLAG=?)", new String[]{"" + u_id, "20", "21"}, "UAS_SOCIAL_FLAG desc");
        return agent == null ? null : agent.get();
    }
}
