/*
 * Sends a vehicle id as a "UVID" command with uppercase hexadecimal digits.
 */
package com.prirevan.gooddrivernew.obd.command;

import com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1;

public class WEB_AT_UVID extends H1_AT_ {

    public WEB_AT_UVID(long vehicleId) {
        // The id is cast to int before Integer.toHexString, so a long beyond the int range loses
        // its high bits; the hex text and width 6 go to OBD_MODE1.toHex.
        super("UVID" + OBD_MODE1.toHex(Integer.toHexString((int) vehicleId), 6).toUpperCase());
    }

    @Override
    protected void analyzeAT(String resultString) {
        super.analyzeAT(resultString);
    }
}
