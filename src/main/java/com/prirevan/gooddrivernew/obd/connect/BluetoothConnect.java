/*
 * Base for Bluetooth device connections. It holds the adapter, the target device and an optional
 * pairing password, and builds one ChannelConnect bound to itself in the constructor. Turning the
 * adapter on or off is handed to a short-lived BluetoothEnable, which is kept in mDeviceEnable
 * only while its call runs so that cancelEnablingOrDisablingIfNeed can reach it, and whose cancel
 * check follows this connection's own isCancel. Pairing uses a receiver from registerPairReceiver
 * that answers pairing requests for this device with the stored PIN; callers pass the returned
 * value back to unregisterPairReceiver.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;

/**
 * 蓝牙连接基类
 */
abstract class BluetoothConnect extends DeviceConnect {

    private static final String TAG = "BluetoothConnect";

    final BluetoothAdapter mBluetoothAdapter;

    final BluetoothDevice mBluetoothDevice;

    private final Channel mChannel;

    /**
     * PIN offered on pairing requests; when it is null, registerPairReceiver installs no receiver.
     */
    private final String mPassword;

    /**
     * Helper of the enable or disable call now running, or null between calls;
     * cancelEnablingOrDisablingIfNeed reads it without locking.
     */
    private DeviceEnable mDeviceEnable = null;

    BluetoothConnect(Context context, BluetoothAdapter bluetoothAdapter, BluetoothDevice device, String password) {
        super(context);
        if (bluetoothAdapter == null) {
            throw new NullPointerException("bluetoothAdapter is null");
        }
        if (device == null) {
            throw new NullPointerException("bluetoothDevice is null");
        }
        mBluetoothAdapter = bluetoothAdapter;
        mBluetoothDevice = device;
        mPassword = password;

        // The channel is created once here and returned by every getChannel call, so it lives as
        // long as this connection.
        mChannel = new ChannelConnect(this);
    }

    public final BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }


    public final BluetoothAdapter getBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    @Override
    public final Channel getChannel() {
        return mChannel;
    }

    @Override
    public boolean equals(Object o) {
        // Two connections are equal when their devices report the same address, whatever the
        // subclass.
        return o instanceof BluetoothConnect && ((BluetoothConnect) o).getAddress().equals(getAddress());
    }

    @Override
    public String getAddress() {
        return mBluetoothDevice.getAddress();
    }

    @Override
    final boolean enableIfNeed() {

        // Any earlier helper still waiting is told to stop before a new helper takes its slot.
        cancelEnablingOrDisablingIfNeed();

        DeviceEnable deviceEnable = new BluetoothEnable(mContext, mBluetoothAdapter, getType());

        deviceEnable.setStateMonitor(new StateMonitor() {
            @Override
            public boolean isCancel() {
                return BluetoothConnect.this.isCancel();
            }
        });

        mDeviceEnable = deviceEnable;

        try {
            return deviceEnable.enableIfNeed();
        } finally {
            // Clears the slot only if it still holds this call's helper, so a helper set by a
            // later call stays in place.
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
                return BluetoothConnect.this.isCancel();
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
        // Returns false when no call is running; otherwise reports whether the helper was mid-wait
        // and got cancelled.
        return deviceEnable != null && deviceEnable.cancelEnablingOrDisablingIfNeed();
    }

    @Override
    boolean disable() {
        return mBluetoothAdapter.disable();
    }

    @Override
    boolean enable() {
        return mBluetoothAdapter.enable();
    }

    @Override
    boolean removeBond() {
        // A device that is not bonded counts as already unbonded, so the method returns true
        // without any call.
        if (mBluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
            return true;
        }
        try {
            boolean result = BluetoothUtil.removeBond(mBluetoothDevice);
            LogAgent.i(TAG, result ? "removeBond succeed" : "removeBond failed");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            LogAgent.w(TAG, "removeBond error");
        }
        // Reached only when the reflective call throws; the failure is logged and reported as
        // false.
        return false;
    }


    final BroadcastReceiver registerPairReceiver() {

        BroadcastReceiver bondReceiver = null;

        // Without a password nothing is registered and null is returned, which
        // unregisterPairReceiver accepts as a no-op.
        if (mPassword != null) {

            bondReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                        BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // Pairing broadcasts for other devices are ignored. For this one the PIN
                        // is set before createBond is requested, and any exception is printed
                        // rather than thrown out of the receiver.
                        if (btDevice.getAddress().equals(mBluetoothDevice.getAddress())) {
                            try {
                                BluetoothUtil.setPin(mBluetoothDevice, mPassword);
                                BluetoothUtil.createBond(mBluetoothDevice);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
            mContext.registerReceiver(bondReceiver, intentFilter);

        }
        return bondReceiver;
    }

    final void unregisterPairReceiver(BroadcastReceiver pairReceiver) {

        if (pairReceiver == null) {
            return;
        }

        mContext.unregisterReceiver(pairReceiver);
    }

}
