/*
 * Sends ATLOFF and gives OK, rather than the base's question mark, as its sample reply.
 */
package com.prirevan.gooddrivernew.obd.command;

public class DEVICE_AT_LOFF extends DEVICE_AT_COMMAND {
    public DEVICE_AT_LOFF() {
        super("LOFF");
    }

    @Override
    public String getResultStringSample() {
        return "OK\r\r>";
    }
}
