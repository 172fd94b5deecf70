/*
 * Turns raw command bytes into a String using the platform default charset, and fixes getCommand
 * to the base's set command.
 */
package com.prirevan.gooddrivernew.obd.command;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;

public abstract class DATA_BYTE extends DATA_ALL {
    DATA_BYTE(byte[] data) {
        super(new String(data));
    }

    @Override
    public final String getCommand() {
        return super.getSetCommand();
    }
}
