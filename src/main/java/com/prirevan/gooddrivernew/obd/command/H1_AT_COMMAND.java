/*
 * Package-private base for H1 commands; it passes the command text straight to DATA_AT_CUSTOM.
 */
package com.prirevan.gooddrivernew.obd.command;

abstract class H1_AT_COMMAND extends DATA_AT_CUSTOM {


    H1_AT_COMMAND(String command) {
        super(command);
    }
}
