/*
 * Saves dashboard card layout rows for a user's vehicle into the main database, as an upsert keyed
 * by vehicle and card category. insertOrUpdateIndexCard takes the shared lock and builds column
 * values through getContentValues. It tries an update first and inserts only when no row changed,
 * then closes the database and unlocks in finally.
 */
package com.prirevan.gooddrivernew.sqlite.gooddriver;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.ui.activity.model.UserIndexCard;

/**
 * 仪表相关 数据库操作
 */
public class UserIndexCardDatabaseOperation extends GooddriverBaseHelper {

    private static final String TAG = "UserIndexCardDatabaseOperation";

    private static final String TABLE_USER_INDEX_CARD = "USER_INDEX_CARD";

    /**
     * A missing update time is stored as 0 milliseconds, and the boolean flag is stored as 1 or 0.
     */
    private static ContentValues getContentValues(UserIndexCard userIndexCard) {
        ContentValues values = new ContentValues();
        // 用户编号
        values.put("U_ID", userIndexCard.getU_ID());
        // 爱车编号
        values.put("UV_ID", userIndexCard.getUV_ID());
        // 仪表编号
        values.put("UIC_CATEGORY", userIndexCard.getUIC_CATEGORY());
        // 更新时间
        values.put("UIC_UPDTIME", userIndexCard.getUIC_UPDTIME() == null ? 0 : userIndexCard.getUIC_UPDTIME().getTime());
        // 仪表位置信息
        values.put("UIC_JSON", userIndexCard.getUIC_JSON());
        // 是否总显示
        values.put("UIC_IS_IGNORE_CATEGORY", userIndexCard.getUIC_IS_IGNORE_CATEGORY() ? 1 : 0);
        return values;
    }

    /**
     * 添加仪表顺序信息
     */
    public static int insertOrUpdateIndexCard(
            UserIndexCard userIndexCard) {
        lock();
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            ContentValues contentValues = getContentValues(userIndexCard);

            // Matching uses only vehicle and category, not U_ID. The method returns 0 when an
            // existing row was updated, the new row id after an insert, and -1 after any
            // exception.
            if (database.update(TABLE_USER_INDEX_CARD, contentValues,
                    "UV_ID=? and UIC_CATEGORY=?", new String[]{userIndexCard.getUV_ID() + "", userIndexCard.getUIC_CATEGORY() + ""}) > 0)
                return 0;

            long id = database.insertOrThrow(TABLE_USER_INDEX_CARD, null, contentValues);
            // The long row id from the insert is narrowed to int.
            return ((Long) id).intValue();
        } catch (Exception e) {
            LogHelper.write(TAG + " insertOrUpdateIndexCard " + e);
        } finally {
            closeDb(database);
            unlock();
        }
        return -1;
    }

}
