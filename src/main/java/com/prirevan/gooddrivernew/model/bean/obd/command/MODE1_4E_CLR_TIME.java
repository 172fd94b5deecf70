/*
 * Stores the first two bytes of the PID 0x4E reply as an unscaled whole number.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_4E_CLR_TIME，自上一次故障码清除/故障灯点亮~故障码清除 的运行时长
 */
public class MODE1_4E_CLR_TIME extends OBD_MODE1 {
    public MODE1_4E_CLR_TIME(){
        super(0x4E);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 4) {
                final String s1 = s.substring(0, 4);
                // Range 0..65535, so "0100" gives 256. Entries with fewer than four digits are
                // skipped.
                int value = Integer.parseInt(s1, 16);
                setValue(value);
                return;
            }
        }
    }
}
