/*
 * Turns the first byte of the PID 0x4A reply into a percentage from 0 to 100 and stores it with
 * setValue.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-节气踏板位置E
 */
public class MODE1_4A_APP_E extends OBD_MODE1 {
    public MODE1_4A_APP_E(){
        super(0x4A);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 2) {
                final String s1 = s.substring(0, 2);
                float percent = Integer.parseInt(s1, 16);
                // Maps 0..255 onto 0..100, so 0x66 (102) gives 40.0.
                percent = percent * 100 / 255;//计算完毕
                setValue(ObdFormat.formatN1(percent));
                return;
            }
        }
    }
}
