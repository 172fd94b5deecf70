/*
 * Stores CONFIG_DATA_COMMAND rows per user, vehicle and DVN id, split by LCDC_TYPE into vehicle,
 * brand and clear sets. addCommandList updates or inserts each row and then writes its dictionary
 * entries through DictCommandDatabaseAgent; getCommandList reads rows ordered by CDC_CODE and
 * refills those entries. Every method works on an SQLiteDatabase the caller has already locked.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.can.CONFIG_DATA_COMMAND;
import com.prirevan.gooddrivernew.obd.can.BRAND_DATA_COMMAND;
import com.prirevan.gooddrivernew.sqlite.vehicle2.command.DictCommandDatabaseAgent;
import com.prirevan.gooddrivernew.tools.CrashHandler;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.List;

class TableConfigDataCommand extends BaseCommandTable {
    /**
     * Column holding the set type; every where clause below filters on it, except the all-types
     * queries.
     */
    private static final String TYPE_KEY = "LCDC_TYPE";

    static final int LCDC_TYPE_VEHICLE = 0;        // 车辆配置
    static final int LCDC_TYPE_BRAND = 1;          // 品牌配置
    static final int LCDC_TYPE_CLEAR = 2;          // 清码配置
    /**
     * query and getConfigCommandSize read -1 as no LCDC_TYPE filter at all.
     */
    static final int LCDC_TYPE_ALL = -1;           // 全部查询

    /**
     * Each call builds a new instance; the class adds no fields, so instances are interchangeable.
     */
    static TableConfigDataCommand getInstance() {
        return new TableConfigDataCommand();
    }

    private TableConfigDataCommand() {
        super("CONFIG_DATA_COMMAND");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Only an upgrade from version 1 adds CDC_RETRY and runs delete(db); an upgrade from 2 to
        // 3 skips both. A failure is logged and swallowed, so the upgrade goes on.
        if(oldVersion == 1) {
            try{
                db.execSQL("ALTER TABLE "+getTableName()+" ADD COLUMN CDC_RETRY int(11);");
                delete(db);
                Log.d("TableConfigDataCommand", "onUpgrade succeed");
            }catch (Exception e) {
                LogHelper.write("TableConfigDataCommand onUpgrade failed:" + CrashHandler.getErrorMessage(e));
            }
        }
    }

    /**
     * _getModelByCursor reads positions 0 to 4 in this order, so both must change together.
     */
    @Override
    public String[] getColumns() {
        return new String[]{"CDC_PROTOCOL", "DAC_SET", "CDC_CODE", "CDC_WAIT_MS", "CDC_RETRY"};
    }

    /**
     * Writes the identity columns too, so one value set serves both update and insert.
     */
    private static ContentValues _getContentValues(CONFIG_DATA_COMMAND configDataCommand, USER_VEHICLE userVehicle, int type) {
        ContentValues values = new ContentValues();
        values.put("U_ID", userVehicle.getU_ID());
        values.put("UV_ID", userVehicle.getUV_ID());
        values.put("DVN_ID", userVehicle.getDVN_ID());
        values.put("CDC_PROTOCOL", configDataCommand.getVDC_PROTOCOL());
        values.put("DAC_SET", configDataCommand.getDAC_SET());
        values.put("CDC_CODE", configDataCommand.getDDC_CODE());
        values.put("CDC_WAIT_MS", configDataCommand.getVDC_WAIT_MS());
        values.put("CDC_RETRY", configDataCommand.getVDC_RETRY());
        values.put(TYPE_KEY, type);
        return values;
    }

    /**
     * Index starts at -1 so the first ++index reads column 0.
     */
    private static CONFIG_DATA_COMMAND _getModelByCursor(Cursor cursor) {
        BRAND_DATA_COMMAND configDataCommand = new BRAND_DATA_COMMAND();
        int index = -1;
        configDataCommand.setVDC_PROTOCOL(cursor.getString(++index));
        configDataCommand.setDAC_SET(cursor.getInt(++index));
        configDataCommand.setDDC_CODE(cursor.getString(++index));
        configDataCommand.setVDC_WAIT_MS(cursor.getInt(++index));
        configDataCommand.setVDC_RETRY(cursor.getInt(++index));
        return configDataCommand;
    }

    private int insert(SQLiteDatabase db, CONFIG_DATA_COMMAND configDataCommand, USER_VEHICLE userVehicle, int type) {
        ContentValues values = _getContentValues(configDataCommand, userVehicle, type);
        return insert(db, values);
    }

    /**
     * A null user narrows only by type, removing that type for every user; otherwise just the rows
     * of this type, user, vehicle and DVN id go.
     */
    int delete(SQLiteDatabase db, USER_VEHICLE u, int type) {
        int count;
        String[] clause;
        if(u == null) {
            clause = new String[]{type + ""};
            String where = TYPE_KEY + "=? ";
            count = delete(db, where, clause);
        }else {
            clause = new String[]{type + "", u.getU_ID() + "", u.getUV_ID() + "", u.getDVN_ID() + ""};
            String where = TYPE_KEY + "=? AND U_ID =? AND UV_ID=? AND DVN_ID=?";
            count = delete(db, where, clause);
        }
        return count;
    }

    /**
     * Matches on the four identity values plus CDC_CODE, so a command already stored under that
     * code is overwritten in place.
     */
    private int update(SQLiteDatabase db, CONFIG_DATA_COMMAND configDataCommand, USER_VEHICLE userVehicle, int type) {
        ContentValues values = _getContentValues(configDataCommand, userVehicle, type);
        String[] clause = new String[]{type + "", userVehicle.getU_ID() + "", userVehicle.getUV_ID() + "", userVehicle.getDVN_ID() + "",configDataCommand.getDDC_CODE()};
        String where = TYPE_KEY + "=? AND U_ID=?  AND UV_ID=?  AND DVN_ID=? and CDC_CODE=?";
        return update(db, values, where, clause);
    }

    /**
     * The user must be non-null; LCDC_TYPE_ALL drops the type condition. The cursor is closed in
     * finally even if mapping throws.
     */
    private List<CONFIG_DATA_COMMAND> query(SQLiteDatabase db, USER_VEHICLE u, int type) {
        Cursor cursor = null;
        try {
            //升序查询
            if(type == LCDC_TYPE_ALL)
                cursor = query(db, "U_ID=?  AND UV_ID=?  AND DVN_ID=?", new String[]{u.getU_ID() + "", u.getUV_ID() + "", u.getDVN_ID() + ""}, null, null, "CDC_CODE asc");
            else
                cursor = query(db, TYPE_KEY+"=? AND U_ID=?  AND UV_ID=?  AND DVN_ID=?", new String[]{type + "", u.getU_ID() + "", u.getUV_ID() + "", u.getDVN_ID() + ""}, null, null, "CDC_CODE asc");
            List<CONFIG_DATA_COMMAND> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                list.add(_getModelByCursor(cursor));
            }
            return list;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Counts matching rows with count(*), using the same filters as query; returns -1 only when
     * the cursor yields no row.
     */
    int getConfigCommandSize(SQLiteDatabase db, USER_VEHICLE u, int type) {
        Cursor cursor = null;
        try {
            if(type == LCDC_TYPE_ALL)
                cursor = db.query(getTableName(), new String[]{"count(*)"}, "U_ID=?  AND UV_ID=?  AND DVN_ID=?", new String[]{u.getU_ID() + "", u.getUV_ID() + "", u.getDVN_ID() + ""}, null, null, null);
            else
                cursor = db.query(getTableName(), new String[]{"count(*)"}, TYPE_KEY+"=? AND U_ID=?  AND UV_ID=?  AND DVN_ID=?", new String[]{type + "", u.getU_ID() + "", u.getUV_ID() + "", u.getDVN_ID() + ""}, null, null, null);
            if (cursor.moveToNext()) {
                return cursor.getInt(0);
            }
            return -1;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * 添加命令集合，返回新插入的条数
     *
     */
    int addCommandList(SQLiteDatabase db, List<CONFIG_DATA_COMMAND> configDataCommandList, USER_VEHICLE userVehicle, int type) {
        // An empty list returns 0 at once, with no table or dictionary writes.
        if (configDataCommandList.isEmpty()) return 0;
        int index = 0;
        for (CONFIG_DATA_COMMAND configDataCommand : configDataCommandList) {
            // Update first, insert only when no row matched, and count only inserts: with three
            // commands of which one code already exists, the result is 2.
            if (update(db, configDataCommand, userVehicle, type) <= 0) {
                insert(db, configDataCommand, userVehicle, type);
                index++;
            }
            // Dictionary entries are written for every command, whether it was updated or
            // inserted, on the same handle as the row.
            DictCommandDatabaseAgent.addAddressingCommandList(db, configDataCommand.getDICT_ADDRESSING_COMMANDs());
            DictCommandDatabaseAgent.addDataCommand(db, configDataCommand.getDICT_DATA_COMMAND());
        }

        return index;
    }

    /**
     * Dictionary parts come from DictCommandDatabaseAgent by DDC_CODE and DAC_SET, on the same
     * handle, not from this table's row.
     */
    List<CONFIG_DATA_COMMAND> getCommandList(SQLiteDatabase db, USER_VEHICLE userVehicle, int type) {
        List<CONFIG_DATA_COMMAND> commandList = query(db, userVehicle, type);
        for (CONFIG_DATA_COMMAND command : commandList) {
            command.setDICT_DATA_COMMAND(DictCommandDatabaseAgent.getDataCommand(db, command.getDDC_CODE()));
            command.setDICT_ADDRESSING_COMMANDs(DictCommandDatabaseAgent.getAddressingCommandList(db, command.getDAC_SET()));
        }
        return commandList;
    }

    /**
     * Has no key column; one row per code holds only because update runs before insert.
     */
    @Override
    public String getCreateSQL() {
        return "CREATE TABLE [CONFIG_DATA_COMMAND] ( " +
                " [U_ID] int(11),  " +
                " [UV_ID] int(11),  " +
                " [DVN_ID] int(11),  " +
                " [CDC_PROTOCOL] varchar(5),  " +
                " [DAC_SET] int(11),  " +
                " [CDC_CODE] varchar(5),    " +
                " [CDC_WAIT_MS] INT(11),  " +
                " [CDC_RETRY] INT(11),  " +
                " [LCDC_TYPE] INTEGER(4));";
    }
}
