/*
 * Takes the second byte of a PID 0x6F response, unscaled, as the value, with a fixed Chinese name
 * and kPa as the unit.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Turbocharger Compressor Inlet Pressure
 */
public class MODE1_6F_TCIP extends OBD_MODE1 {

    public MODE1_6F_TCIP() {
        super(0x6F);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            // An entry must have four characters, so a two-character entry is skipped because only
            // its second byte is used.
            if (obd.length() >= 4) {
                String mab = obd.substring(2, 4);
                int iab = Integer.parseInt(mab, 16);
                float fab = iab;

                setValue(fab);
                return;
            }
        }
    }

    @Override
    public String getName() {
        return "涡轮增压器压缩机进气压力";
    }

    @Override
    public String getUnit() {
        return "kPa";
    }

}
