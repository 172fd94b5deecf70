/*
 * Format exception for an AT command that adds nothing beyond the stored command and its format
 * message.
 */
package com.prirevan.gooddrivernew.model.bean.obd.exception;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_AT;

public class DataATException extends BaseDataFormatException {

    private static final long serialVersionUID = 1;

    public DataATException(DATA_AT command) {
        super(command);
    }
}
