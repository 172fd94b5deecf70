/*
 * Public entry to the config command table: vehicle, brand and clear command sets each get add,
 * delete and get methods, brand and clear also a count, and getCommandList(user) returns all types
 * together. Every public method fixes the LCDC_TYPE and hands off to a private worker that takes
 * the CommandDatabase lock, calls TableConfigDataCommand, and unlocks in finally.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.can.CONFIG_DATA_COMMAND;

import java.util.List;

public class VehicleCommandDatabaseAgent extends CommandDatabaseAgent {

    private static int addCommandList(List<CONFIG_DATA_COMMAND> commandList, USER_VEHICLE userVehicle, int type) {
        // An empty list returns 0 before the write lock is taken.
        if (commandList.isEmpty()) return 0;
        try {
            return TableConfigDataCommand.getInstance().addCommandList(writeLock(), commandList, userVehicle, type);
        } catch (Exception e) {
            e.printStackTrace();
            error("addCommandList", e);
        } finally {
            unlockDb();
        }
        return -1;
    }

    /**
     * A null user removes that type's rows for all users, because TableConfigDataCommand.delete
     * then drops the user filter.
     */
    private static int deleteCommandList(USER_VEHICLE userVehicle, int type) {
        try {
            return TableConfigDataCommand.getInstance().delete(writeLock(), userVehicle, type);
        } catch (Exception e) {
            e.printStackTrace();
            error("deleteCommandList", e);
        } finally {
            unlockDb();
        }
        return -1;
    }

    /**
     * Reads run under the read lock, and the dictionary lookups in getCommandList share the same
     * handle. Null means an error; an empty list means no rows.
     */
    private static List<CONFIG_DATA_COMMAND> getCommandList(USER_VEHICLE userVehicle, int type) {
        try {
            return TableConfigDataCommand.getInstance().getCommandList(readLock(), userVehicle, type);
        } catch (Exception e) {
            e.printStackTrace();
            error("getCommandList", e);
        } finally {
            unlockDb();
        }
        return null;
    }

    /**
     * -1 comes back both on error and when the count query yields no row.
     */
    private static int getConfigCommandSize(USER_VEHICLE userVehicle, int type) {
        try {
            return TableConfigDataCommand.getInstance().getConfigCommandSize(readLock(), userVehicle,type);
        } catch (Exception e) {
            e.printStackTrace();
            error("getConfigCommandSize type="+type, e);
        } finally {
            unlockDb();
        }
        return -1;
    }

    /**
     * Counts only newly inserted commands; updated ones are not included.
     */
    public static int addVehicleCommandList(List<CONFIG_DATA_COMMAND> commandList, USER_VEHICLE userVehicle) {
        return addCommandList(commandList, userVehicle, TableConfigDataCommand.LCDC_TYPE_VEHICLE);
    }

    public static int deleteVehicleCommandList(USER_VEHICLE userVehicle) {
        return deleteCommandList(userVehicle, TableConfigDataCommand.LCDC_TYPE_VEHICLE);
    }

    public static List<CONFIG_DATA_COMMAND> getVehicleCommandList(USER_VEHICLE userVehicle) {
        return getCommandList(userVehicle, TableConfigDataCommand.LCDC_TYPE_VEHICLE);
    }

    public static int addBrandCommandList(List<CONFIG_DATA_COMMAND> commandList, USER_VEHICLE userVehicle) {
        return addCommandList(commandList, userVehicle, TableConfigDataCommand.LCDC_TYPE_BRAND);
    }

    public static int deleteBrandCommandList(USER_VEHICLE userVehicle) {
        return deleteCommandList(userVehicle, TableConfigDataCommand.LCDC_TYPE_BRAND);
    }

    public static List<CONFIG_DATA_COMMAND> getBrandCommandList(USER_VEHICLE userVehicle) {
        return getCommandList(userVehicle, TableConfigDataCommand.LCDC_TYPE_BRAND);
    }

    public static int getBrandCommandSize(USER_VEHICLE userVehicle) {
        return getConfigCommandSize(userVehicle, TableConfigDataCommand.LCDC_TYPE_BRAND);
    }

    public static int addClearCommandList(List<CONFIG_DATA_COMMAND> commandList, USER_VEHICLE userVehicle) {
        return addCommandList(commandList, userVehicle, TableConfigDataCommand.LCDC_TYPE_CLEAR);
    }

    public static int deleteClearCommandList(USER_VEHICLE userVehicle) {
        return deleteCommandList(userVehicle, TableConfigDataCommand.LCDC_TYPE_CLEAR);
    }

    public static List<CONFIG_DATA_COMMAND> getClearCommandList(USER_VEHICLE userVehicle) {
        return getCommandList(userVehicle, TableConfigDataCommand.LCDC_TYPE_CLEAR);
    }

    public static int getClearCommandSize(USER_VEHICLE userVehicle) {
        return getConfigCommandSize(userVehicle, TableConfigDataCommand.LCDC_TYPE_CLEAR);
    }

    /**
     * Mixes vehicle, brand and clear rows in one list sorted by CDC_CODE; the type of each row is
     * not carried in the result.
     */
    public static List<CONFIG_DATA_COMMAND> getCommandList(USER_VEHICLE userVehicle) {
        return getCommandList(userVehicle, TableConfigDataCommand.LCDC_TYPE_ALL);
    }
 }
