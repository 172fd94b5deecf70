/*
 * Reads the PID 0x49 byte as a 0..100 percentage and can encode one back to hex. Callers may set a
 * minimum and a maximum, and getRelativeValue then rescales an absolute reading onto 0..100
 * between them.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-节气踏板位置D数据
 * A*100/255 %
 */
public class MODE1_49_APP_D extends OBD_MODE1 {

    /**
     * Both bounds start at -999999, the same value getRelativeValue returns when it can't compute
     * a result.
     */
    private float maxValue = -999999.0F;
    private float minValue = -999999.0F;

    public MODE1_49_APP_D() {
        super(0x49);
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 2) {
                final String s1 = s.substring(0, 2);
                float percent = Integer.parseInt(s1, 16);
                percent = percent * 100 / 255;//计算完毕
                setValue(ObdFormat.formatN1(percent));
                return;
            }
        }
    }

    @Override
    protected String formatSampleValue(final float value) {
        // Inverse of the parse: 20 becomes 51, hex "33", handed to toHex with width 2.
        final String hexString = Integer.toHexString((int) (value * 255 / 100));
        return toHex(hexString,2);
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    /**
     * 根据最大值、最小值换算相对值
     */
    public float getRelativeValue(final float absValue) {
        // Needs all three numbers to pass isSupport and the maximum to be strictly above the
        // minimum, which also keeps the divisor non-zero.
        if (isSupport(absValue) && isSupport(maxValue) && isSupport(minValue) && maxValue > minValue) {
            if (absValue >= maxValue) {
                return 100f;
            } else if (absValue <= minValue) {
                return 0f;
            } else {
                // With min 15 and max 80, an input of 47.5 gives (32.5/65)*100 = 50. Inputs
                // outside the bounds were clamped to 100 or 0 above.
                return (absValue - minValue) / (maxValue - minValue) * 100f;
            }
        }
        return -999999.0F;
    }
}
