/*
 * Wraps raw bytes as a command whose reply is judged only by its code. isSupport parses the
 * formatted reply as an integer. It is true only when DEVICE_AT_BOOT.getResult maps that integer
 * to 1, which happens for a reply of 6; a null or unparsable reply gives false.
 */
package com.prirevan.gooddrivernew.obd.command;

public class BYTE_BOOT extends DATA_BYTE {
    public BYTE_BOOT(byte[] data) {
        super(data);
    }

    @Override
    protected void doAnalyze(String cmd, String responseHeader) {
    }

    /**
     * 只负责响应是否正确
     */
    @Override
    public boolean isSupport() {
        boolean isSupport = false;
        String resultString = getFormatResultString();
        if (resultString != null) {
            try {
                int resp = Integer.parseInt(resultString);
                if (DEVICE_AT_BOOT.getResult(resp) == 1)
                    isSupport = true;
            } catch (Exception ignored) {
            }
        }
        return isSupport;
    }
}
