/*
 * Decodes a mode 1 catalyst temperature reply for the bank and sensor a subclass passes in.
 * analyzeOBD turns the first usable response piece into degrees Celsius. isTooHigh flags values
 * above 800 only when the command is supported.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class MODE1_CATEMP extends OBD_MODE1 {

    private int bank;
    private int sensor;

    MODE1_CATEMP(int pid, int bank, int sensor) {
        super(pid);
        this.bank = bank;
        this.sensor = sensor;
    }

    @Override
    public final String getName() {
        return "催化器温度 Bank" + bank + "传感器" + sensor;
    }

    @Override
    protected final void analyzeOBD(String[] resultStringSplits) {
        for (String string : resultStringSplits) {
            if (string.length() < 4) {
                continue;
            }
            // Example: "1F40" gives x = 8000, so 0.1 × 8000 − 40 = 760.0 ℃. Pieces shorter than
            // four characters are skipped, and if no piece qualifies, no value is set.
            int x = Integer.parseInt(string.substring(0, 4), 16);
            setValue(ObdFormat.formatN1(0.1f * x - 40));
            break;
        }
    }

    @Override
    public final String getUnit() {
        return "℃";
    }

    public final boolean isTooHigh() {
        return isSupport() && isTooHigh(getValue());
    }

    public static boolean isTooHigh(float value) {
        return value > 800;
    }

}
