/*
 * Reads the PID 0x32 reply as a signed 16-bit count of quarter units and stores it.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-EVAP蒸发压力，单位Pa   1/4 Pa
 */
public class MODE1_32_EVAP_VP extends OBD_MODE1 {
    public MODE1_32_EVAP_VP() {
        super(0x32);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 4) {
                final String s1 = s.substring(0, 4);
                // The short cast makes raw values above 0x7FFF negative: "FFFC" gives -4, then
                // -1.0 after the quarter scaling.
                float _value = (short) Integer.parseInt(s1, 16);
                _value *= 1.0f / 4;
                setValue(ObdFormat.formatN1(_value));//计算完毕
                return;
            }
        }
    }
}
