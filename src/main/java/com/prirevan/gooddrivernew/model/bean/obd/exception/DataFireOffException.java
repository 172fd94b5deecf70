/*
 * Fire-off exception for a bus command. It has a static check on raw reply text, and its instance
 * rule treats power level 1 or above as fire-off.
 */
package com.prirevan.gooddrivernew.model.bean.obd.exception;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_OBD;

public class DataFireOffException extends BaseDataFireOffException {

    private static final long serialVersionUID = 1;

    public DataFireOffException(DATA_BUS_OBD command) {
        super(command);
    }

    /**
     * Null gives false; otherwise this is true only if UNABLETOCONNECT appears in the text.
     */
    public static boolean isFireOff(String result) {
        if (result == null) return false;
        return result.contains("UNABLETOCONNECT");
    }

    @Override
    public boolean isFireOff(int powerLevel) {
        return powerLevel >= 1;
    }

}
