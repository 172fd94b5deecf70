/*
 * Turns the first byte of the PID 0x2D reply into a signed percentage centred on 128 and stores
 * it.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-EGR废气再循环故障率，单位%
 * 得出的结果需要减去128
 */
public class MODE1_2D_EGR_ERR extends OBD_MODE1 {
    public MODE1_2D_EGR_ERR() {
        super(0x2D);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 2) {
                final String s1 = s.substring(0, 2);
                float percent = Integer.parseInt(s1, 16);
                // 0x80 gives 0, 0x00 gives -100 and 0xFF gives about 99.2, so the top end stops
                // short of 100.
                percent = (percent - 128) * 100 / 128;//计算完毕
                setValue(ObdFormat.formatN2(percent));
                return;
            }
        }
    }
}
