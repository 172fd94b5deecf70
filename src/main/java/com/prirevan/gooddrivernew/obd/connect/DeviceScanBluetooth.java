/*
 * Runs a classic Bluetooth discovery and reports each found or renamed device to the callback as
 * an ObdDevice. A receiver for the discovery broadcasts is registered before startDiscovery, the
 * calling thread then blocks in waitScan(), and afterwards discovery is cancelled and the receiver
 * unregistered. A discovery-finished broadcast becomes onResult(1); found and name-changed
 * broadcasts become onUpdate calls.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.prirevan.gooddrivernew.obd.model.ObdDevice;

/**
 * 蓝牙扫描
 */
public class DeviceScanBluetooth extends BluetoothScan {
    private static final String TAG = "DeviceScanBluetooth";

    public DeviceScanBluetooth(Context context, BluetoothAdapter adapter, String compatibleVoiceName, String filterDeviceName) {
        super(context, adapter, compatibleVoiceName, filterDeviceName);
    }

    public DeviceScanBluetooth(Context context, BluetoothAdapter adapter, String compatibleVoiceName) {
        this(context, adapter, compatibleVoiceName, "gooddriver");
    }

    @Override
    public final int getScanTime() {
        int time = super.getScanTime();
        // A default of 0 becomes 60000 ms; explicit values, including -1, pass through unchanged.
        if (time == SCAN_TIME_DEFAULT) time = 60000;
        return time;
    }

    @Override
    void startScan(final DeviceScanCallback callback) {
        BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) return;
                // Mapping actions to a local code lets FOUND and NAME_CHANGED share one branch;
                // unmatched actions keep -1 and are ignored.
                int type = -1; //0 - FINISHED, 1 - STARTED, 2 - FOUND, 3 - CHANGED
                switch (action) {
                    case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                        type = 0;
                        break;
                    case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                        type = 1;
                        break;
                    case BluetoothDevice.ACTION_FOUND:
                        type = 2;
                        break;
                    case BluetoothDevice.ACTION_NAME_CHANGED:
                        type = 3;
                        break;
                }
                switch (type) {
                    case 0: {
                        Log.i(TAG, action);
                        callback.onResult(1); //扫描完成，没有错误
                        break;
                    }
                    case 1: {
                        Log.i(TAG, action);
                        break;
                    }
                    case 2:
                    case 3: {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        String name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
                        ObdDevice dev = new ObdDevice();
                        dev.setAddress(device.getAddress());
                        // The name carried in the broadcast wins, so a NAME_CHANGED update shows
                        // the new name; the device's own name is the fallback.
                        if (name != null)
                            dev.setName(name);
                        else
                            dev.setName(device.getName());
                        Log.i(TAG, BluetoothDevice.ACTION_FOUND + ",name=" + dev.getName() + ",address=" + device.getAddress());
                        // With BLE support, LE-only devices get type 3 while classic, dual-mode
                        // and unknown devices get type 1; without it, every device gets type 1.
                        if (BluetoothUtil.isSoftwareSupportBLE()) {
                            if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE) //正常
                                dev.setType(1);
                            else //低功耗蓝牙设备
                                dev.setType(3);
                        } else
                            dev.setType(1);
                        callback.onUpdate(dev);
                        break;
                    }
                }
            }
        };
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BluetoothDevice.ACTION_FOUND); //发现设备
        mFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); //蓝牙扫描结束
        mFilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED); //名称改变
        mFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED); //蓝牙扫描开始

        // Registered before discovery starts so the started and earliest found broadcasts are not
        // missed.
        mContext.registerReceiver(mReceiver, mFilter);
        if (mBluetoothAdapter.startDiscovery()) {
            waitScan();
            mBluetoothAdapter.cancelDiscovery();
        }
        // Runs whether or not discovery started, so a failed start still leaves no receiver
        // registered.
        mContext.unregisterReceiver(mReceiver);
    }

    @Override
    public int getType() {
        return 1;
    }
}
