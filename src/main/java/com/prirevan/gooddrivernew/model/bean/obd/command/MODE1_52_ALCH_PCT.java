/*
 * Decodes the first byte of a PID 0x52 response as a percentage of 255, so 0x00 gives 0 and 0xFF
 * gives 100.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Alcohol Fuel Percentage
 *
 */
public class MODE1_52_ALCH_PCT extends OBD_MODE1 {

    public MODE1_52_ALCH_PCT() {
        super(0x52);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 2) {
                String ma = obd.substring(0, 2);
                int ia = Integer.parseInt(ma, 16);
                // For 0x80, 12800 / 255 gives about 50.2.
                float fa = ia * 100 / 255f;

                setValue(OBD_MODE1.ObdFormat.formatN1(fa));
                return;
            }
        }
    }

}
