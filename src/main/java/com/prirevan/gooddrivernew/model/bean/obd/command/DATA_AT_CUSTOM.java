/*
 * AT command formed by prefixing "AT" to the given text, with the unsupported reply as its sample.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class DATA_AT_CUSTOM extends DATA_AT {
    DATA_AT_CUSTOM(String command) {
        super("AT" + command);
    }

    @Override
    public String getResultStringSample() {
        return RESULT_NO_SUPPORT;
    }
}
