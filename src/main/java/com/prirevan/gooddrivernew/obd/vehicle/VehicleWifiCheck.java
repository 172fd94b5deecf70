/*
 * Probes a connected OBD device for the mode-1 commands it answers and picks a fuel calculation
 * mode from them. It then writes the supported PIDs back into the device as a high-priority group
 * and a low-priority group using AT commands. The entry point is startStudyObdInit, which connects
 * directly if the stored address is valid and scans for one otherwise. onConnect first connects
 * the device, then the vehicle, and once both succeed it runs the instance start on a new thread.
 * mState, guarded by mStateLock, holds one run at a time: start moves it from NONE to DOING, stop
 * moves it from DOING to CANCELING, and start resets it to NONE at the end.
 */
package com.prirevan.gooddrivernew.obd.vehicle;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.prirevan.gooddriver.util.ErrorHandler;
import com.prirevan.gooddrivernew.controler.ConnectControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_OBD;
import com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1;
import com.prirevan.gooddrivernew.model.bean.obd.exception.DataATException;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.command.ConnectManager;
import com.prirevan.gooddrivernew.obd.command.FUEL_CAL_MODE;
import com.prirevan.gooddrivernew.obd.command.G5_AT_AUTORUN;
import com.prirevan.gooddrivernew.obd.command.G5_AT_PID_1;
import com.prirevan.gooddrivernew.obd.command.G5_AT_PID_2;
import com.prirevan.gooddrivernew.obd.command.G5_AT_RPID;
import com.prirevan.gooddrivernew.obd.connect.BluetoothUtil;
import com.prirevan.gooddrivernew.obd.connect.ConnectError;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.obd.exception.CanceledChannelException;
import com.prirevan.gooddrivernew.obd.exception.ChannelIOException;
import com.prirevan.gooddrivernew.obd.exception.ChannelTimeOutException;
import com.prirevan.gooddrivernew.obd.manager.ScanManager;
import com.prirevan.gooddrivernew.obd.model.ObdDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 优驾5 OBD配置模式
 */
public class VehicleWifiCheck extends VehicleChannelImpl {

    /**
     * Prefixes log lines and also names the worker thread created in the static start.
     */
    private static final String TAG = "VehicleWifiCheck";

    /**
     * _WriteLog goes to LogAgent's written log, while logDebug sends TAG-tagged debug output.
     */
    private static void _WriteLog(String msg) {
        LogAgent.writeLog(msg);
    }

    private static void logDebug(String msg) {
        LogAgent.d(TAG, msg);
    }

    public VehicleWifiCheck(DeviceConnect deviceConnect) {
        super(deviceConnect);
    }

    /**
     * Returns true as soon as the state is anything but DOING, so a stop call turns this true
     * mid-run; it is also true before start and after the run ends.
     */
    @Override
    protected boolean isCancel() {
        return mState != STATE_DOING;
    }

    /**
     * NONE means idle, DOING means running and CANCELING means a stop was requested; every read
     * and write of mState outside isCancel takes mStateLock.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_DOING = STATE_NONE + 1;
    private static final int STATE_CANCELING = STATE_DOING + 1;
    private int mState = STATE_NONE;
    private final Object mStateLock = new Object();

    /**
     * Only a running check can be cancelled; an idle or already-canceling object returns false. It
     * does not wait for the run to finish, because start itself puts the state back to NONE.
     */
    @Override
    public boolean stop() {
        synchronized (mStateLock) {
            if (mState == STATE_DOING) {
                mState = STATE_CANCELING;
                return true;
            } else return false;
        }
    }

    @Override
    public boolean isDoing() {
        synchronized (mStateLock) {
            return mState == STATE_DOING;
        }
    }

