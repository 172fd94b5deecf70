/*
 * Sends the fixed command ATACC STOP and adds no reply parsing.
 */
package com.prirevan.gooddrivernew.obd.command;

public class ACC_AT_ACC_STOP extends ACC_AT_COMMAND {
    public ACC_AT_ACC_STOP() {
        super("ACC STOP");
    }
}
