/*
 * Converts the first byte of the PID 0x46 reply to a temperature with a -40 offset, and can encode
 * a temperature back to hex.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-环境空气温度，单位度
 */
public class MODE1_46_AAT extends OBD_MODE1 {
    //环境空气温度
    public MODE1_46_AAT() {
        super(0x46);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 2) {
                final String s1 = s.substring(0, 2);
                float temp = Integer.parseInt(s1, 16);
                // 0x50 (80) gives 40, and the full range is -40..215.
                temp = temp - 40;
                setValue(temp);//计算完毕
                return;
            }
        }
    }

    @Override
    protected String formatSampleValue(final float value) {
        // Inverse of the parse: 40 becomes 80, hex "50", handed to toHex with width 2.
        final String hexString = Integer.toHexString((int) (value + 40));
        return toHex(hexString,2);
    }
}