    /**
     * Runs the whole check on the calling thread. It returns false only when another run is active
     * or a cancel is still pending; otherwise it returns true, even if the check failed, since
     * every exception is caught and logged.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public boolean start() {
        _WriteLog(TAG + " start study");
        synchronized (mStateLock) {
            // Checking and setting the state under one lock stops two concurrent calls from both
            // running.
            if (mState != STATE_NONE) return false;
            mState = STATE_DOING;
        }

        try {
            _WriteLog("扫描obd支持命令，计算油耗方案");
            // Mode -1 sends each command once with withOne=false and no retry.
            List<OBD_MODE1> modes = scanSupportCommands(OBD_MODE1.getCommandList(), -1);

            // A null result means fuel cannot be calculated from these commands, so only the list
            // is logged and nothing is written to the device.
            FUEL_CAL_MODE fuelCalMode = FUEL_CAL_MODE.getMode(modes);
            if (fuelCalMode != null) {
                logCommands(modes, true);

                FUEL_CAL_MODE setFuelCalMode = null;
                // The vehicle's stored support mode, 1 to 5, maps to the matching FUEL_CAL_MODE;
                // any other value leaves setFuelCalMode null.
                USER_VEHICLE vehicle = VehicleControler.getVehicleById(getDeviceConnect().getVehicleParams().getUvId());
                switch (VehicleDataControler.getInnerCommonJson(vehicle).getUV_SUPPORT_MODE()) {
                    case 1:
                        setFuelCalMode = FUEL_CAL_MODE.FUEL_CAL_MODE1;
                        break;
                    case 2:
                        setFuelCalMode = FUEL_CAL_MODE.FUEL_CAL_MODE2;
                        break;
                    case 3:
                        setFuelCalMode = FUEL_CAL_MODE.FUEL_CAL_MODE3;
                        break;
                    case 4:
                        setFuelCalMode = FUEL_CAL_MODE.FUEL_CAL_MODE4;
                        break;
                    case 5:
                        setFuelCalMode = FUEL_CAL_MODE.FUEL_CAL_MODE5;
                        break;
                }
                // The stored mode wins only if checkMode accepts it for the supported commands.
                // For example, a stored value of 3 replaces the detected mode only when
                // checkMode(modes, FUEL_CAL_MODE3) is true; otherwise the detected mode is kept.
                fuelCalMode = FUEL_CAL_MODE.checkMode(modes, setFuelCalMode) ? setFuelCalMode : fuelCalMode;

                List<OBD_MODE1> commands1 = new ArrayList<>();
                List<OBD_MODE1> commands2 = new ArrayList<>();
                setSupportCommandsByMode(modes, fuelCalMode, commands1, commands2);

                // PIDs are concatenated in scan order with no separator, forming the single string
                // each AT PID command carries.
                StringBuilder pids1Builder = new StringBuilder();
                for (DATA_BUS_OBD mode : commands1) {
                    pids1Builder.append(((OBD_MODE1) mode).getPid());
                }

                StringBuilder pids2Builder = new StringBuilder();
                for (DATA_BUS_OBD mode : commands2) {
                    pids2Builder.append(((OBD_MODE1) mode).getPid());
                }

                // Autorun is switched off before the PID lists are rewritten and switched back on
                // only after both are written; an exception in between leaves it off.
                sendCommand(G5_AT_AUTORUN.getCommand(false));
                _WriteLog("设置高优先级OBD命令");
                G5_AT_PID_1 at_pid_1 = new G5_AT_PID_1(pids1Builder.toString());
                // The high-priority list is sent up to 10 times and stops at the first attempt the
                // device accepts.
                for (int k = 0; k < 10; k++) {
                    sendCommand(at_pid_1);
                    _WriteLog(at_pid_1.getMessage());
                    if (at_pid_1.isSupport())
                        break;
                }
                // If all 10 attempts fail, RPID is sent and its reply logged before throwing, so
                // the low-priority list and the autorun re-enable are skipped.
                if (!at_pid_1.isSupport()) {
                    G5_AT_RPID at_rpid = new G5_AT_RPID();
                    sendCommand(at_rpid);
                    _WriteLog(at_rpid.getMessage());
                    throw new DataATException(at_pid_1);
                }

                _WriteLog("设置低优先级OBD命令");
                G5_AT_PID_2 at_pid_2 = new G5_AT_PID_2(pids2Builder.toString());
                sendCommand(at_pid_2);
                _WriteLog(at_pid_2.getMessage());
                sendCommand(G5_AT_AUTORUN.getCommand(true));

            } else logCommands(modes, false);
        } catch (Exception e) {
            // Errors from sendCommand, such as cancel, timeout or IO, end up here as well as
            // DataATException; they are logged and never rethrown.
            e.printStackTrace();
            _WriteLog(TAG + ErrorHandler.getErrorMessage(e));
        } finally {
            // The connection is released on every path, success or failure.
            ConnectManager.getInstance().release();
        }

        // The state resets after release so the object can run again, which also clears a pending
        // CANCELING.
        synchronized (mStateLock) {
            mState = STATE_NONE;
        }

        logDebug("stop");
        return true;
    }

    /**
     * 扫描支持的命令
     *
     * @param commandList OBD命令列表
     * @param mode        扫描方式：-1 只以 withOne=false 发送；1 以 withOne=true 发送，类型261不支持时再以 withOne=false 重试；其他值 withOne=true 不支持时再以 withOne=false 重试
     * @return 返回支持的命令列表
     */
    private List<OBD_MODE1> scanSupportCommands(List<OBD_MODE1> commandList, int mode)
            throws CanceledChannelException, ChannelTimeOutException, ChannelIOException {
        // Each command object carries its own reply, so the same instance goes into the result
        // with the withOne setting it matched under. Commands are sent one at a time; an exception
        // aborts the scan and discards the partial list.
        List<OBD_MODE1> supports = new ArrayList<>();
        for (OBD_MODE1 command : commandList) {
            switch (mode) {
                case -1:
                    command.setWithOne(false);
                    sendCommand(command);
                    _WriteLog(command.getMessage());
                    if (command.isSupport()) supports.add(command);
                    break;
                // With mode 1, only a command of type 261 gets a second try with withOne=false;
                // other unsupported commands are dropped after one send.
                case 1:
                    command.setWithOne(true);
                    sendCommand(command);
                    _WriteLog(command.getMessage());
                    if (command.isSupport()) supports.add(command);
                    else if (command.getType() == 261) {
                        //不支持时以 withOne=false 重试
                        command.setWithOne(false);
                        sendCommand(command);
                        _WriteLog(command.getMessage());
                        if (command.isSupport()) supports.add(command);
                    }
                    break;
                // Any other mode retries every unsupported command once with withOne=false, so a
                // command is sent at most twice.
                default:
                    command.setWithOne(true);
                    sendCommand(command);
                    _WriteLog(command.getMessage());
                    if (command.isSupport()) {
                        supports.add(command);
                    } else {
                        //不支持时以 withOne=false 重试
                        command.setWithOne(false);
                        sendCommand(command);
                        _WriteLog(command.getMessage());
                        if (command.isSupport()) supports.add(command);
                    }
                    break;
            }
        }
        return supports;
    }

