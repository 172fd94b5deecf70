/*
 * Reads the first four hex characters of a PID 0x5E response as a 16-bit value scaled by 0.05.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Engine fuel rate
 * <p/>
 * The liters per hour(L / H).
 */
public class MODE1_5E_EFR extends OBD_MODE1 {

    public MODE1_5E_EFR() {
        super(0x5E);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 4) {
                String mab = obd.substring(0, 4);
                int iab = Integer.parseInt(mab, 16);
                // For example, 0x0190 (400) gives 20.0 before it passes through formatN3.
                float fab = iab * 0.05f;

                setValue(OBD_MODE1.ObdFormat.formatN3(fab));
                return;
            }
        }
    }

}
