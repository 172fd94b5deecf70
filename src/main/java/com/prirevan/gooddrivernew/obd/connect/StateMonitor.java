/*
 * Lets a running operation ask whether it has been cancelled.
 */
package com.prirevan.gooddrivernew.obd.connect;

public interface StateMonitor {
    boolean isCancel();
}
