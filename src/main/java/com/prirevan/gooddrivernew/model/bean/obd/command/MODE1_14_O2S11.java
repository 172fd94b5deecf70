/*
 * Decodes the oxygen sensor voltage as the first byte / 200 with formatN3, so 0x5A = 90 gives
 * 0.45. getAValue recomputes the same figure from split(). getBValue reads the second byte as byte
 * × 100 / 128 − 100 with formatN2. Both return -989999 when no item fits or parsing throws.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class MODE1_14_O2S11 extends OBD_MODE1 {
    public MODE1_14_O2S11() {
        super(20);
    }

    @Override
    protected void analyzeOBD(String[] list) {
        for (String item : list) {
            if (item.length() >= 2) {
                float value = Integer.parseInt(item.substring(0, 2), 16);
                value = value / 200;
                value = ObdFormat.formatN3(value);
                setValue(value);
                break;
            }
        }
    }

    /** 获取A值 */
    public float getAValue() {
        try {
            String[] list = split();
            if (list != null) {
                for (String data : list) {
                    if (data.length() >= 2) {
                        return ObdFormat.formatN3(Integer.parseInt(data.substring(0, 2), 16) / 200.0f);
                    }
                }
            }
        } catch (Exception e) {
        }
        return -989999.0f;
    }

    /** 获取B值 */
    public float getBValue() {
        try {
            String[] list = split();
            if (list != null) {
                for (String data : list) {
                    if (data.length() >= 4) {
                        // For example 0x70 = 112 gives 87.5 − 100 = -12.5.
                        return ObdFormat.formatN2(Integer.parseInt(data.substring(2, 4), 16) * 100 /
                                128.0f - 100);
                    }
                }
            }
        } catch (Exception e) {
        }
        return -989999.0f;
    }

    @Override
    public String getName() {
        return "氧传感器输出电压 Bank1传感器1";
    }

    @Override
    public String getUnit() {
        return "V";
    }
}
