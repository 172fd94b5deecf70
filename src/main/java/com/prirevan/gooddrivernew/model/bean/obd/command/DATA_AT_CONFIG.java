/*
 * AT configuration command that reports itself supported whatever the reply, and gives the OK
 * reply as its sample.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class DATA_AT_CONFIG extends DATA_AT {
    public DATA_AT_CONFIG(String command) {
        super(command);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public final String getResultStringSample() {
        return RESULT_OK;
    }
}
