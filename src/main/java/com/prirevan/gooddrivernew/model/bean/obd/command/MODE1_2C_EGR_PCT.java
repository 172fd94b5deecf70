/*
 * Turns the first byte of the PID 0x2C reply into a percentage from 0 to 100 and stores it with
 * setValue.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-EGR开度数据，单位%
 */
public class MODE1_2C_EGR_PCT extends OBD_MODE1 {

    //EGR 开度，单位%
    public MODE1_2C_EGR_PCT() {
        super(0x2C);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 2) {
                final String s1 = s.substring(0, 2);
                float percent = Integer.parseInt(s1, 16);
                // Maps 0..255 onto 0..100, so 0x80 (128) gives about 50.2.
                percent = percent * 100 / 255;//计算完毕
                setValue(ObdFormat.formatN1(percent));
                return;
            }
        }
    }
}
