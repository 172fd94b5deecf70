/*
 * Turns the first byte of the PID 0x48 reply into a percentage from 0 to 100 and stores it with
 * setValue.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_48_APP_C数据
 */
public class MODE1_48_APP_C extends OBD_MODE1 {
    public MODE1_48_APP_C() {
        super(0x48);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 2) {
                final String s1 = s.substring(0, 2);
                float percent = Integer.parseInt(s1, 16);
                // Maps 0..255 onto 0..100, so 0x33 (51) gives 20.0.
                percent = percent * 100 / 255;//计算完毕
                setValue(ObdFormat.formatN1(percent));
                return;
            }
        }
    }
}