    /**
     * Fills the two output lists according to the type table for the given mode; a mode not listed
     * here leaves both lists untouched.
     */
    private static void setSupportCommandsByMode(List<OBD_MODE1> supportCommands, FUEL_CAL_MODE mode,
                                                 List<OBD_MODE1> commands1, List<OBD_MODE1> commands2) {
        switch (mode) {
            case FUEL_CAL_MODE1:
                // Types in this table go to the high-priority list. The other modes differ only in
                // a few entries: mode 2 drops 272, mode 3 adds 267 and 271, mode 4 adds 360 and
                // 367, and mode 5 adds 267 and 360.
                int[] modeSupport1 = new int[]{260, 262, 263,
                        268, 269, 272,
                        273, 308, 316,
                        323, 329};
                splitCommandList(supportCommands, modeSupport1, commands1, commands2);
                break;
            case FUEL_CAL_MODE2:
                int[] modeSupport2 = new int[]{260, 262, 263,
                        268, 269,
                        273, 308, 316,
                        323, 329};
                splitCommandList(supportCommands, modeSupport2, commands1, commands2);
                break;
            case FUEL_CAL_MODE3:
                int[] modeSupport3 = new int[]{260, 262, 263,
                        267, 268, 269, 271,
                        273, 308, 316,
                        323, 329};
                splitCommandList(supportCommands, modeSupport3, commands1, commands2);
                break;
            case FUEL_CAL_MODE4:
                int[] modeSupport4 = new int[]{260, 262, 263,
                        268, 269,
                        273, 308, 316,
                        323, 329, 360, 367};
                splitCommandList(supportCommands, modeSupport4, commands1, commands2);
                break;
            case FUEL_CAL_MODE5:
                int[] modeSupportHJD = new int[]{260, 262, 263,
                        267, 268, 269, 360,
                        273, 308, 316,
                        323, 329};
                splitCommandList(supportCommands, modeSupportHJD, commands1, commands2);
                break;
        }
    }

    /**
     * Each supported command lands in exactly one list, in the original order. For example,
     * supported types 260, 265 and 308 with the mode-1 table give commands1 = 260 and 308, and
     * commands2 = 265.
     */
    private static void splitCommandList(List<OBD_MODE1> supportCommands, int[] modes, List<OBD_MODE1> commands1, List<OBD_MODE1> commands2) {
        for (OBD_MODE1 command : supportCommands) {
            boolean isBreak = false;
            for (int mode : modes) {
                if (command.getType() == mode) {
                    commands1.add(command);
                    isBreak = true;
                    break;
                }
            }

            if (!isBreak)
                commands2.add(command);
        }
    }

