/*
 * Reads the PID 0x2F byte as a 0..100 percentage, skipping zero bytes, and can encode a percentage
 * back to hex for samples. isTooLow compares the stored value with a caller's threshold.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * OBD读码数据-FLI燃料值
 */
public class MODE1_2F_FLI extends OBD_MODE1 {
    public MODE1_2F_FLI() {
        super(0x2F);
    }

    @Override
    public String getName() {
        return "剩余油量";
    }

    @Override
    public String getUnit() {
        return "%";
    }

    @Override
    protected void analyzeOBD(final String[] data) {
        for (String s : data) {
            if (s.length() >= 2) {
                final String s1 = s.substring(0, 2);
                int value = Integer.parseInt(s1, 16);
                // A zero byte is passed over so that a later non-zero entry can supply the value.
                // If every entry is zero, nothing is stored.
                if (value == 0) {
                    //为0，丢弃该值，采用其他的
                } else {
                    // 0x80 (128) gives 128*100/255 = 50.2.
                    setValue(ObdFormat.formatN1(value * 100 / 255f));
                    return;
                }
            }
        }
    }

    @Override
    protected String formatSampleValue(final float value) {
        // Inverse of the parse: 50 becomes 127.5, truncated to 127, hex "7f", handed to toHex with
        // width 2.
        return toHex(Integer.toHexString((int) (value * 255 / 100)), 2);
    }

    public final boolean isTooLow(final int threshold) {
        // False whenever isSupport() is false, whatever the stored value.
        return isSupport() && getValue() < threshold;
    }

}
