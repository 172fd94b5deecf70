package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Maximum value for air flow rate from mass air flow sensor
 */
public class MODE1_50_ extends OBD_MODE1 {

    public MODE1_50_() {
        super(0x50);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        // Only the first byte is used, yet four bytes are still required before it is decoded.
        for (String obd : obds) {
            if (obd.length() >= 8) {
                String ma = obd.substring(0, 2);
                int ia = Integer.parseInt(ma, 16);
                // Scaled by 10, so 0x19 (25) gives 250.
                float fa = ia * 10;

                setValue(fa);
                return;
            }
        }
    }

}
