/*
 * Base for AT commands whose reply is judged by text markers. The compact reply goes to the
 * analyzeAT hook, and the checks test it for OK, ERROR, an echo of the command, or an exact reset
 * banner. Support means the reply contains OK, and the final timeout is 3000 ms for every
 * subclass.
 */
package com.prirevan.gooddrivernew.model.bean.obd.command;

public abstract class DATA_AT extends DATA_ALL {
    public static final String RESULT_OK = "OK\r\r>";
    public static final String RESULT_NO_SUPPORT = "?\r\r>";
    private static final String RESULT_RESET = "\r\rLV RESET\r\r>";
    private static final String RESULT_START = "\r\rELM327 v1.5\r\r>";

    public DATA_AT(String command) {
        super(command);
    }

    @Override
    final protected void doAnalyze(String resultString, String formatResultString) {
        analyzeAT(formatResultString);
    }

    @Override
    public boolean isSupport() {
        return isOK();
    }

    public final boolean isOK() {
        return isOK(getFormatResultString());
    }

    public static boolean isOK(String resultStr) {
        return resultStr != null && (resultStr.contains("OK"));
    }

    public final boolean isError() {
        return isError(getFormatResultString());
    }

    public static boolean isError(String resultStr) {
        return resultStr != null && (resultStr.contains("ERROR"));
    }

    public final boolean isDataSet() {
        String string = getResultString();
        // Uses the raw reply because '>' is stripped from the compact form. The result is true
        // only when the reply ends at the prompt and contains the command.
        if (string == null || !string.endsWith(">")) {
            return false;
        }
        return string.contains(getCommand());
    }

    public final boolean isReset() {
        return RESULT_RESET.equals(getResultString()) || RESULT_START.equals(getResultString());
    }

    protected void analyzeAT(String resultString) {
    }

    public abstract String getResultStringSample();

    @Override
    public final String getCommand() {
        return super.getSetCommand();
    }

    @Override
    public final long getTimeOutMillisLimit() {
        return 3000;
    }
}
