/*
 * Package-private base for G5 commands; it hands the command text straight to DATA_AT_CUSTOM.
 */
package com.prirevan.gooddrivernew.obd.command;

abstract class G5_AT_COMMAND extends DATA_AT_CUSTOM {


    G5_AT_COMMAND(String command) {
        super(command);
    }

}
