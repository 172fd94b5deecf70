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
                // Only the second byte is read, with no offset, so 0x50 gives 80.
                String mab = obd.substring(2, 4);
                int iab = Integer.parseInt(mab, 16);
                float fab = iab;

                setValue(fab);
                return;
            }
        }
    }

}
