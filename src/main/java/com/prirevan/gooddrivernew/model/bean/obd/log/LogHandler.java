/*
 * Log sink for LogAgent.writeLog; the base log ignores its input, so subclasses override it.
 */
package com.prirevan.gooddrivernew.model.bean.obd.log;

public abstract class LogHandler {
    public void log(String log) {
    }
}
