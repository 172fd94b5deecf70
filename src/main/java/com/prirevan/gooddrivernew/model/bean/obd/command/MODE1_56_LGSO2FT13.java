package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Long term secondary oxygen sensor trim,A: bank 1–3
 * <p>
 * The percentage related to rich/lean air-to-fuel ratio and the current fuel delivered.
 */
public class MODE1_56_LGSO2FT13 extends OBD_MODE1 {
    private String name = null;

    public MODE1_56_LGSO2FT13() {
        super(0x56);
        name = "第二氧传感器长时燃油修正";
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        // Only the first response of at least two bytes is used. Four or more characters decode
        // the second byte as Bank3; exactly two or three characters decode the first byte as
        // Bank1.
        for (String obd : obds) {
            if (obd.length() >= 4) {
                String mab = obd.substring(2, 4);
                int iab = Integer.parseInt(mab, 16);
                // 128 maps to 0 percent, 0 to -100 and 255 to about +99.2.
                float fab = iab * 100 / 128f - 100f;

                // The suffix is appended to the base name, so repeated decodes keep a single suffix.
                name = "第二氧传感器长时燃油修正 -Bank3";
                setValue(OBD_MODE1.ObdFormat.formatN1(fab));
                return;
            } else if (obd.length() >= 2) {
                String mab = obd.substring(0, 2);
                int iab = Integer.parseInt(mab, 16);
                float fab = iab * 100 / 128f - 100f;

                name = "第二氧传感器长时燃油修正 -Bank1";
                setValue(OBD_MODE1.ObdFormat.formatN1(fab));
                return;
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUnit() {
        return "%";
    }
}
