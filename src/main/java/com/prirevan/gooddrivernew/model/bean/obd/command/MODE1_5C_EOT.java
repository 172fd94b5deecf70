/*
 * Decodes the first byte of a PID 0x5C response with a -40 offset, so 0x5A gives 50.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Engine Oil Temperature
 */
public class MODE1_5C_EOT extends OBD_MODE1 {

    public MODE1_5C_EOT() {
        super(0x5C);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 2) {
                String ma = obd.substring(0, 2);
                int ia = Integer.parseInt(ma, 16);
                // The byte range 0x00 to 0xFF maps to -40 through 215.
                float fa = ia - 40f;

                setValue(fa);
                return;
            }
        }
    }

}
