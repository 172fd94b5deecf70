/*
 * Reads the first four hex characters of a PID 0x53 response as one 16-bit value and divides it by
 * 200.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * System Vapor Pressure(Absolute)
 * <p/>
 * The fuel system’s absolute pressure.
 */
public class MODE1_53_EVAP_VPA extends OBD_MODE1 {

    public MODE1_53_EVAP_VPA() {
        super(0x53);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 4) {
                String mab = obd.substring(0, 4);
                int iab = Integer.parseInt(mab, 16);
                // Float division keeps the fraction, so 0x2710 (10000) gives 50.0.
                float fab = iab / 200f;

                setValue(OBD_MODE1.ObdFormat.formatN1(fab));
                return;
            }
        }
    }

}
