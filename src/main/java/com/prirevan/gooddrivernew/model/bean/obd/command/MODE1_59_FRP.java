/*
 * Reads the first four hex characters of a PID 0x59 response as a 16-bit value and multiplies it
 * by 10.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Fuel Rail Pressure
 */
public class MODE1_59_FRP extends OBD_MODE1 {

    public MODE1_59_FRP() {
        super(0x59);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 4) {
                String mab = obd.substring(0, 4);
                int iab = Integer.parseInt(mab, 16);
                // For example, 0x0064 (100) gives 1000.
                float fab = iab * 10f;

                setValue(fab);
                return;
            }
        }
    }

}
