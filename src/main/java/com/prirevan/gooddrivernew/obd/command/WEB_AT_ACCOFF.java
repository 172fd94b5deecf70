/*
 * Builds an "ACCOFF" command with the seconds left-padded to three digits, e.g. 5 gives
 * "ACCOFF005".
 */
package com.prirevan.gooddrivernew.obd.command;

public class WEB_AT_ACCOFF extends H1_AT_ {

    public WEB_AT_ACCOFF(int second) {
        super("ACCOFF" + toSecond(Integer.toString(second), 3));
    }

    // 左侧补0至指定长度
    static String toSecond(String time, int size) {
        String result = time;

        while (result.length() < size) {
            result = "0" + result;
        }
        return result;
    }

    @Override
    protected void analyzeAT(String resultString) {
        super.analyzeAT(resultString);
    }
}
