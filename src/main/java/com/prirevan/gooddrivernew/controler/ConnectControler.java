/*
 * Turns a stored USER_VEHICLE into what the OBD layer needs. It builds an ObdDevice with address,
 * password, port and type, and a VehicleParams bundle of identity, private, config and setting
 * values. It then picks a scanner or connection class by the device type. Types 2 and 3 scan with
 * the BLE scanner when the phone supports it, but only type 3 connects over BLE; type 2 connects
 * like type 1 through the classic Bluetooth connection, and type 4 uses the Wi-Fi connection.
 * Callers typically build the device and params from the vehicle first, then request a scanner or
 * connection with them.
 */
package com.prirevan.gooddrivernew.controler;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.DICT_VEHICLE_NEW;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.params.UV_COMMON_JSON_INNER;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_CONNECT;
import com.prirevan.gooddrivernew.obd.connect.BluetoothUtil;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnectBLE;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnectBluetooth;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnectWifi;
import com.prirevan.gooddrivernew.obd.connect.DeviceScan;
import com.prirevan.gooddrivernew.obd.connect.DeviceScanBLE;
import com.prirevan.gooddrivernew.obd.connect.DeviceScanBluetooth;
import com.prirevan.gooddrivernew.obd.model.ObdDevice;
import com.prirevan.gooddrivernew.obd.model.VehicleParams;
import com.prirevan.gooddrivernew.obd.params.VehicleConfigParams;
import com.prirevan.gooddrivernew.obd.params.VehiclePrivateParams;
import com.prirevan.gooddrivernew.obd.params.VehicleSettingParams;
import com.prirevan.gooddrivernew.task.web.AppErrorLogAddTask;
import com.prirevan.gooddrivernew.tools.LogHelper;

/**
 * 蓝牙连接控制器类
 */
public class ConnectControler {

    /**
     * 获取蓝牙扫描模式
     */
    public static DeviceScan getDeviceScan(Context context, ObdDevice obdDevice) {
        // Stays null when the phone has no Bluetooth adapter or the type is unknown, so callers
        // must handle a null scanner.
        DeviceScan obdScan = null;
        if (obdDevice == null) {
            throw new NullPointerException("obdDevice is null");
        } else {
            // Android returns null here on hardware without Bluetooth.
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            switch (obdDevice.getType()) {
                case 1:
                    if (mBluetoothAdapter != null)
                        obdScan = new DeviceScanBluetooth(context, mBluetoothAdapter, obdDevice.getAddress());
                    break;
                // Types 2 and 3 prefer the BLE scanner when both the OS and the hardware support
                // BLE, and only that scanner gets setRestart(true). Otherwise they fall back to
                // classic scanning.
                case 2:
                case 3:
                    if (mBluetoothAdapter != null) {
                        //若手机支持蓝牙扫描模式
                        if (BluetoothUtil.isSoftwareSupportBLE() && BluetoothUtil.isHardwareSupportBLE(context)) {
                            obdScan = new DeviceScanBLE(context, mBluetoothAdapter, obdDevice.getAddress());
                            obdScan.setRestart(true);
                        } else//否则用经典模式
                            obdScan = new DeviceScanBluetooth(context, mBluetoothAdapter, obdDevice.getAddress());
                    }
                    break;
                // Types -1 and 4 throw instead of returning null, so callers must not request a
                // scanner for a Wi-Fi device.
                case -1:
                case 4:
                    throw new UnsupportedOperationException("type " + obdDevice.getType() + " no support scan");
                // Unknown types are only logged, and the method returns null.
                default:
                    Log.e("getDeviceScan", "illegal type " + obdDevice.getType());
                    break;

            }
            return obdScan;
        }
    }

