/*
 * Singleton that runs at most one device scan at a time on a background thread and forwards its
 * results as address strings. startScan claims the single scan slot under a lock, wires a cancel
 * check and an adapter listener into the DeviceScan, then runs the scan on a new thread that frees
 * the slot when the scan call returns. The adapter drops every result once the caller's listener
 * reports cancellation. isScanning and stopScan read the current slot.
 */
package com.prirevan.gooddrivernew.obd.manager;

import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.connect.ConnectError;
import com.prirevan.gooddrivernew.obd.connect.DeviceScan;
import com.prirevan.gooddrivernew.obd.connect.StateMonitor;
import com.prirevan.gooddrivernew.obd.model.ObdDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScanManager {

    /**
     * Prefix for each log line written by _WriteLog.
     */
    private static final String TAG = "DeviceScan";
    private static ScanManager sInstance = null;
    /**
     * Guards claiming and releasing mDeviceScan so two concurrent startScan calls cannot both win
     * the slot.
     */
    private final Object mStateLock = new Object();
    /**
     * The scan currently running, or null when the slot is free.
     */
    private DeviceScan mDeviceScan = null;

    private ScanManager() {
    }

    public static ScanManager getInstance() {
        if (sInstance == null) {
            synchronized (ScanManager.class) {
                if (sInstance == null) {
                    sInstance = new ScanManager();

                }
            }
        }

        return sInstance;
    }

    private static void _WriteLog(String paramString) {
        LogAgent.writeLog(TAG + paramString);
    }

    /**
     * Returns false without touching deviceScan when a scan already holds the slot; null arguments
     * throw NullPointerException before any state changes.
     */
    public boolean startScan(final DeviceScan deviceScan, final OnScanListener onScanListener) {
        if (deviceScan == null) {
            throw new NullPointerException("deviceScan is null");
        }
        if (onScanListener == null) {
            throw new NullPointerException("onScanListener is null");
        }
        synchronized (mStateLock) {
            if (mDeviceScan != null) {
                return false;
            }
            mDeviceScan = deviceScan;
        }
        _WriteLog(" start " + deviceScan.getType());
        // The scan polls this monitor, which defers entirely to the caller's listener for
        // cancellation.
        deviceScan.setStateMonitor(new StateMonitor() {
            public boolean isCancel() {
                return onScanListener.isCancel();
            }
        });
        deviceScan.setOnDeviceScanListener(new DeviceScan.OnDeviceScanListener() {
            private boolean isCancel() {
                return onScanListener.isCancel();
            }

            public void onScanStart() {
            }

            public void onScanUpdate(ObdDevice obdDevice) {
                // A cancellation noticed on an update cancels the scan itself rather than only
                // muting results.
                if (isCancel()) {
                    deviceScan.cancel();
                } else if (deviceScan.getType() == 1) {
                    deviceScan.breakScan();
                }

            }

            public void onScanResult(List<ObdDevice> list) {
                if (isCancel())
                    return;
                // Converts each found device to its address, so a list of two devices reaches the
                // caller as two address strings in the same order.
                ArrayList<String> list_ = new ArrayList<>(list.size());
                Iterator<ObdDevice> iterator = list.iterator();
                while (iterator.hasNext()) {
                    list_.add(iterator.next().getAddress());
                }

                onScanListener.onScanResult(list_);
            }

            public void onScanResult(ObdDevice obdDevice) {
                _WriteLog(" onScanResult " + obdDevice.getAddress());
                if (isCancel())
                    return;
                onScanListener.onScanResult(obdDevice.getAddress());
            }

            public void onScanError(ConnectError connectError) {
                if (isCancel())
                    return;
                // Errors reporting cancellation are swallowed, so the caller only hears about
                // other failures.
                if (connectError == ConnectError.CanceledException)
                    return;
                onScanListener.onScanError(connectError);
            }

            public void onScanStop() {
                _WriteLog(" stop");
            }
        });
        // startScan runs on this thread; the slot is cleared only after it returns, so a new
        // startScan is refused until then.
        new Thread() {
            public void run() {
                deviceScan.startScan();
                synchronized (mStateLock) {
                    mDeviceScan = null;
                }
            }
        }.start();
        return true;

    }

    @Deprecated
    public boolean stopScan() {
        // Reads the field into a local so the null check and the cancel call use the same object.
        DeviceScan deviceScan = mDeviceScan;
        if (deviceScan != null) {
            return deviceScan.cancel();
        }
        return false;
    }

    public boolean isScanning() {
        // Reports false when no scan holds the slot, otherwise asks the running scan.
        DeviceScan deviceScan = mDeviceScan;
        if (deviceScan != null) {
            return deviceScan.isScanning();
        }
        return false;
    }

    public interface OnScanListener {

        boolean isCancel();

        void onScanResult(String paramString);

        void onScanResult(List<String> paramList);

        void onScanError(ConnectError paramConnectError);
    }
}
