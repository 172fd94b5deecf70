/*
 * Format exception for a bus command that adds no behaviour beyond the stored command and its
 * message.
 */
package com.prirevan.gooddrivernew.model.bean.obd.exception;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_OBD;

public class DataUnknownException extends BaseDataFormatException {

    private static final long serialVersionUID = 1;

    public DataUnknownException(DATA_BUS_OBD command) {
        super(command);
    }
}
