/*
 * Enabler that reuses BluetoothEnable unchanged, passing the adapter and the fixed value 2 to its
 * constructor.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class DeviceEnableBLE extends BluetoothEnable {

    public DeviceEnableBLE(Context context, BluetoothAdapter bluetoothAdapter) {
        super(context, bluetoothAdapter, 2);
    }
}
