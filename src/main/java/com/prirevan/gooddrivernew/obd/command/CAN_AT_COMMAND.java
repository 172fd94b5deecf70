/*
 * Package-private base for the CAN commands that passes the command text up unchanged.
 */
package com.prirevan.gooddrivernew.obd.command;

abstract class CAN_AT_COMMAND extends DATA_AT_CUSTOM {
    CAN_AT_COMMAND(String command) {
        super(command);
    }
}
