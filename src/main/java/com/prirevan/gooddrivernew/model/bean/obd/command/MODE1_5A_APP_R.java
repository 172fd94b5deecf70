/*
 * Decodes the first byte of a PID 0x5A response as a percentage of 255, and lets callers override
 * the stored value.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Accelerator Pedal Position
 * <p/>
 * Relative accelerator pedal position.
 */
public class MODE1_5A_APP_R extends OBD_MODE1 {

    public MODE1_5A_APP_R() {
        super(0x5A);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 2) {
                String ma = obd.substring(0, 2);
                int ia = Integer.parseInt(ma, 16);
                float fa = ia * 100 / 255f;

                setValue(OBD_MODE1.ObdFormat.formatN1(fa));
                return;
            }
        }
    }

    /**
     * Passes the given value straight to setValue, skipping parsing and formatting.
     */
    public void adjustValue(float value) {
        super.setValue(value);
    }
}
