/*
 * Format exception for a bus command whose subclasses decide, through isFireOff, whether a given
 * power level counts as fire-off.
 */
package com.prirevan.gooddrivernew.model.bean.obd.exception;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_OBD;

public abstract class BaseDataFireOffException extends BaseDataFormatException {

    private static final long serialVersionUID = 1;

    BaseDataFireOffException(DATA_BUS_OBD command) {
        super(command);
    }

    public abstract boolean isFireOff(int powerLevel);

}
