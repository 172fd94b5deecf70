/*
 * Static Bluetooth helpers. They check whether an address is among the adapter's bonded devices,
 * validate addresses, and test BLE support by OS level and by device feature. They also call the
 * BluetoothDevice methods createBond, createRfcommSocket, removeBond and setPin by name through
 * reflection. The reflective helpers pass any lookup or invocation exception up to the caller as a
 * plain Exception.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.Set;

public class BluetoothUtil {


    public static int getPairedState(BluetoothAdapter bluetoothAdapter, String address) {
        // Returns BOND_BONDED only for a valid address found in the bonded set. A null adapter, an
        // invalid address or no match all give BOND_NONE, and BOND_BONDING is never returned.
        if (bluetoothAdapter != null && checkBluetoothAddress(address)) {
            Set<BluetoothDevice> pairedSet = bluetoothAdapter.getBondedDevices();
            if (pairedSet != null) {
                for (BluetoothDevice device : pairedSet) {
                    if (device.getAddress().equals(address)) {
                        return BluetoothDevice.BOND_BONDED;
                    }
                }
            }
        }
        return BluetoothDevice.BOND_NONE;
    }

    /**
     * 判断蓝牙地址是否有效
     *
     * @param address 蓝牙地址
     * @return true:有效 false:错误
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean checkBluetoothAddress(String address) {
        return BluetoothAdapter.checkBluetoothAddress(address);
    }

    /**
     * 软件是否支持BLE蓝牙
     *
     * @return boolean 是否支持
     */
    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "WeakerAccess"})
    public static boolean isSoftwareSupportBLE() {
        // JELLY_BEAN_MR2 is API level 18, the first level whose SDK offers the BLE APIs.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * 检查硬件是否支持BLE蓝牙
     *
     * @param context Context
     * @return boolean 是否支持
     */
    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "WeakerAccess"})
    public static boolean isHardwareSupportBLE(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 与指定蓝牙设备配对
     *
     * @param bluetoothDevice 蓝牙设备实例
     * @return boolean 配对请求是否成功
     * @throws Exception 执行异常
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean createBond(BluetoothDevice bluetoothDevice) throws Exception {
        Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
        return (Boolean) createBondMethod.invoke(bluetoothDevice);
    }

    /**
     * Opens an RFCOMM socket on the given channel number rather than by service UUID.
     */
    public static BluetoothSocket createRfcommSocket(BluetoothDevice bluetoothDevice, int channel) throws Exception {
        Method clientMethod = BluetoothDevice.class.getMethod("createRfcommSocket", int.class);
        return (BluetoothSocket) clientMethod.invoke(bluetoothDevice, channel);
    }

    /**
     * 取消配对
     *
     * @param bluetoothDevice 蓝牙设备实例
     * @return boolean 取消是否成功
     * @throws Exception 执行异常
     */
    public static boolean removeBond(BluetoothDevice bluetoothDevice) throws Exception {
        Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
        return (Boolean) removeBondMethod.invoke(bluetoothDevice);
    }

    public static boolean setPin(BluetoothDevice bluetoothDevice, String value) throws Exception {
        // Looked up with getDeclaredMethod, unlike the other helpers. The PIN is passed as the
        // string's bytes in the platform default charset, and a null value throws
        // NullPointerException before any call.
        Method setPinMethod = BluetoothDevice.class.getDeclaredMethod("setPin", byte[].class);
        return (Boolean) setPinMethod.invoke(bluetoothDevice, new Object[]{value.getBytes()});
    }

}
