/*
 * Checked exception base that keeps the command it was built for and takes its message from
 * command.getFormatMessage(); getDATA_ALL returns that command.
 */
package com.prirevan.gooddrivernew.model.bean.obd.exception;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;

public abstract class BaseDataFormatException extends Exception {

    private static final long serialVersionUID = 1;
    private final DATA_ALL mCommand;

    public BaseDataFormatException(DATA_ALL command) {
        super(command.getFormatMessage());
        mCommand = command;
    }

    public DATA_ALL getDATA_ALL() {
        return mCommand;
    }

}
