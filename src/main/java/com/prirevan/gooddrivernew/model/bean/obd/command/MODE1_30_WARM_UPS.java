/*
 * Stores the first byte of the PID 0x30 reply as a plain count, with no scaling.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-自上次故障码清除后的暖机次数数量
 */
public class MODE1_30_WARM_UPS extends OBD_MODE1 {
    public MODE1_30_WARM_UPS() {
        super(0x30);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 2) {
                final String s1 = s.substring(0, 2);
                // Range 0..255, so "0A" gives 10. Entries shorter than two digits are skipped.
                float _value = Integer.parseInt(s1, 16);
                setValue(_value);//计算完毕
                return;
            }
        }
    }
}
