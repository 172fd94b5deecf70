/*
 * Stores the first two bytes of the PID 0x31 reply as an unscaled whole number.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-清除故障码后行驶距离，单位千米
 */
public class MODE1_31_CLR_DIST extends OBD_MODE1 {
    public MODE1_31_CLR_DIST() {
        super(0x31);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 4) {
                final String s1 = s.substring(0, 4);
                int _value = Integer.parseInt(s1, 16);
                // 0xFFFF is treated as no reading and skipped in favour of a later entry, while
                // "0123" gives 291.
                if (_value != 0xFFFF) {
                    setValue(_value);//计算完毕
                    return;
                }
            }
        }
    }
}
