/*
 * Package-private base for device commands that passes the command text up unchanged.
 */
package com.prirevan.gooddrivernew.obd.command;

abstract class DEVICE_AT_COMMAND extends DATA_AT_CUSTOM {
    DEVICE_AT_COMMAND(String command) {
        super(command);
    }
}
