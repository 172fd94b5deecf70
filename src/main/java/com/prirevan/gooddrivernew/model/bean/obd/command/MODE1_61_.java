package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Driver’s demand engine - percent torque
 * <p/>
 * The current driver’s demand engine torque in percent. 0 indicates that no torque is being demanded.
 */
public class MODE1_61_ extends OBD_MODE1 {
    public MODE1_61_() {
        super(0x61);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 2) {
                String ma = obd.substring(0, 2);
                int ia = Integer.parseInt(ma, 16);
                // Offset by 125, so 0x7D (125) gives 0 and 0xFF gives 130.
                float fa = ia - 125;

                setValue(fa);
                return;
            }
        }
    }

}
