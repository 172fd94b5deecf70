/*
 * Stores the first byte of the PID 0x45 reply as a 0..100 percentage and lets callers overwrite
 * it.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-节气加相对阀门位置，单位%
 */
public class MODE1_45_TP_R extends OBD_MODE1 {
    public MODE1_45_TP_R() {
        super(0x45);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 2) {
                final String s1 = s.substring(0, 2);
                float percent = Integer.parseInt(s1, 16);
                // 0xFF gives 100 and 0x80 gives about 50.2.
                percent = percent * 100 / 255;//计算完毕
                setValue(ObdFormat.formatN1(percent));
                return;
            }
        }
    }

    /**
     * Stores the given number as it is, with no scaling or rounding, in place of the parsed value.
     */
    public void adjustValue(final float value) {
        super.setValue(value);
    }
}
