/*
 * Sends the ATACC command and parses its reply. The text after the first '|' is kept and decoded
 * by AccResolving into values, unless it equals one fixed string. isSupport reports whether
 * decoding produced values.
 */
package com.prirevan.gooddrivernew.obd.command;

import com.prirevan.gooddrivernew.obd.acc.AccResolving;

public class ACC_AT_ACC extends ACC_AT_COMMAND {
    private String mValidFormatResultString = null;
    private double[] values = null;

    public ACC_AT_ACC() {
        super("ACC");
    }

    @Override
    protected void analyzeAT(String resultString) {
        super.analyzeAT(resultString);

        // Both fields are cleared first, so a rejected or failed parse never leaves values from an
        // earlier reply. Any exception is swallowed and leaves both null.
        mValidFormatResultString = null;
        values = null;

        try {
            int nIndex = resultString.indexOf('|');

            if (nIndex >= 0) {
                String strValidFormatResultString = resultString.substring(nIndex + 1);

                if (!strValidFormatResultString.equals("7d07d07d0,0,0,0")) {
                    mValidFormatResultString = strValidFormatResultString;
                    values = AccResolving.responseReCode(strValidFormatResultString);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 经过校验的有效格式的ACC字符串返回(可能为null)
     */
    public String getAccValidString() {
        return mValidFormatResultString;
    }

    @Override
    public final boolean isSupport() {
        return values != null;
    }

    public double[] getValues() {
        return values;

    }
}
