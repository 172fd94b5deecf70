/*
 * Builds the device AT command "RID" followed by the key, keeping the key for getKey.
 */
package com.prirevan.gooddrivernew.obd.command;

public class DEVICE_AT_RID extends DEVICE_AT_COMMAND {

    private final String key;

    public DEVICE_AT_RID(String key) {
        super("RID" + key);
        this.key = key;
    }


    public String getKey() {
        return key;
    }

}
