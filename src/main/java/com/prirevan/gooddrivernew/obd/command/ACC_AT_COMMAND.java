/*
 * Package-private base for the ACC commands that only passes the command text up.
 */
package com.prirevan.gooddrivernew.obd.command;

abstract class ACC_AT_COMMAND extends DATA_AT_CUSTOM {
    ACC_AT_COMMAND(String command) {
        super(command);
    }
}
