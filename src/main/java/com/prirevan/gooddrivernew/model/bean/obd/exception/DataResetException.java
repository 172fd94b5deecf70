/*
 * Format exception for a bus command. isResetFlag matches reply text that contains ERR but not
 * ERROR, e.g. ERR94 but not CANERROR, or that equals LVRESET or ELM327v1.5.
 */
package com.prirevan.gooddrivernew.model.bean.obd.exception;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_OBD;

public class DataResetException extends BaseDataFormatException {

    private static final long serialVersionUID = 1;

    public DataResetException(DATA_BUS_OBD command) {
        super(command);
    }

    public static boolean isResetFlag(String result) {
        if (result == null) return false;
        return (result.contains("ERR") && !result.contains("ERROR")) || result.equals("LVRESET") || result.equals("ELM327v1.5");
    }
}
