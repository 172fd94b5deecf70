/*
 * Handles the voltage reply to the RV command. It strips every "V" and parses the rest as a float,
 * falling back to ERROR_VALUE when the reply has no "V" or parsing fails. Support needs a real
 * value that MODE1_42_VPWR.isVoltageSupport also accepts; systemTime and the off flag are set and
 * read only by callers.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public class ELM327_AT_RV extends ELM327_AT_COMMAND {
    public static final float STABLE_VALUE = 14.0F;

    public static final int MAX_COUNT = 80;
    public static final float SKIP_RANGE= 1.5f;


    /**
     * Starts as ERROR_VALUE, so isSupport is false before any reply arrives.
     */
    private float value = DATA_VALUE.ERROR_VALUE;
    public ELM327_AT_RV() {
        super("RV");
    }

    private long systemTime = 0;

    @Override
    protected void analyzeAT(String resultString) {
        super.analyzeAT(resultString);
        try {
            if(resultString.contains("V")) {
                // For example, "12.6V" becomes 12.6, and the sample "V14.5" becomes 14.5.
                // Float.parseFloat ignores leading and trailing whitespace, but any other leftover
                // text throws and falls into the catch.
                value = Float.parseFloat(resultString.replace("V", ""));
            } else {
                value = DATA_VALUE.ERROR_VALUE;
            }
        } catch (Exception e) {
            value = DATA_VALUE.ERROR_VALUE;
        }
    }

    @Override
    public final boolean isSupport() {
        return DATA_VALUE.isSupport(value) && MODE1_42_VPWR.isVoltageSupport(value);
    }

    public final float getValue() {
        return value;
    }
    public final long getSystemTime() {
        return systemTime;
    }
    public final void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    private boolean isOff = false;
    public boolean isOff() {
        return isOff;
    }

    public void setOff(boolean isOff){
        this.isOff = isOff;
    }

    @Override
    public final String getResultStringSample() {
        return "V14.5";
    }
}
