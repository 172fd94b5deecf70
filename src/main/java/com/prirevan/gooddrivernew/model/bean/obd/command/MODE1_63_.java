/*
 * Reads the first four hex characters of a PID 0x63 response as an unscaled 16-bit value, so
 * 0x01F4 gives 500.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Engine Reference torque
 */
public class MODE1_63_ extends OBD_MODE1 {

    public MODE1_63_() {
        super(0x63);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            // Entries shorter than four characters are skipped.
            if (obd.length() >= 4) {
                String mab = obd.substring(0, 4);
                int iab = Integer.parseInt(mab, 16);
                float fab = iab;

                setValue(fab);
                return;
            }
        }
    }

}
