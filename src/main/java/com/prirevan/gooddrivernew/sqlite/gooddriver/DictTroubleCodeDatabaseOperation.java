/*
 * Looks up OBD fault definitions in the dictionary database by one code or a comma-separated list
 * of codes, optionally narrowed to a vehicle, and searches codes by prefix. Each public method
 * takes the shared lock, opens a readable database and calls a private query helper. That helper
 * maps each row into a DOF through getModelByCursor, and the public method then closes the
 * database and unlocks in finally. When a vehicle is given, the helpers first ask for rows marked
 * for all makers or whose car column contains the vehicle text. If that returns nothing, they
 * rerun the query without the vehicle filter. Exceptions are logged and returned as null.
 */
package com.prirevan.gooddrivernew.sqlite.gooddriver;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddrivernew.sqlite.model.DOF;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class DictTroubleCodeDatabaseOperation extends GooddriverDictBaseHelper {

    private static final String TAG = "DictTroubleCodeDatabaseOperation";

    private static final String TABLE_DICT_OBD_FAULT = "DICT_OBD_FAULT";

    /**
     * The column order here must match the index order read in getModelByCursor; reordering one
     * without the other assigns values to the wrong fields.
     */
    private static String[] getColumns() {
        return new String[]{"DOF_NAME", "DOF_DEFINITION_CN", "DOF_DEFINITION_EN", "DOF_CATEGORY", "DOF_INFORMATION", "DOF_CAR", "DOF_ADVICE", "DOF_ADVICE_ID"};
    }

    /**
     * 通过游标获取故障信息
     */
    private static DOF getModelByCursor(Cursor cursor) {
        // 初始化故障信息
        DOF dof = new DOF();
        // The index walks the columns in getColumns order, 0 to 7, so each setter depends on its
        // position in that array.
        int index = 0;
        // 故障编号
        dof.setDOF_NAME(cursor.getString(index++));
        // 故障定义
        dof.setDOF_DEFINITION_CN(cursor.getString(index++));
        // 英文故障定义
        dof.setDOF_DEFINITION_EN(cursor.getString(index++));
        // 故障大类
        dof.setDOF_CATEGORY(cursor.getString(index++));
        // 常见原因诊断建议
        dof.setDOF_INFORMATION(cursor.getString(index++));
        // 车型
        dof.setDOF_CAR(cursor.getString(index++));
        dof.setDOF_ADVICE(cursor.getString(index++));

        // The last column is read as an int, and the index is not advanced because nothing
        // follows.
        dof.setDOF_ADVICE_ID(cursor.getInt(index));
        return dof;
    }

    /**
     * 搜索内部故障信息
     */
    private static List<DOF> getDOFsByPid(SQLiteDatabase database,
                                          String vehicle, String pid) {
        Cursor cursor = null;
        try {
            List<DOF> dofs;
            // With no vehicle the query filters on the code alone and returns an empty list, not
            // null, when nothing matches.
            if (vehicle == null) {
                cursor = database.query(TABLE_DICT_OBD_FAULT,
                        getColumns(), "DOF_NAME=?",
                        new String[]{pid}, null, null, null);
                dofs = new ArrayList<DOF>();
                while (cursor.moveToNext()) {
                    DOF dof = getModelByCursor(cursor);
                    dofs.add(dof);
                }
                return dofs;
            }

            // Rows whose car column is the all-makers value are kept alongside rows whose car
            // column contains the vehicle text, so general definitions appear next to
            // vehicle-specific ones.
            cursor = database.query(TABLE_DICT_OBD_FAULT,
                    getColumns(), "DOF_NAME=? and (DOF_CAR='所有汽车制造商' or DOF_CAR like ?)",
                    new String[]{pid, "%" + vehicle + "%"}, null, null, null);
            // The list stays null until the first row arrives, so null here means the vehicle
            // query matched nothing and the fallback below should run.
            dofs = null;
            while (cursor.moveToNext()) {
                if (dofs == null) {
                    dofs = new ArrayList<DOF>();
                }
                DOF dof = getModelByCursor(cursor);
                dofs.add(dof);
            }
            if (dofs != null) {
                return dofs;
            }

            cursor.close();
            // The recursive call passes a null vehicle and so takes the unfiltered branch, which
            // returns directly; recursion is one level deep.
            return getDOFsByPid(database, null, pid);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * 拆分以","隔开的故障编号，去掉两端的引号
     */
    private static String[] splitPids(String pids) {
        // String.split drops trailing empty strings, so "P0101,P0300," yields two parts. For
        // example, "'P0101', \"P0300\"" becomes P0101 and P0300, and a doubled quote inside the
        // quotes collapses to one. Parts shorter than two characters are only trimmed.
        String[] parts = pids.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.length() >= 2) {
                char first = part.charAt(0);
                char last = part.charAt(part.length() - 1);
                if (first == '\'' && last == '\'') {
                    part = part.substring(1, part.length() - 1).replace("''", "'");
                } else if (first == '"' && last == '"') {
                    part = part.substring(1, part.length() - 1).replace("\"\"", "\"");
                }
            }
            parts[i] = part;
        }
        return parts;
    }

    /**
     * Builds one placeholder per code, for example 3 gives "?,?,?"; 0 gives an empty string.
     */
    private static String getPlaceholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        return builder.toString();
    }

    /**
     * 搜索内部故障信息
     * 查询多个数据，通过","隔开，不要在后面加","
     */
    private static List<DOF> getDOFsByPids(SQLiteDatabase database,
                                           String vehicle, String pids) {
        Cursor cursor = null;
        try {
            List<DOF> dofs;
            String[] pidArgs = splitPids(pids);
            // Every code is bound as its own argument instead of being written into the SQL text.
            String inClause = "DOF_NAME in(" + getPlaceholders(pidArgs.length) + ")";
            if (vehicle == null) {
                cursor = database.query(TABLE_DICT_OBD_FAULT,
                        getColumns(), inClause,
                        pidArgs, null, null, null);
                dofs = new ArrayList<DOF>();
                while (cursor.moveToNext()) {
                    DOF dof = getModelByCursor(cursor);
                    dofs.add(dof);
                }
                return dofs;
            }

            // The vehicle pattern goes last because its placeholder follows the IN list; two codes
            // give arguments [code1, code2, "%vehicle%"].
            String[] selectionArgs = new String[pidArgs.length + 1];
            System.arraycopy(pidArgs, 0, selectionArgs, 0, pidArgs.length);
            selectionArgs[pidArgs.length] = "%" + vehicle + "%";
            cursor = database.query(TABLE_DICT_OBD_FAULT, getColumns(),
                    inClause + " and (DOF_CAR='所有汽车制造商' or DOF_CAR like ?)",
                    selectionArgs, null, null, null);

            // The fallback applies to the whole list: if any code matches for the vehicle, the
            // other codes are not retried and are missing from the result.
            dofs = null;
            while (cursor.moveToNext()) {
                if (dofs == null) {
                    dofs = new ArrayList<DOF>();
                }
                DOF dof = getModelByCursor(cursor);
                dofs.add(dof);
            }

            if (dofs != null) {
                return dofs;
            }

            cursor.close();
            // The retry re-splits the original string, because only the raw codes and a null
            // vehicle are passed down.
            return getDOFsByPids(database, null, pids);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * 搜索内部故障信息
     */
    public static List<DOF> getDOFsByPidWithVehicle(String vehicle,
                                                    String pid) {
        lock();
        SQLiteDatabase database = null;
        try {
            database = getReadableDatabase();
            // The helper receives the open database and does not close it; closing stays here in
            // finally, after the helper's own cursor cleanup.
            return getDOFsByPid(database, vehicle, pid);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.write(TAG + " getDOFsByPidWithVehicle " + e);
        } finally {
            closeDb(database);
            unlock();
        }
        // Reached only after a caught exception, so null signals failure while an empty list means
        // no match.
        return null;
    }

    /**
     * 搜索内部故障信息
     * 查询多个数据，通过","隔开，不要在后面加","
     */
    public static List<DOF> getDOFsByPidsWithVehicle(
            String vehicle, String pids) {
        lock();
        SQLiteDatabase database = null;
        try {
            database = getReadableDatabase();
            // The same rules as the single-code lookup apply: null on failure, otherwise a list
            // that may be empty.
            return getDOFsByPids(database, vehicle, pids);
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.write(TAG + " getDOFsByPidsWithVehicle " + e);
        } finally {
            closeDb(database);
            unlock();
        }
        return null;
    }

    /**
     * 搜索故障码
     */
    public static List<String> searchTroubleCode(String name) {
        lock();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getReadableDatabase();
            // Prefix match: "P01" matches "P0101". Distinct removes repeats of a code that appears
            // in several car rows, and with no order clause the row order is left to SQLite.
            cursor = database.query(TABLE_DICT_OBD_FAULT,
                    new String[]{"distinct DOF_NAME"},
                    "DOF_NAME like ?", new String[]{name + "%"}, null, null, null);

            List<String> codes = new ArrayList<String>();
            while (cursor.moveToNext()) {
                String value = cursor.getString(0);
                codes.add(value);
            }
            return codes;
        } catch (Exception e) {
            LogHelper.write(TAG + " searchTroubleCode " + e);
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDb(database);
            unlock();
        }
        return null;
    }

}
