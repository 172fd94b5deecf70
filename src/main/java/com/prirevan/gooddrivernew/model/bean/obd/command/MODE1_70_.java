/*
 * Takes the first byte of a PID 0x70 response, unscaled, as the value, so 0x64 gives 100.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Boost Pressure Control
 */
public class MODE1_70_ extends OBD_MODE1 {

    public MODE1_70_() {
        super(0x70);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            // Only the first entry with at least two characters is used.
            if (obd.length() >= 2) {
                String ma = obd.substring(0, 2);
                int ia = Integer.parseInt(ma, 16);
                float fa = ia;

                setValue(fa);
                return;
            }
        }
    }

}
