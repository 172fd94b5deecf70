package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * System Vapor Pressure(Relative to Atmospheric)
 * <p/>
 * The fuel system’s pressure relative to atmospheric pressure.
 */
public class MODE1_54_EVAP_VP extends OBD_MODE1 {

    public MODE1_54_EVAP_VP() {
        super(0x54);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 4) {
                String mab = obd.substring(0, 4);
                int iab = Integer.parseInt(mab, 16);
                // Offsets the two-byte value so 0x7FFF (32767) reads as 0, and 0 reads as -32767.
                float fab = iab - 32767f;

                setValue(fab);
                return;
            }
        }
    }

}
