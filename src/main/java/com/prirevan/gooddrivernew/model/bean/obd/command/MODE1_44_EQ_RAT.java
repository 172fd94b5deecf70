/*
 * Scales the first two bytes of the PID 0x44 reply by 2/65535 and stores the result.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_44_EQ_RAT数据
 */
public class MODE1_44_EQ_RAT extends OBD_MODE1 {
    public MODE1_44_EQ_RAT() {
        super(0x44);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 4) {
                final String s1 = s.substring(0, 4);
                float value = Integer.parseInt(s1, 16);
                // Range 0..2, so "8000" gives about 1.0 after formatN1.
                value = value * 2 / 0xFFFF;
                setValue(ObdFormat.formatN1(value));//计算完毕
                return;
            }
        }
    }
}
