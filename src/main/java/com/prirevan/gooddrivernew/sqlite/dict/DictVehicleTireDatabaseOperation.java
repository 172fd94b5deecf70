/*
 * Searches the tire dictionary table for distinct tire specifications that contain the given text,
 * sorted ascending. The method takes the shared lock and opens a readable database. It releases
 * the cursor, the database and the lock in finally on every path. Any exception is logged and the
 * method returns null instead of a list, so callers must tell null (failure) from an empty list
 * (no match).
 */
package com.prirevan.gooddrivernew.sqlite.dict;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.sqlite.gooddriver.GooddriverDictBaseHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class DictVehicleTireDatabaseOperation extends GooddriverDictBaseHelper {

    private static final String TAG = "VehicleTireDatabaseOperation";

    private static final String TABLE_DICT_VEHICLE_TIRE = "DICT_VEHICLE_TIRE";

    /**
     * 搜索轮胎信息
     */
    public static List<String> getVehicleTires(String tire) {
        lock();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            // The text is bound as an argument wrapped in % so it can match anywhere in the value.
            // An empty string matches every row, and a null argument becomes the literal text
            // "null" through concatenation.
            cursor = database.query(TABLE_DICT_VEHICLE_TIRE, new String[]{"distinct DVT_TIRE"},
                    "DVT_TIRE like ?", new String[]{"%" + tire + "%"}, null, null, "DVT_TIRE ASC");
            List<String> searchTires = new ArrayList<String>();
            while (cursor.moveToNext()) {
                String value = cursor.getString(0);
                searchTires.add(value);
            }
            return searchTires;
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.write(TAG + " getVehicleTires " + e);
        } finally {
            closeCursor(cursor);
            closeDb(database);
            unlock();
        }
        return null;
    }

}
