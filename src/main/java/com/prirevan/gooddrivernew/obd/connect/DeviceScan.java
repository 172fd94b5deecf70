/*
 * Base for device scanners: keeps the caller's scan duration and restart flag, and relays scan
 * events to an optional OnDeviceScanListener and to the shared ConnectStateManager. Subclasses run
 * the scan and call the package-private on* hooks as events happen; start and update hooks each
 * reach only one side, while result and error hooks reach both.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.content.Context;

import com.prirevan.gooddrivernew.obd.manager.ConnectStateManager;
import com.prirevan.gooddrivernew.obd.model.ObdDevice;

import java.util.List;

public abstract class DeviceScan extends Connect {
    /**
     * 0 lets each subclass substitute its own default duration in getScanTime; -1 is the smallest
     * value setScanTime accepts.
     */
    public static final int SCAN_TIME_DEFAULT = 0;

    public static final int SCAN_TIME_INFINITE = -1;

    private boolean isRestart = false;     // 当搜索被关闭，是否需要打开重新搜索
    private int scanTime = SCAN_TIME_DEFAULT;  // 当前搜索时长，毫秒

    private OnDeviceScanListener mListener = null;

    DeviceScan(Context context) {
        super(context);
    }

    public final void setRestart(boolean isRestart) {
        this.isRestart = isRestart;
    }

    final boolean isRestart() {
        return isRestart;
    }

    public final void setScanTime(int scanTime) {
        // For example -2 throws, while -1, 0 or any positive millisecond count is stored.
        if (scanTime < SCAN_TIME_INFINITE)
            throw new IllegalArgumentException("Illegal time:" + scanTime);
        this.scanTime = scanTime;
    }

    public int getScanTime() {
        return scanTime;
    }

    final void onStart() {
        if (mListener != null)
            mListener.onScanStart();
    }

    final void onStop() {
        // The state monitor is cleared before the listener hears that the scan stopped.
        setStateMonitor(null);
        if (mListener != null)
            mListener.onScanStop();
    }

    final void onScanStart() {
        // Reports only to the state manager; the listener's onScanStart is sent from onStart.
        ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_SCAN_START);
    }

    final void onScanUpdate(ObdDevice device) {
        if (mListener != null)
            mListener.onScanUpdate(device);
    }

    final void onScanStop() {
    }

    final void onScanResult(ObdDevice device) {
        ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_SCAN_SUCCEED);
        if (mListener != null)
            mListener.onScanResult(device);
    }

    final void onScanResult(List<ObdDevice> devices) {
        ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_SCAN_SUCCEED);
        if (mListener != null)
            mListener.onScanResult(devices);
    }

    final void onScanError(ConnectError error) {
        ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_SCAN_FAILED);
        if (mListener != null)
            mListener.onScanError(error);
    }

    public void setOnDeviceScanListener(final OnDeviceScanListener listener) {
        this.mListener = listener;
    }

    // 是否正在搜索蓝牙设备
    public abstract boolean isScanning();

    // 开始搜索蓝牙设备
    public abstract void startScan();

    // 断开当前搜索，但后续还能够再开始
    public abstract boolean breakScan();

    // 取消当前搜索，后续不能再开始
    public abstract boolean cancel();

    abstract boolean enableIfNeed();

    abstract boolean disableIfNeed();

    abstract boolean cancelEnablingOrDisablingIfNeed();

    public interface OnDeviceScanListener {
        void onScanStart();

        void onScanStop();

        void onScanUpdate(ObdDevice device);

        void onScanResult(ObdDevice device);

        void onScanResult(List<ObdDevice> devices);

        void onScanError(ConnectError error);
    }
}
