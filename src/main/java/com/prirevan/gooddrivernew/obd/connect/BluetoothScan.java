/*
 * Runs one Bluetooth device search and decides which found devices count as results, while the
 * abstract startScan of a subclass does the actual discovery. startScan switches the adapter on if
 * needed and runs the subclass scan with a callback that drops repeated devices and matches the
 * rest against a target address, a name, or both. When nothing turns up it may restart the adapter
 * and scan once more. mState, guarded by mStateLock, is shared by the scanning thread, waitScan,
 * cancel, breakScan and the match logic, whose notifications wake any wait early. Results go out
 * through onScanResult or onScanError after the scan returns.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.model.ObdDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

abstract class BluetoothScan extends DeviceScan {

    private static final int STATE_NONE = 0;

    private static final int STATE_DOING = 1;

    private static final int STATE_CANCELING = 2;

    private static final int STATE_DONE = 3;

    /**
     * Set by breakScan. Like CANCELING it stops the waiting, but it is not a cancel, so the
     * results collected so far are still reported.
     */
    private static final int STATE_BREAK = 4;

    private static final String TAG = "BluetoothScan";

    final BluetoothAdapter mBluetoothAdapter;

    /**
     * Target address; it is used for matching only when checkBluetoothAddress accepts it,
     * otherwise matching falls back to mName.
     */
    private final String mAddress;

    private final String mName;

    private DeviceEnable mDeviceEnable = null;

    private final Object mStateLock = new Object();

    private int mState = STATE_NONE;

    /**
     * True once any device has matched during the current startScan; reset to false when it
     * begins.
     */
    private boolean isFound = false;

    private static void _D(String message) {
        LogAgent.d(TAG, message);
    }

    BluetoothScan(Context context, BluetoothAdapter bluetoothAdapter, String address, String name) {
        super(context);
        if (bluetoothAdapter == null) {
            throw new NullPointerException("bluetoothAdapter is null");
        }
        mBluetoothAdapter = bluetoothAdapter;
        mAddress = address;
        mName = name;
    }

    @Override
    protected boolean isCancel() {
        // A cancel counts whether it comes through the base class or through this object's cancel;
        // BREAK does not count.
        return super.isCancel() || mState == STATE_CANCELING;
    }

    @Override
    boolean enableIfNeed() {

        cancelEnablingOrDisablingIfNeed();

        DeviceEnable deviceEnable = new BluetoothEnable(mContext, mBluetoothAdapter, getType());

        deviceEnable.setStateMonitor(new StateMonitor() {
            @Override
            public boolean isCancel() {
                return BluetoothScan.this.isCancel();
            }
        });

        mDeviceEnable = deviceEnable;

        try {
            return deviceEnable.enableIfNeed();
        } finally {
            if (mDeviceEnable == deviceEnable) {
                mDeviceEnable = null;
            }
        }
    }

    @Override
    boolean disableIfNeed() {

        cancelEnablingOrDisablingIfNeed();

        DeviceEnable deviceEnable = new BluetoothEnable(mContext, mBluetoothAdapter, getType());

        deviceEnable.setStateMonitor(new StateMonitor() {
            @Override
            public boolean isCancel() {
                return BluetoothScan.this.isCancel();
            }
        });

        mDeviceEnable = deviceEnable;

        try {
            return deviceEnable.disableIfNeed();
        } finally {
            if (mDeviceEnable == deviceEnable) {
                mDeviceEnable = null;
            }
        }
    }

    @Override
    boolean cancelEnablingOrDisablingIfNeed() {
        DeviceEnable deviceEnable = mDeviceEnable;
        return deviceEnable != null && deviceEnable.cancelEnablingOrDisablingIfNeed();
    }


    /**
     * Same slot handling as enableIfNeed, but it calls the helper's reStart; startScan calls it
     * only when a scan found nothing.
     */
    private boolean reStart() {

        cancelEnablingOrDisablingIfNeed();

        DeviceEnable deviceEnable = new BluetoothEnable(mContext, mBluetoothAdapter, getType());

        deviceEnable.setStateMonitor(new StateMonitor() {
            @Override
            public boolean isCancel() {
                return BluetoothScan.this.isCancel();
            }
        });

        mDeviceEnable = deviceEnable;

        try {
            return deviceEnable.reStart();
        } finally {
            if (mDeviceEnable == deviceEnable) {
                mDeviceEnable = null;
            }
        }
    }

    @Override
    public boolean cancel() {

        synchronized (mStateLock) {

            boolean result = false;

            // Only a running scan can be cancelled. Any adapter enable or restart in progress is
            // stopped first, and the notify wakes waitScan so it sees the new state.
            if (mState == STATE_DOING) {

                cancelEnablingOrDisablingIfNeed();

                mState = STATE_CANCELING;

                mStateLock.notify();

                result = true;

            }

            return result;
        }
    }

    @Override
    public boolean breakScan() {

        synchronized (mStateLock) {

            boolean result = false;

            if (mState == STATE_DOING) {

                cancelEnablingOrDisablingIfNeed();

                // BREAK ends the waits just as a cancel does, but startScan then reports whatever
                // was found instead of CanceledException.
                mState = STATE_BREAK;

                mStateLock.notify();

                result = true;
            }

            return result;
        }
    }

    @Override
    public boolean isScanning() {
        synchronized (mStateLock) {
            return mState == STATE_DOING;
        }
    }

    private void _startScan(DeviceScanCallback deviceScanCallback) {
        // Brackets the subclass scan with the start and stop hooks; the stop hook runs as soon as
        // the subclass call returns.
        onScanStart();
        startScan(deviceScanCallback);
        onScanStop();
    }


    @Override
    public void startScan() {

        _D("start");

        onStart();

        // DOING marks the scan as live for isScanning, cancel, breakScan and waitScan. It is set
        // before the adapter is switched on, so a cancel can also stop that step.
        synchronized (mStateLock) {
            mState = STATE_DOING;
        }

        setFound(false);

        // The do-while(false) block lets a failure break straight to the shared cleanup below.
        do {

            // Kept so that the restart further down is tried only when the adapter was already on
            // before this scan.
            boolean enable = mBluetoothAdapter.isEnabled();

            if (!enable) {

                if (!enableIfNeed()) {
                    onScanError(ConnectError.ConnectCannotOpenBluetooth);
                    break;
                }
            }

            // The holder receives the single device that matched the target address; the list
            // collects name matches or, when there is no target, every device.
            final ObdDevice obdDeviceHolder = new ObdDevice();

            final List<ObdDevice> list = new Vector<>();

            DeviceScanCallback deviceScanCallback = new DeviceScanCallback() {

                // Devices already seen in this scan, compared by ObdDevice.equals; repeats never
                // reach _onScanResult.
                private List<ObdDevice> mCache = new ArrayList<>();

                @Override
                public void onUpdate(ObdDevice obdDevice) {

                    if (mCache.contains(obdDevice)) {
                        // In name-only mode, a repeat of a matching device still ends the scan.
                        if (mName != null && !BluetoothUtil.checkBluetoothAddress(mAddress) && list.contains(obdDevice)) {
                            notifyScanFinish();
                        }
                        return;
                    }
                    mCache.add(obdDevice);

                    Log.i(TAG, "onUpdate device:" + obdDevice);
                    _onScanResult(obdDeviceHolder, list, obdDevice);
                }

                @Override
                public void onResult(int code) {
                    // The subclass signals completion with RESULT_CODE_DONE, but this ends the
                    // scan only when getType() is 1.
                    if (code == RESULT_CODE_DONE && getType() == 1) {
                        notifyScanFinish();
                    }
                }
            };

            _startScan(deviceScanCallback);

            // Applies only to type 2 and only if nothing matched, the adapter was on beforehand,
            // isRestart allows it and no cancel is pending. The second scan reuses the same
            // callback, so devices seen in the first pass are still filtered out as repeats.
            if (getType() == 2 && obdDeviceHolder.getAddress() == null && list.isEmpty() && enable && isRestart() && !isCancel()) {
                // 蓝牙开着但是没有扫描到设备,尝试重启蓝牙重新搜索
                if (reStart()) {
                    _startScan(deviceScanCallback);
                }
            }

            // A cancel takes precedence. Otherwise an address match is reported alone, then a
            // non-empty list, and only an empty list is an error, so after breakScan the partial
            // results are still delivered.
            if (mState != STATE_CANCELING && !isCancel()) {
                if (obdDeviceHolder.getAddress() == null) {
                    if (list.isEmpty()) {
                        onScanError(ConnectError.ConnectScanFailed);
                    } else {
                        onScanResult(list);
                    }
                } else {
                    onScanResult(obdDeviceHolder);
                }
            } else {
                onScanError(ConnectError.CanceledException);
            }

        } while (false);

        // Back to NONE before onStop, so cancel and breakScan return false from here on.
        synchronized (mStateLock) {
            mState = STATE_NONE;
        }

        onStop();

        _D("stop");

    }

    final void waitScan() {

        // Values other than -1 are taken as milliseconds.
        int scanTime = getScanTime();

        // -1表示一直等待
        if (scanTime == -1) {

            while (mState == STATE_DOING) {

                if (isCancel()) {
                    break;
                }

                synchronized (mStateLock) {
                    try {
                        mStateLock.wait(100);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }
        } else {
            // The limit is split into whole seconds and a remainder. For example, 2500 ms gives
            // one 500 ms wait and then up to two 1000 ms waits, and each of those passes checks
            // that the scan is still live and not cancelled. Zero, and any negative value other
            // than -1, give no wait at all.
            int stopCheckSeconds = scanTime / 1000;
            long stopCheckMore = scanTime - stopCheckSeconds * 1000;
            if (stopCheckMore > 0) {
                synchronized (mStateLock) {
                    try {
                        // The remainder wait runs without a state check first; a notify during it
                        // cuts it short.
                        mStateLock.wait(stopCheckMore);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }
            for (int i = 0; i < stopCheckSeconds && mState == STATE_DOING; i++) {

                if (isCancel()) {
                    break;
                }

                synchronized (mStateLock) {
                    try {
                        mStateLock.wait(1000);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }
        }
    }


    private void _onScanResult(ObdDevice obdDeviceHolder, List<ObdDevice> list, ObdDevice obdDevice) {

        // With a valid target address, the device with that exact address is the result and ends
        // the scan at once. Devices that only share mName are kept in the list, to be reported if
        // the address never shows up.
        if (BluetoothUtil.checkBluetoothAddress(mAddress)) {

            if (obdDevice.getAddress().equals(mAddress)) {
                onScanUpdate(obdDevice);

                // Only the first address match fills the holder, copying its name, type and
                // address.
                if (obdDeviceHolder.getAddress() == null) {
                    obdDeviceHolder.setName(obdDevice.getName());
                    obdDeviceHolder.setType(obdDevice.getType());
                    obdDeviceHolder.setAddress(obdDevice.getAddress());
                    setFound(true);
                    notifyScanFinish();
                }
            } else if (mName != null && mName.equals(obdDevice.getName())) {
                onScanUpdate(obdDevice);
                if (!list.contains(obdDevice)) {
                    list.add(obdDevice);
                    setFound(true);
                }
            }
        } else {
            // Without a valid address, a given name limits the list to devices with that name.
            // With neither, every new device is listed, and this code never ends the scan on a
            // match.
            if (mName != null) {
                if (mName.equals(obdDevice.getName())) {
                    onScanUpdate(obdDevice);

                    if (!list.contains(obdDevice)) {
                        list.add(obdDevice);
                        setFound(true);
                    } else {
                        notifyScanFinish();
                    }
                }
            } else {
                onScanUpdate(obdDevice);
                if (!list.contains(obdDevice)) {
                    list.add(obdDevice);
                    setFound(true);
                }
            }
        }

    }

    final boolean isFound() {
        return isFound;
    }

    private void setFound(boolean found) {
        this.isFound = found;
    }

    private void notifyScanFinish() {
        synchronized (mStateLock) {
            // Only DOING moves to DONE, so a cancel or break already set is not overwritten; the
            // notify is sent either way.
            if (mState == STATE_DOING) {
                mState = STATE_DONE;
            }
            mStateLock.notify();
        }
    }

    /**
     * Subclasses run the actual discovery here, reporting each device through onUpdate and
     * completion codes through onResult.
     */
    abstract void startScan(DeviceScanCallback deviceScanCallback);

    interface DeviceScanCallback {

        int RESULT_CODE_BATCH_UPDATE = 0x0;

        int RESULT_CODE_DONE = 0x1;

        void onUpdate(ObdDevice obdDevice);

        void onResult(int code);

    }
}
