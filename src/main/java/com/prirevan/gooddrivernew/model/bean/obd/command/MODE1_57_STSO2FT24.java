package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Short term secondary oxygen sensor trim,B: bank 2–4
 * <p>
 * The percentage related to rich/lean air-to-fuel ratio and the current fuel delivered.
 */
public class MODE1_57_STSO2FT24 extends OBD_MODE1 {
    private String name = null;

    public MODE1_57_STSO2FT24() {
        super(0x57);
        name = "第二氧传感器短时燃油修正";
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        // Only the first response of at least two bytes is used. Four or more characters decode
        // the second byte as Bank4; exactly two or three characters decode the first byte as
        // Bank2.
        for (String obd : obds) {
            if (obd.length() >= 4) {
                String mab = obd.substring(2, 4);
                int iab = Integer.parseInt(mab, 16);
                // 128 maps to 0 percent, 0 to -100 and 255 to about +99.2.
                float fab = iab * 100 / 128f - 100f;

                // The suffix is applied to the base name, so repeated decodes keep a single suffix.
                name = "第二氧传感器短时燃油修正 -Bank4";
                setValue(OBD_MODE1.ObdFormat.formatN1(fab));
                return;
            } else if (obd.length() >= 2) {
                String mab = obd.substring(0, 2);
                int iab = Integer.parseInt(mab, 16);
                float fab = iab * 100 / 128f - 100f;

                name = "第二氧传感器短时燃油修正 -Bank2";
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
