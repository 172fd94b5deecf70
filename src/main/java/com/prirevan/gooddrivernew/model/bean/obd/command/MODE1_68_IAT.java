/*
 * Decodes PID 0x68 from the second byte only, with a -40 offset, and supplies a fixed Chinese name
 * and a ℃ unit.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Intake Air Temperature
 * <p/>
 * Only the second byte of the response is used.
 */
public class MODE1_68_IAT extends OBD_MODE1 {

    public MODE1_68_IAT() {
        super(0x68);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            // Four characters are required even though the first byte is ignored; 0x5A in the
            // second byte gives 50.
            if (obd.length() >= 4) {
                String mb = obd.substring(2, 4);
                int ib = Integer.parseInt(mb, 16);

                float fb = ib - 40;
                setValue(fb);
                return;
            }
        }
    }

    @Override
    public String getName() {
        return "涡轮增压进气温度";
    }

    @Override
    public String getUnit() {
        return "℃";
    }

}
