/*
 * Base for H1 commands that counts consecutive unsupported replies, so that callers can decide
 * whether to resend.
 */
package com.prirevan.gooddrivernew.obd.command;

public abstract class H1_AT_ extends H1_AT_COMMAND{

    private int retryCountIfNoSupport = 3;

    H1_AT_(String command) {
        super(command);
    }

    /**
     * 判断某个指令是否需要重新发送，如果连续3次都返回支持失败的结果，停止重发
     * 一次支持成功后，清除标记
     */
    public final boolean isNeedRetry() {
        if (isSupport()) {
            retryCountIfNoSupport = 3;
            return false;
        }

        // Counting down from 3, failures return true, true, true and then false. The result stays
        // false until a supported reply resets the count.
        retryCountIfNoSupport--;
        if (retryCountIfNoSupport < 0)
            return false;

        return true;
    }
}
