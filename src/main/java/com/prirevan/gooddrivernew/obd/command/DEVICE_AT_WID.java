/*
 * Builds the device AT command "WID" followed by the key, keeping the key for getKey.
 */
package com.prirevan.gooddrivernew.obd.command;

public class DEVICE_AT_WID extends DEVICE_AT_COMMAND {
    private final String key;

    public DEVICE_AT_WID(String key) {
        super("WID" + key);
        this.key = key;
    }


    public String getKey() {
        return key;
    }
}
