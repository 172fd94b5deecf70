/*
 * Scans for Bluetooth Low Energy devices and passes each one to the callback's onUpdate as an
 * ObdDevice of type 3. From API 26 it uses BluetoothLeScanner and chooses between immediate
 * reporting and a 3000 ms batched report delay, remembering whichever delay first found a device
 * in a process-wide static and in SharedPreferences; older versions use the adapter's legacy LE
 * scan. Each attempt blocks in waitScan() and stops the scanner afterwards.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.prirevan.gooddrivernew.obd.model.ObdDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceScanBLE extends BluetoothScan {
    private static final boolean INFO_LOG = false;
    private static final boolean DEBUG_LOG = false;

    private static final String TAG = "DeviceScanBLE";
    private static final int SCAN_MODE_UNKNOWN = 0, SCAN_MODE_NORMAL = 1, SCAN_MODE_DELAY = 2;

    /**
     * Shared by all instances for the life of the process; once set to NORMAL or DELAY, later
     * scans skip the preference lookup and the retry.
     */
    private static int mScanMode = SCAN_MODE_UNKNOWN;

    private static void logInfo(String content) {
        Log.i(TAG, content);
    }

    private static void logDebug(String content) {
        Log.d(TAG, content);
    }

    public DeviceScanBLE(Context context, BluetoothAdapter adapter, String compatibleVoiceName, String filterDeviceName) {
        super(context, adapter, compatibleVoiceName, filterDeviceName);
    }

    public DeviceScanBLE(Context context, BluetoothAdapter adapter, String compatibleVoiceName) {
        this(context, adapter, compatibleVoiceName, "gooddriver");
    }

    @Override
    public final int getScanTime() {
        int time = super.getScanTime();
        // A default of 0 becomes 10000 ms; explicit values, including -1, pass through unchanged.
        if (time == SCAN_TIME_DEFAULT) time = 10000;
        return time;
    }

    @Override
    @SuppressWarnings("deprecation")
    void startScan(DeviceScanCallback callback) {
        try {
            if (Build.VERSION.SDK_INT >= 26)
                startLeScan26(callback);
            else
                startLeScan18(callback);
            // Sent after the chosen scan routine returns, whether or not anything was found; if it
            // throws, the exception is logged and onResult is skipped.
            callback.onResult(1);
        } catch (Exception ex) {
            Log.e(TAG, "Exception " + ex);
        }
    }

    @TargetApi(18)
    @SuppressWarnings("all")
    private void startLeScan18(final DeviceScanCallback callback) {
        BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                ObdDevice dev = new ObdDevice();
                dev.setName(device.getName());
                dev.setType(3);
                dev.setAddress(device.getAddress());
                callback.onUpdate(dev);
            }
        };
        // The scan is stopped only when it actually started.
        if (mBluetoothAdapter.startLeScan(mLeScanCallback)) {
            waitScan(); //等待搜索结束
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    private void startLeScan26(final DeviceScanCallback callback) {
        startLeScan26ByMode(callback);
    }

    private void startLeScan21(final DeviceScanCallback callback) {
        _startLeScan21(callback, 0);
    }

    @TargetApi(21)
    private void _startLeScan21(final DeviceScanCallback callback, long breakDelay) {
        BluetoothLeScanner scanner = mBluetoothAdapter.getBluetoothLeScanner();
        // Without a scanner from the adapter, nothing starts and the method returns at once.
        if (scanner != null) {
            ScanCallback mScanCallback = new ScanCallback() {
                private final static boolean DEBUG = DEBUG_LOG || false;
                private List<ObdDevice> mCache = new ArrayList<>();

                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    // Only ALL_MATCHES deliveries are forwarded; any other callback type is logged
                    // and dropped.
                    if (callbackType != ScanSettings.CALLBACK_TYPE_ALL_MATCHES) { //回调类型不是所有匹配，即已经开始处于另一种状态了
                        Log.e(TAG, "LE Scan has already started");
                        return;
                    }

                    ObdDevice dev = toObdDevice(result);
                    if (dev != null) {
                        callback.onUpdate(dev);
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                    if (results != null) {
                        for (ScanResult result : results) {
                            ObdDevice dev = toObdDevice(result);
                            if (dev != null) {
                                callback.onUpdate(dev);
                            }
                        }
                        callback.onResult(0); //搜索结束回调结果
                    }
                }

                // Returns null when the result or its device is missing; when the device has no
                // name, the name from the advertisement record is used.
                private ObdDevice toObdDevice(ScanResult result) {
                    if (result != null && result.getDevice() != null) {
                        BluetoothDevice device = result.getDevice();
                        ObdDevice dev = new ObdDevice();
                        dev.setName(device.getName());
                        dev.setType(3);
                        dev.setAddress(device.getAddress());
                        if (dev.getName() == null && result.getScanRecord() != null)
                            dev.setName(result.getScanRecord().getDeviceName());
                        return dev;
                    }
                    return null;
                }
            };
            // breakDelay is the report delay in ms: 0 delivers each match through onScanResult, a
            // positive value batches them into onBatchScanResults. The null filter list lets every
            // advertiser through.
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setReportDelay(breakDelay).build();
            scanner.startScan(null, settings, mScanCallback);
            waitScan(); //等待搜索结束
            scanner.stopScan(mScanCallback);
        }
    }

    private void startLeScan26ByMode(final DeviceScanCallback callback) {
        switch (mScanMode) {
            case SCAN_MODE_NORMAL: {
                _startLeScan21(callback, 0);
                break;
            }
            case SCAN_MODE_DELAY: {
                _startLeScan21(callback, 3000);
                break;
            }
            default: {
                int mMode = ScanConfig.getScanMode(getContext());
                // Any stored value other than DELAY, including UNKNOWN and NORMAL, tries delay 0
                // first and then 3000; a stored DELAY tries 3000 first and then 0.
                if (mMode != SCAN_MODE_DELAY)
                    _startLeScan26ByMode(callback, 0, 3000);
                else
                    _startLeScan26ByMode(callback, 3000, 0);
                break;
            }
        }
    }

    /**
     * mMode is this attempt's report delay and nextMode the delay for a single retry, -1 meaning
     * none. Example: with (3000, 0), if the batched scan finds nothing and scanning continues, it
     * recurses with (0, -1); if that finds a device, mScanMode becomes NORMAL and is saved, and -1
     * stops further attempts.
     */
    private void _startLeScan26ByMode(final DeviceScanCallback callback, final int mMode, final int nextMode) {
        _startLeScan21(callback, mMode);
        if (isFound()) {
            // 标记为最后一次的搜索模式
            mScanMode = mMode == 0 ? SCAN_MODE_NORMAL : SCAN_MODE_DELAY;
            ScanConfig.setScanMode(getContext(), mScanMode);
            return;
        }
        // The retry runs only while isScanning() still holds, so a stopped scan gets no second
        // pass.
        if (nextMode >= 0 && isScanning()) { //延时
            _startLeScan26ByMode(callback, nextMode, -1);
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    /**
     * Keeps the chosen mode in private preferences so it outlives the process; commit() writes
     * synchronously and its result is ignored by the caller.
     */
    private static class ScanConfig {
        private static final String SCAN_CONFIG = "scan_config";
        private static final String SCAN_MODE = "scan_mode_of_api26";

        private static SharedPreferences getSharedPreferences(Context context) {
            return context.getSharedPreferences(SCAN_CONFIG, Context.MODE_PRIVATE);
        }

        private static int getScanMode(Context context) {
            return getSharedPreferences(context).getInt(SCAN_MODE, SCAN_MODE_UNKNOWN);
        }

        private static boolean setScanMode(Context context, int mode) {
            return getSharedPreferences(context).edit().putInt(SCAN_MODE, mode).commit();
        }
    }
}
