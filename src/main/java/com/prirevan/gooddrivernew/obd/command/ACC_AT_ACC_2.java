/*
 * Sends the fixed command ATACC 2; the base class adds the AT prefix.
 */
package com.prirevan.gooddrivernew.obd.command;

public class ACC_AT_ACC_2 extends ACC_AT_COMMAND {
    public ACC_AT_ACC_2() {
        super("ACC 2");
    }
}
