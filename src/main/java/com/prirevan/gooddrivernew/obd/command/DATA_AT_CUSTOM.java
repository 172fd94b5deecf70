/*
 * Base for custom AT commands: prepends AT to the given text and supplies a default sample reply.
 */
package com.prirevan.gooddrivernew.obd.command;

import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_AT;

public class DATA_AT_CUSTOM extends DATA_AT {
    DATA_AT_CUSTOM(String command) {
        super("AT" + command);
    }

    @Override
    public String getResultStringSample() {
        return "?\r\r>";
    }
}
