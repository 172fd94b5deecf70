/*
 * Sends ATLON and gives OK as its sample reply instead of the base default.
 */
package com.prirevan.gooddrivernew.obd.command;

public class DEVICE_AT_LON extends DEVICE_AT_COMMAND {
    public DEVICE_AT_LON() {
        super("LON");
    }

    @Override
    public String getResultStringSample() {
        return "OK\r\r>";
    }
}
