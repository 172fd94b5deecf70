/*
 * Sends CID followed by the given text; the base adds the AT prefix.
 */
package com.prirevan.gooddrivernew.obd.command;

public class DEVICE_AT_CID extends DEVICE_AT_COMMAND {
    public DEVICE_AT_CID(String cid) {
        super("CID" + cid);
    }
}