    /**
     * 获取蓝牙连接模式
     */
    public static DeviceConnect getDeviceConnect(Context context, ObdDevice obdDevice, VehicleParams vehiParams) {
        // Null is returned for type -1, an invalid address, a missing adapter, missing BLE support
        // and unknown types.
        DeviceConnect deviceConnect = null;
        BluetoothAdapter mBluetoothAdapter;
        // There is no explicit null check here, so a null obdDevice fails at getType with a
        // NullPointerException.
        switch (obdDevice.getType()) {
            case -1:
                break;
            case 1:
            case 2:
                // Android accepts only uppercase colon-separated addresses such as
                // 00:11:22:AA:BB:CC. A lowercase or malformed address skips the connection
                // silently and yields null.
                if (BluetoothAdapter.checkBluetoothAddress(obdDevice.getAddress())) {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null)
                        deviceConnect = new DeviceConnectBluetooth(context, mBluetoothAdapter, mBluetoothAdapter.getRemoteDevice(obdDevice.getAddress()), obdDevice.getPassword(), obdDevice.getPort());
                    else
                        LogHelper.write("该设备没有蓝牙");
                }
                break;
            // The Wi-Fi connection uses only the address and port; it skips address validation and
            // does not need the Bluetooth adapter.
            case 4:
                deviceConnect = new DeviceConnectWifi(context, obdDevice.getAddress(), obdDevice.getPort());
                break;
            case 3:
                if (BluetoothAdapter.checkBluetoothAddress(obdDevice.getAddress())) {
                    //若手机支持蓝牙4.0
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter != null) {
                        if (BluetoothUtil.isSoftwareSupportBLE() && BluetoothUtil.isHardwareSupportBLE(context)) {
                            // On bad data this subclass looks up the vehicle by the uv id in its
                            // params and, if one is found, posts an error log with the elapsed
                            // time, e.g. costTime 250 gives "0x00:250毫秒". The lookup relies on
                            // setVehicleParams below having run before the callback fires.
                            deviceConnect = new DeviceConnectBLE(context, mBluetoothAdapter, mBluetoothAdapter.getRemoteDevice(obdDevice.getAddress()), obdDevice.getPassword()) {
                                @Override
                                protected void onReceiveErrorData(long costTime) {
                                    USER_VEHICLE uv = VehicleControler.getVehicleById(getVehicleParams().getUvId());
                                    if (uv != null) {
                                        new AppErrorLogAddTask(getContext(), uv, AppErrorLogAddTask.ERROR_CODE_BAD_DATA_ZERO, "0x00:" + costTime + "毫秒").start();
                                    }
                                }

                            };
                        } else {
                            LogHelper.write("手机不支持蓝牙4.0，当前手机系统版本号" + Build.VERSION.SDK_INT);
                        }
                    } else
                        LogHelper.write("该设备没有蓝牙");
                }
                break;
            default:
                Log.e("getDeviceConnect", "illegal type " + obdDevice.getType());
                break;
        }
        // The params are attached after construction, so every non-null connection carries them.
        if (deviceConnect != null)
            deviceConnect.setVehicleParams(vehiParams);
        return deviceConnect;
    }

    /**
     * Returns null for a null vehicle. The start-stop mode here takes one of three values: 0 when
     * no dictionary entry exists, 1 when DVN_START_STOP is 1, and -1 for any other value, e.g. 2
     * gives -1.
     */
    public static VehicleParams getVehicleParams(USER_VEHICLE uv) {
        if (uv == null) return null;

        VehicleParams vehicleParams = new VehicleParams();
        vehicleParams.setUId(uv.getU_ID());
        vehicleParams.setUvId(uv.getUV_ID());
        vehicleParams.setDvnId(uv.getDVN_ID());
        vehicleParams.setBrand(uv.getDB_NAME());
        vehicleParams.setSeries(uv.getDVS_NAME());
        vehicleParams.setType(uv.getDV_MODEL());
        vehicleParams.setVehiclePrivateParams(getVehiclePrivateParams(uv.getUV_COMMON_JSON_INNER()));
        vehicleParams.setVehicleConfigParams(getVehicleConfigParams(uv));
        // The settings are read with the global MainApp.mApp context, not a caller-supplied one.
        vehicleParams.setVehicleSettingParams(getVehicleSettingParams(MainApp.mApp, uv));

        DICT_VEHICLE_NEW dict_VEHICLE_NEW = VehicleDataControler.getDICT_VEHICLE_NEW(uv);
        vehicleParams.setStartStopMode(dict_VEHICLE_NEW != null ? (dict_VEHICLE_NEW.getDVN_START_STOP() == 1 ?
                1 : -1) : 0);
        return vehicleParams;
    }

    private static VehicleSettingParams getVehicleSettingParams(Context context, USER_VEHICLE uv) {
        if (uv == null) return null;

        UVS_CONNECT uvsConnect = UVS_CONNECT.getUvsConnect(context, uv);

        VehicleSettingParams vehicleSettingParams = new VehicleSettingParams();
        vehicleSettingParams.setAutoClose(uvsConnect.isCloseBluetooth());
        vehicleSettingParams.setRunOnBackground(uvsConnect.isDrivingOnBackground());
        vehicleSettingParams.setAllProtocol(uvsConnect.isUseAllProtocol());

        vehicleSettingParams.setMixPower(uvsConnect.isMixPower());

        vehicleSettingParams.setStartStopMode(uvsConnect.getStartStopMode());
        // A user mode of 0 defers to the dictionary, which here passes DVN_START_STOP through
        // unchanged, or -1 when there is no entry. The mapping in getVehicleParams differs from
        // this one.
        if (uvsConnect.getStartStopMode() == 0) {
            DICT_VEHICLE_NEW dict_VEHICLE_NEW = VehicleDataControler.getDICT_VEHICLE_NEW(uv);
            vehicleSettingParams.setStartStopMode(dict_VEHICLE_NEW == null ? -1 : dict_VEHICLE_NEW.getDVN_START_STOP());
        }

        vehicleSettingParams.setFastOut(uvsConnect.isFastOut());

        // The rule time is converted from minutes to milliseconds, e.g. 5 becomes 300000. When the
        // rule is off, the setter is not called at all.
        if (uvsConnect.isAutoConnectRule()) {
            vehicleSettingParams.setAutoConnectRuleTime(uvsConnect.getAutoConnectRuleTime() * 60 * 1000);
        }

        return vehicleSettingParams;
    }


    /**
     * Has no null check on uv; its only caller, getVehicleParams, has already rejected null.
     */
    private static VehicleConfigParams getVehicleConfigParams(USER_VEHICLE uv) {
        VehicleConfigParams uvDeviceInfo = new VehicleConfigParams();
        // Command scanning is requested only when the vehicle has no stored supported-command
        // value. Any non-null value disables it.
        uvDeviceInfo.setScanCommand(uv.getUV_SUPPORT_COMMAND() == null);

        uvDeviceInfo.setProtocol(uv.getProtocol());
        uvDeviceInfo.setSpeedAdjust(VehicleDataControler.getCommonJson(uv).getUV_SPEED_ADJUST());
        return uvDeviceInfo;
    }

    /**
     * Returns null for a null string or when parsing yields null, and the VehicleParams then
     * carries null private params.
     */
    private static VehiclePrivateParams getVehiclePrivateParams(String uv_common) {
        if (uv_common == null) return null;

        UV_COMMON_JSON_INNER uvCommon = (UV_COMMON_JSON_INNER) new UV_COMMON_JSON_INNER().parseJson(uv_common);
        if (uvCommon == null) return null;

        VehiclePrivateParams uvOtherParams = new VehiclePrivateParams();
        uvOtherParams.setVssType(uvCommon.getUV_VSS_DIVISOR());
        uvOtherParams.setNoDataCount(uvCommon.getUV_MAX_NODATA_COUNT());
        uvOtherParams.setFuelCalMode(uvCommon.getUV_SUPPORT_MODE());
        uvOtherParams.setTimeOutMode(uvCommon.getUV_ATST());
        // Boolean flags are encoded as 1 for true and -1 for false.
        uvOtherParams.setTroubleCodeMode(uvCommon.isRead03() ? 1 : -1);
        uvOtherParams.setCheckWithOneMode(uvCommon.isUV_CHECK_WITH_ONE() ? 1 : -1);
        // This flag is inverted: it is 1 when checkSafeKey returns false.
        uvOtherParams.setUpdateSkipSafeKey(!uvCommon.checkSafeKey() ? 1 : -1);
        uvOtherParams.setFlags(uvCommon.getFlags());

        uvOtherParams.setSupportCommands(uvCommon.getConfigCommandList());

        return uvOtherParams;
    }

    /**
     * Returns null when either the vehicle or its DEVICE is missing.
     */
    public static ObdDevice getObdDevice(USER_VEHICLE uv) {
        if (uv == null) return null;

        DEVICE device = uv.getDEVICE();
        if (device == null) return null;

        ObdDevice obdDevice = new ObdDevice();
        obdDevice.setAddress(device.getD_MAC_ADDRESS());
        obdDevice.setPassword(device.getD_MAC_PASSWORD());
        obdDevice.setPort(device.getD_PORT());
        // P_MODULE 1 maps to type 1, 3 maps to 3, and every other value maps to 2. This path
        // therefore never produces type -1 or 4.
        switch (device.getP_MODULE()) {
            case 1:
                obdDevice.setType(1);
                break;
            case 3:
                obdDevice.setType(3);
                break;
            default:
                obdDevice.setType(2);
                break;
        }
        return obdDevice;
    }

}
