/*
 * Decodes the PID 0x2B reply on demand into two readings, both taken from the first split() entry
 * with enough hex digits. Four digits are scaled onto 0..2 and the next four onto 0..8.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_2B_EQ_RAT24数据
 */
public class MODE1_2B_EQ_RAT24 extends MODE1_UNKNOWN {
    public MODE1_2B_EQ_RAT24() {
        super(0x2B);
    }

    /**
     * Takes digits 0–3 times 2/65535, so "FFFF" gives 2.0. Null, too-short or non-hex data all
     * yield -989999.
     */
    public float getABValue() {
        try {
            final String[] ss = split();
            if (ss != null) {
                for (String s : ss) {
                    if (s.length() >= 4) {
                        final String s1 = s.substring(0, 4);
                        float value = Integer.parseInt(s1, 16);
                        value = value * 2 / 0xFFFF;
                        return ObdFormat.formatN3(value);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return -989999.0F;
    }

    /**
     * Needs at least eight digits and takes digits 4–7 times 8/65535, so "4000" (16384) gives
     * about 2.0.
     */
    public float getCDValue() {
        try {
            final String[] ss = split();
            if (ss != null) {
                for (String s : ss) {
                    if (s.length() >= 8) {
                        final String s1 = s.substring(4, 4 * 2);
                        float value = Integer.parseInt(s1, 16);
                        value = value * 8 / 0xFFFF;
                        return ObdFormat.formatN2(value);
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return -989999.0F;
    }
}
