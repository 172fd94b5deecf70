/*
 * Decodes a PID 0x64 response into five integers, one per byte and each offset by -125, from the
 * first entry with at least ten hex characters. isSupport reports whether data is present, and
 * getValues returns the array from the last successful decode.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Engine percent torque data
 * <p>
 * The percentage of torque produced by the engine.
 */
public class MODE1_64_ extends OBD_MODE1 {
    private int[] values = null;

    public MODE1_64_() {
        super(0x64);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            if (obd.length() >= 10) {
                String ma = obd.substring(0, 2);
                String mb = obd.substring(2, 4);
                String mc = obd.substring(4, 6);
                String md = obd.substring(6, 8);
                String me = obd.substring(8, 10);
                int ia = Integer.parseInt(ma, 16);
                int ib = Integer.parseInt(mb, 16);
                int ic = Integer.parseInt(mc, 16);
                int id = Integer.parseInt(md, 16);
                int ie = Integer.parseInt(me, 16);

                // The offset maps 0x7D to 0, 0x00 to -125 and 0xFF to 130.
                int fa = ia - 125;
                int fb = ib - 125;
                int fc = ic - 125;
                int fd = id - 125;
                int fe = ie - 125;
                values = new int[]{fa, fb, fc, fd, fe};
                return;
            }
        }
    }

    @Override
    public final boolean isSupport() {
        return hasData();
    }

    /**
     * Returns the field itself, so callers share the array. It stays null until a decode succeeds.
     */
    public int[] getValues() {
        return values;
    }
}
