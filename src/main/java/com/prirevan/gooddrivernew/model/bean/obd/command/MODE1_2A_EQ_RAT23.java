/*
 * Decodes the PID 0x2A reply on demand rather than through analyzeOBD: getABValue reads the first
 * four hex digits and getCDValue the next four, each from the first split() entry that is long
 * enough.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-MODE1_2A_EQ_RAT23数据
 */
public class MODE1_2A_EQ_RAT23 extends MODE1_UNKNOWN {

    public MODE1_2A_EQ_RAT23() {
        super(0x2A);
    }

    /**
     * Scales digits 0–3 by 2/65535, so "8000" (32768) gives about 1.0. Returns -989999 on null,
     * short or non-hex data.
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
     * Scales digits 4–7 by 8/65535, so "8000" gives about 4.0. A null from split() throws inside
     * the try and also ends in -989999.
     */
    public float getCDValue() {
        try {
            for (String s : split()) {
                if (s.length() >= 2 * 4) {
                    final String s1 = s.substring(4, 2 * 4);
                    float value = Integer.parseInt(s1, 16);
                    value = value * 8 / 0xFFFF;
                    return ObdFormat.formatN2(value);
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return -989999.0F;
    }
}
