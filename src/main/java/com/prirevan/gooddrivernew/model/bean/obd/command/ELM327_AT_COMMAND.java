/*
 * Package-private parent for the AT command classes in this package; it only forwards the command
 * text to DATA_AT_ELM327.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

import com.prirevan.gooddrivernew.model.bean.obd.DATA_AT_ELM327;

abstract class ELM327_AT_COMMAND extends DATA_AT_ELM327 {
    ELM327_AT_COMMAND(String command) {
        super(command);
    }
}