    /**
     * Joins the command strings with ';'. The builder stays null for an empty list, and that
     * selects the "no supported commands" message when support is false.
     */
    private static void logCommands(List<OBD_MODE1> supportCommands, boolean support) {
        StringBuilder builder = null;
        for (OBD_MODE1 command : supportCommands) {
            if (builder == null) {
                builder = new StringBuilder();
            } else {
                builder.append(";");
            }
            builder.append(command.getCommand());
        }

        if (support)
            _WriteLog(TAG + " " + "支持的命令为：" + builder);
        else if (builder != null)
            _WriteLog(TAG + " " + "不支持油耗计算，支持的命令为：" + builder);
        else
            _WriteLog(TAG + " " + "不支持油耗计算，没有支持的命令");
    }

    //开始扫描并计算数据支持性

    public static void startStudyObdInit(final Context context, final USER_VEHICLE vehicle) {
        // A phone without a Bluetooth adapter only gets a debug log and nothing else happens.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            logDebug("您的手机不支持蓝牙，无法使用优驾盒子");
            return;
        }
        // If the vehicle has no OBD device, the method returns without logging.
        final ObdDevice obdDevice = ConnectControler.getObdDevice(vehicle);
        if (obdDevice == null) return;

        _WriteLog("开始学习优驾5车型数据");

        // A valid stored address connects straight away; otherwise a scan must find the address
        // first.
        if (BluetoothUtil.checkBluetoothAddress(obdDevice.getAddress()))
            onConnect(context, obdDevice, vehicle);
        else onScan(context, obdDevice, vehicle);
    }

    private static void onScan(final Context context, final ObdDevice obdDevice, final USER_VEHICLE vehicle) {
        // The found address is stored on obdDevice before connecting; the list callback takes the
        // first address. isCancel returns false, so nothing here stops the scan.
        ScanManager.getInstance().startScan(ConnectControler.getDeviceScan(context, obdDevice), new ScanManager.OnScanListener() {
            @Override
            public void onScanResult(String address) {
                obdDevice.setAddress(address);
                onConnect(context, obdDevice, vehicle);
            }

            @Override
            public void onScanResult(List<String> addressList) {
                _WriteLog(TAG + "未设置MAC地址，搜索到的MAC地址为" + addressList.get(0));
                obdDevice.setAddress(addressList.get(0));
                onConnect(context, obdDevice, vehicle);
            }

            @Override
            public void onScanError(ConnectError error) {

            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
    }

    /**
     * Connection happens in two steps with one listener: device success triggers connectVehicle
     * with the same listener, and vehicle success runs the check.
     */
    private static void onConnect(Context context, ObdDevice obdDevice, USER_VEHICLE vehicle) {
        DeviceConnect deviceConnect = ConnectControler.getDeviceConnect(
                context, obdDevice, ConnectControler.getVehicleParams(vehicle));
        ConnectManager.getInstance().connectDevice(deviceConnect, new ConnectManager.OnConnectListener() {

            @Override
            public void onConnectSucceed(DeviceConnect deviceConnect) {
                VehicleConnect vehicleConnect = new VehicleConnectImpl(deviceConnect);
                ConnectManager.getInstance().connectVehicle(vehicleConnect, this);
            }

            @Override
            public void onConnectSucceed(VehicleConnect vehicleConnect) {
                vehicleConnect.getDeviceConnect().lock();
                start(vehicleConnect.getDeviceConnect());
            }

            @Override
            public void onConnectState(int state) {

            }

            @Override
            public void onConnectFailed(ConnectError e) {

            }

            @Override
            public boolean isCancel() {
                return false;
            }
        });
    }

    /**
     * A fresh instance is made for every call, so its state never blocks other runs. The check
     * runs on its own thread so the connect callback returns at once, and start's boolean result
     * is ignored.
     */
    public static void start(DeviceConnect deviceConnect) {
        final VehicleWifiCheck vehicleWifiCheck = new VehicleWifiCheck(deviceConnect);
        new Thread() {
            @Override
            public void run() {
                setName(TAG + " Thread");
                _WriteLog(getName() + " start");
                vehicleWifiCheck.start();
                _WriteLog(getName() + " stop");
            }
        }.start();

    }

}
