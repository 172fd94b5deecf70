package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Fuel injection timing
 */
public class MODE1_5D_FIT extends OBD_MODE1 {

    public MODE1_5D_FIT() {
        super(0x5D);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 4) {
                String mab = obd.substring(0, 4);
                int iab = Integer.parseInt(mab, 16);
                // Offsets the two-byte value by 26880 and divides by 128, so 26880 gives 0 and 0
                // gives -210.
                float fab = (iab - 26880) / 128f;

                setValue(OBD_MODE1.ObdFormat.formatN3(fab));
                return;
            }
        }
    }

}
