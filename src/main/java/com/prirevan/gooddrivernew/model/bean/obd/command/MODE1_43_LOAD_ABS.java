/*
 * Converts the first two bytes of the PID 0x43 reply to a percentage and exposes a fixed name and
 * unit.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-绝对负载值，单位%
 */
public class MODE1_43_LOAD_ABS extends OBD_MODE1 {
    //绝对负载值
    //Equal to (A*256+B)*100/255 %
    public MODE1_43_LOAD_ABS() {
        super(0x43);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 4) {
                final String s1 = s.substring(0, 4);
                float percent = Integer.parseInt(s1, 16);
                // The 16-bit raw value is divided by 255, so "00FF" gives 100 and "0100" gives
                // about 100.4.
                percent = percent * 100 / 255;//计算完毕
                setValue(ObdFormat.formatN1(percent));
                return;
            }
        }
    }
    @Override
    public String getName() {
        return "绝对负载值";
    }
    @Override
    public String getUnit() {
        return "%";
    }
}
