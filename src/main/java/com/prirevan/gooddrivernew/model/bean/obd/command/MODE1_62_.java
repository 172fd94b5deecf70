package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Actual  engine - percent torque
 * <p/>
 * The percentage of torque produced by the engine.
 */
public class MODE1_62_ extends OBD_MODE1 {

    public MODE1_62_() {
        super(0x62);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 2) {
                String ma = obd.substring(0, 2);
                int ia = Integer.parseInt(ma, 16);
                // Offset by 125, so 0x00 gives -125 and 0x7D gives 0.
                float fa = ia - 125;

                setValue(fa);
                return;
            }
        }
    }

}
