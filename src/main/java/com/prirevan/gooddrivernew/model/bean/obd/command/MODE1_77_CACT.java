package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Charge Air Cooler Temperature
 */
public class MODE1_77_CACT extends OBD_MODE1 {

    public MODE1_77_CACT() {
        super(0x77);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 4) {
                // Only the second byte is read, with a -40 offset, so 0x50 gives 40.
                String mab = obd.substring(2, 4);
                int iab = Integer.parseInt(mab, 16);
                float fab = iab - 40;

                setValue(fab);
                return;
            }
        }
    }

}
