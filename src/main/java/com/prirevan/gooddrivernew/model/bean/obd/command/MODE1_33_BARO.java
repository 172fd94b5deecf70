/*
 * Stores the first byte of the PID 0x33 reply unscaled and supplies a fixed display name and the
 * unit kPa.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-大气压力，单位kPa
 */
public class MODE1_33_BARO extends OBD_MODE1 {
    public MODE1_33_BARO() {
        super(0x33);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 2) {
                final String s1 = s.substring(0, 2);
                // No offset or factor is applied, so "65" gives 101. The range is 0..255.
                float _value = Integer.parseInt(s1, 16);
                setValue(_value);//计算完毕
                return;
            }
        }
    }
    @Override
    public String getName() {
        return "大气压力";
    }
    @Override
    public String getUnit() {
        return "kPa";
    }
}
