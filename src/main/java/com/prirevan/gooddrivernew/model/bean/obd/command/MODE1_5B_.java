package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Hybrid Battery Pack Remaining Life
 * <p/>
 * The percentage of hybrid battery pack life remaining
 */
public class MODE1_5B_ extends OBD_MODE1 {

    public MODE1_5B_() {
        super(0x5B);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 2) {
                String ma = obd.substring(0, 2);
                int ia = Integer.parseInt(ma, 16);
                // Maps 0 to 255 onto 0 to 100 percent, so 0x80 (128) gives about 50.2.
                float fa = ia * 100 / 255f;

                setValue(OBD_MODE1.ObdFormat.formatN1(fa));
                return;
            }
        }
    }

}
