/*
 * Decodes a PID 0x4F response into four maximum values, taken from the first entry with at least
 * eight hex characters, and multiplies the fourth byte by 10. isSupport reports whether data is
 * present, and getMaxValues returns the array built by the last successful decode; for example
 * "0A141E05" gives 10, 20, 30 and 50.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

/**
 * Maximum values reported in four bytes; the fourth value is scaled by 10.
 */
public class MODE1_4F_ extends OBD_MODE1 {
    private float[] maxValues = null;

    public MODE1_4F_() {
        super(0x4F);
    }

    @Override
    protected void analyzeOBD(String[] obds) {
        for (String obd : obds) {
            // Shorter entries are skipped, and if none qualifies maxValues keeps its previous
            // contents.
            if (obd.length() >= 8) {
                String ma = obd.substring(0, 2);
                String mb = obd.substring(2, 4);
                String mc = obd.substring(4, 6);
                String md = obd.substring(6, 8);
                int ia = Integer.parseInt(ma, 16);
                int ib = Integer.parseInt(mb, 16);
                int ic = Integer.parseInt(mc, 16);
                int id = Integer.parseInt(md, 16);

                float fa = ia;
                float fb = ib;
                float fc = ic;
                float fd = id * 10;
                maxValues = new float[]{fa, fb, fc, fd};
                return;
            }
        }
    }

    @Override
    public final boolean isSupport() {
        return hasData();
    }

    public float[] getMaxValues() {
        return maxValues;
    }
}
