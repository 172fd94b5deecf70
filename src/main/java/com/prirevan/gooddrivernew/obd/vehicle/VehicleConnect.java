/*
 * Brings a vehicle link from idle to connected over an already opened device channel and reports
 * the outcome as a ConnectError. connect() publishes progress through ConnectStateManager, then
 * connectVehicle applies the vehicle settings, picks one of three probing paths by device
 * capability, and maps the resulting ignition code or exception to an error. Each path sends
 * adapter commands through the inherited sendCommand and reads support flags from the command
 * objects. For automatic connections, the OBD path also tries stored and standard protocols and
 * waits on battery voltage changes through CheckFireByVoltage. mState, guarded by mStateLock, lets
 * cancel() and isConnected() run while a connect is in progress, and a StateMonitor set with
 * setStateMonitor lasts for only one attempt.
 */
package com.prirevan.gooddrivernew.obd.vehicle;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;

import com.prirevan.gooddriver.util.ErrorHandler;
import com.prirevan.gooddrivernew.config.VehicleConfig;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_ALL;
import com.prirevan.gooddrivernew.model.bean.obd.command.ELM327_AT_RV;
import com.prirevan.gooddrivernew.model.bean.obd.command.ELM327_AT_SP;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE1_00_INIT;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE1_0B_MAP;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE1_0C_RPM;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE1_0D_VSS;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE1_0F_IAT;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE1_10_MAF;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE1_43_LOAD_ABS;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE1_68_IAT;
import com.prirevan.gooddrivernew.model.bean.obd.command.MODE1_6F_TCIP;
import com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1;
import com.prirevan.gooddrivernew.model.bean.obd.exception.DataATException;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.command.DEVICE_AT_RID;
import com.prirevan.gooddrivernew.obd.command.DEVICE_AT_WID;
import com.prirevan.gooddrivernew.obd.command.FUEL_CAL_MODE;
import com.prirevan.gooddrivernew.obd.command.H1_AT_SP;
import com.prirevan.gooddrivernew.obd.command.WEB_AT_ACCOFF;
import com.prirevan.gooddrivernew.obd.command.WEB_AT_RUVID;
import com.prirevan.gooddrivernew.obd.command.WEB_AT_UVID;
import com.prirevan.gooddrivernew.obd.connect.ConnectError;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnectBLE;
import com.prirevan.gooddrivernew.obd.connect.DeviceEnableBLE;
import com.prirevan.gooddrivernew.obd.connect.StateMonitor;
import com.prirevan.gooddrivernew.obd.exception.BaseChannelIOException;
import com.prirevan.gooddrivernew.obd.exception.CanceledChannelException;
import com.prirevan.gooddrivernew.obd.exception.ChannelIOException;
import com.prirevan.gooddrivernew.obd.exception.ChannelTimeOutException;
import com.prirevan.gooddrivernew.obd.exception.ChannelVoltageException;
import com.prirevan.gooddrivernew.obd.manager.ConnectStateManager;
import com.prirevan.gooddrivernew.obd.model.VehicleParams;
import com.prirevan.gooddrivernew.obd.params.VehicleConfigParams;
import com.prirevan.gooddrivernew.obd.params.VehiclePrivateParams;
import com.prirevan.gooddrivernew.obd.params.VehicleSettingParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor is package-private, so instances come only from this package; a subclass may
 * override getVehicleConnectDeviceHandler to hook key writing and activation upload.
 */
public abstract class VehicleConnect extends VehicleChannel {

    /**
     * Writes to the persistent log through LogAgent.writeLog, unlike logDebug below, which sends a
     * tagged debug line through LogAgent.d.
     */
    private static void _WriteLog(String message) {
        LogAgent.writeLog(message);
    }

    private final static String TAG = "VehicleConnect";

    private static void logDebug(String message) {
        LogAgent.d(TAG, message);
    }

    // 是否自动连接
    private final boolean isAutoConnect;
    //是否允许转速为0
    private boolean isAllowRpmZero = false;//混动或者怠速停车
    /**
     * allowRpmZero is the caller's forced switch, set by allowRpmZero(). At the start of each
     * connect, setVehicle combines it with the hybrid and start-stop settings into isAllowRpmZero,
     * and only isAllowRpmZero is read by the checks that turn a zero engine speed into a success.
     */
    private boolean allowRpmZero = false;//是否强制允许转速为0
    //是否读取所有协议
    private boolean isAllProtocol = false;
    //检测回传数据是否带有模式
    private int checkWithOneMode = 0;
    //支持的协议
    private int mSupportProtocol = -1;
    // 获取到电压值
    private List<ELM327_AT_RV> mVoltages = null;
    // 第一次获取的电压值
    private ELM327_AT_RV mFirstVoltage = null;

    // 连接中
    private static final int STATE_DOING = 1;
    // 取消连接
    private static final int STATE_CANCELING = 2;
    // 连接成功
    private static final int STATE_ON = 3;
    // 关闭连接
    private static final int STATE_NONE = 0;
    /**
     * Goes from NONE to DOING when connectVehicle starts, from DOING to CANCELING through
     * cancel(), and from DOING or CANCELING to ON or NONE when the probe returns. After an
     * exception only DOING is reset to NONE, so a cancelled attempt stays CANCELING until the next
     * connect writes DOING.
     */
    private int mState = STATE_NONE;

    /**
     * Separate from the monitor held by the synchronized connectVehicle, so cancel() and
     * isConnected() can take it while a long connect is running instead of waiting for it to
     * finish.
     */
    private final Object mStateLock = new Object();
    //车辆点火结果类型
    private static final int RESULT_NO_SUPPORT = -1;//命令不支持
    /**
     * The numeric order of these codes matters, because getVehicleStateByProtocol keeps the
     * largest value seen: OFF (-2) ranks below NO_SUPPORT (-1), which ranks below RPM_ZERO (0) and
     * ON (1).
     */
    private static final int RESULT_OFF = -2;//车辆未点火
    private static final int RESULT_ON = 1;//car点火了
    private static final int RESULT_RPM_ZERO = 0;//转速为0

    /**
     * Consulted only while mState is DOING. connectVehicle sets it back to null in its finally
     * block, so a monitor applies to a single connect attempt.
     */
    private StateMonitor mStateMonitor = null;

    /**
     * Only the auto-connect flag is fixed per instance; setVehicle reloads every other setting
     * from the vehicle parameters at each connect.
     */
    VehicleConnect(DeviceConnect deviceConnect, boolean isAutoConnect) {
        super(deviceConnect);
        this.isAutoConnect = isAutoConnect;
    }

    /**
     * Takes effect at the next connect, when setVehicle reads it, and stays set for the life of
     * the instance because nothing clears it.
     */
    public void allowRpmZero() {
        allowRpmZero = true;
    }

    public final boolean isAutoConnect() {
        return isAutoConnect;
    }

    @Override
    protected boolean isCancel() {
        // Any state other than DOING, including ON and NONE, counts as cancelled. During DOING the
        // attached monitor decides, and no monitor means not cancelled.
        if (mState == STATE_DOING) {
            return mStateMonitor != null && mStateMonitor.isCancel();
        }
        // 不在连接中，视为已取消
        return true;
    }

    /*-------------------------------------------------------- 发送命令之前 --------------------------------------------------------*/

    @Override
    protected void onBeforeSendCommand(DATA_ALL data_ALL) {
        super.onBeforeSendCommand(data_ALL);

        // checkWithOneMode comes from the private vehicle params. A value of 1 calls
        // setWithOne(true) on every OBD_MODE1 command before it is sent, -1 calls
        // setWithOne(false), and 0 or any other value leaves the command's own setting untouched.
        if (data_ALL instanceof OBD_MODE1) {
            switch (checkWithOneMode) {
                case 0:
                    break;
                case 1:
                    ((OBD_MODE1) data_ALL).setWithOne(true);
                    break;
                case -1:
                    ((OBD_MODE1) data_ALL).setWithOne(false);
                    break;
            }
        }
    }

    /**
     * 处理车辆配置
     */
    private void setVehicle(VehicleParams vehicleParams) {
        // A null parameter object leaves every flag from the previous connect in place, including
        // the timeout mode.
        if (vehicleParams == null) return;
        // 判断是否开启了某些开关
        VehicleSettingParams vehicleSettingParams = vehicleParams.getVehicleSettingParams();
        if (vehicleSettingParams != null) {
            // 判断是否是混动或者怠速停车
            int mixPowerMode = vehicleSettingParams.getMixPowerMode();
            boolean isMixPower;
            // Each switch is tri-state: -1 forces it off, 1 forces it on, and any other value
            // falls back to the flag on VehicleParams. For example, mixPowerMode -1 on a hybrid
            // vehicle still gives isMixPower false.
            if (mixPowerMode == -1) {
                // 关闭混动
                isMixPower = false;
            } else if (mixPowerMode == 1) {
                isMixPower = true;
            } else {
                // 使用原设置
                isMixPower = vehicleParams.isMixPower();
            }

            // 判斷是否是怠速停車
            int startStopMode = vehicleSettingParams.getStartStopMode();
            boolean isStartStop;
            if (startStopMode == -1) {
                // 关闭怠速停车
                isStartStop = false;
            } else if (startStopMode == 1) {
                isStartStop = true;
            } else {
                // 使用原设置
                isStartStop = vehicleParams.isStartStop();
            }
            // For example, with allowRpmZero false, isMixPower false and startStopMode 0 on a
            // vehicle whose isStartStop() is true, isAllowRpmZero becomes true, so a zero engine
            // speed later counts as ignition on.
            isAllowRpmZero = allowRpmZero || isMixPower || isStartStop;

            // 判断是否获取所有协议
            isAllProtocol = vehicleSettingParams.isAllProtocol();
        } else {
            // 使用原设置
            isAllowRpmZero = allowRpmZero || vehicleParams.isMixPower() || vehicleParams.isStartStop();
            // Without setting params the all-protocol scan is off, which limits CheckFireByVoltage
            // to a single candidate protocol.
            isAllProtocol = false;
        }

        // 获取私有设置
        VehiclePrivateParams vehiclePrivateParams = vehicleParams.getVehiclePrivateParams();
        // Both the with-one mode and the timeout mode fall back to 0 when no private params exist,
        // so values from an earlier vehicle do not carry over.
        if (vehiclePrivateParams == null) {
            // 默认
            checkWithOneMode = 0;
            setTimeOutMode(0);
        } else {
            checkWithOneMode = vehiclePrivateParams.getCheckWithOneMode();
            setTimeOutMode(vehiclePrivateParams.getTimeOutMode());
        }
    }

    /**
     * 保存车辆支持的协议
     */
    private boolean saveProtocol(int protocol) {
        // Writes the protocol into the in-memory config params, which getVehicleStateByProtocol
        // consults when nothing valid is stored. It also writes it into VehicleConfig keyed by the
        // vehicle's uvId, which is read first on the next connect; the boolean is the result of
        // that second write.
        VehicleConfigParams vehicleConfigParams = getVehicleParams().getVehicleConfigParams();
        if (vehicleConfigParams != null) {
            vehicleConfigParams.setProtocol(protocol);
        }
        return VehicleConfig.setProtocol(getContext(), getVehicleParams().getUvId(), protocol);
    }

    /**
     * mSupportProtocol starts at -1 and is only ever overwritten, never reset at a connect, so
     * after a failed attempt it may still hold a value from an earlier probe.
     */
    public int getSupportProtocol() {
        return mSupportProtocol;
    }

    /**
     * 取消连接
     */
    public boolean cancel() {
        // Only flips DOING to CANCELING and returns true. When no connect is running, or one is
        // already being cancelled, it returns false and changes nothing.
        synchronized (mStateLock) {
            if (mState == STATE_DOING) {
                mState = STATE_CANCELING;
                return true;
            }
            return false;
        }
    }

    /**
     * 是否连接了
     */
    public boolean isConnected() {
        synchronized (mStateLock) {
            // Needs both the logical ON state and a live device link, so a device that dropped
            // after the handshake reports false even while mState is still ON.
            return mState == STATE_ON && getDeviceConnect().isConnected();
        }
    }

    /**
     * 获取电压数据
     */
    public List<ELM327_AT_RV> getVoltages() {
        // Voltages are stored only when the voltage-based ignition check ran, and they are reset
        // to null at each connect, so a connect that succeeded without that check also returns
        // null here.
        if (isConnected()) return mVoltages;
        return null;
    }

    //当电压过低时仍然获取电压的方法
    public List<ELM327_AT_RV> getVoltagesCaseLowVoltage() {
        // Skips the connection test, so the samples published when a voltage drop ended in a
        // channel failure can still be read after the connect has failed.
        return mVoltages;
    }

    /**
     * 获取电压结果
     */
    public ELM327_AT_RV getVoltage() {
        // Set only by the OBD path, and only when one of up to three voltage reads succeeded; it
        // stays null after the H1 or web path.
        return mFirstVoltage;
    }

    /*-------------------------------------------------------- 连接 --------------------------------------------------------*/

    public ConnectError connect() {
        return connectWithState();
    }

    /**
     * A null error means connected and is reported as STATE_VEHICLE_ON. The four channel and
     * voltage failures share STATE_VEHICLE_ERROR, and CanceledException reaches the caller without
     * any state notification.
     */
    private ConnectError connectWithState() {
        // 通知开始连接车辆
        ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_VEHICLE_START);
        ConnectError connectError = connectVehicle();
        if (connectError == null) {
            // 连接车辆成功
            ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_VEHICLE_ON);
        } else {
            // 连接车辆失败
            switch (connectError) {
                case VehicleNoSupport:
                    ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_VEHICLE_NO_SUPPORT);
                    break;
                case VehicleRPMZero:
                    ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_VEHICLE_RPM_ZERO);
                    break;
                case VehicleOff:
                    ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_VEHICLE_OFF);
                    break;
                case ChannelDataFormatException:
                case ChannelTimeOutException:
                case VehicleVoltageLow:
                case ChannelIOException:
                    ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_VEHICLE_ERROR);
                    break;
            }
        }
        return connectError;
    }

    /**
     * The method monitor serializes whole connect attempts on one instance, while mStateLock
     * guards only the state changes.
     */
    private synchronized ConnectError connectVehicle() {
        PowerManager.WakeLock wakeLock = null;
        synchronized (mStateLock) {
            // A second call on a live connection returns success at once, without resetting the
            // voltages or probing the vehicle again.
            if (mState == STATE_ON) {
                return null;
            }

            mState = STATE_DOING;
        }
        // Cleared before probing so that readings from a previous attempt are never returned for
        // this one. setVehicle must run before any command, because it sets the timeout mode and
        // the with-one flag that onBeforeSendCommand applies.
        mVoltages = null;
        mFirstVoltage = null;
        setVehicle(getVehicleParams());
        // Only automatic connections take a partial wake lock, since their probe can loop for an
        // unbounded time; the hashCode in the tag gives each instance its own lock name.
        if (isAutoConnect()) {
            PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG + hashCode());
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
        try {
            int current;
            // isDeviceSupport(4) is checked before isDeviceSupport(6), so a device reporting both
            // takes the H1 path; devices reporting neither use the protocol-selecting OBD path.
            if (isDeviceSupport(4)) {
                current = getVehicleStateH1();
            } else if (isDeviceSupport(6)) {
                current = getVehicleStateWeb();
            } else {
                current = getVehicleStateObd();
            }

            // Only RESULT_ON leads to ON. This assignment also overrides a CANCELING state set
            // while the probe was finishing.
            synchronized (mStateLock) {
                if (current == RESULT_ON) {
                    mState = STATE_ON;
                } else {
                    mState = STATE_NONE;
                }
            }
            // An unknown code is reported as VehicleOff, the same as RESULT_OFF.
            switch (current) {
                case RESULT_NO_SUPPORT:
                    return ConnectError.VehicleNoSupport;
                case RESULT_RPM_ZERO:
                    return ConnectError.VehicleRPMZero;
                case RESULT_ON:
                    return null;
                case RESULT_OFF:
                default:
                    return ConnectError.VehicleOff;
            }
        } catch (Exception e) {
            logDebug(e.getMessage() + "");
            _WriteLog("VehicleConnect " + e);

            // Only DOING is reset here. ON cannot be present, because it is set only after the
            // probe returns, and a CANCELING state is kept.
            synchronized (mStateLock) {
                if (mState == STATE_DOING) {
                    mState = STATE_NONE;
                }
            }

            // DataATException is thrown when the adapter rejects a protocol command; of all the
            // exceptions handled here, only this one closes the device link.
            if (e instanceof DataATException) {
                getDeviceConnect().close();
                return ConnectError.ChannelDataFormatException;
            } else if (e instanceof CanceledChannelException) {
                return ConnectError.CanceledException;
            } else if (e instanceof ChannelTimeOutException) {
                return ConnectError.ChannelTimeOutException;
            } else if (e instanceof ChannelVoltageException) {
                return ConnectError.VehicleVoltageLow;
            } else {
                // Any exception outside the known channel types is logged with full detail through
                // ErrorHandler and then reported as a generic ChannelIOException.
                if (!(e instanceof ChannelIOException)) {
                    _WriteLog(ErrorHandler.getErrorMessage(e));
                }
                return ConnectError.ChannelIOException;
            }
        } finally {
            setStateMonitor(null);
            // The lock is not reference counted, so acquiring it again with a 2000 ms timeout
            // turns the open-ended hold into one that ends two seconds later instead of releasing
            // it at once.
            if (wakeLock != null) wakeLock.acquire(2000);
        }
    }

    //H1使用
    private int getVehicleStateH1() throws Exception {
        // Skips protocol selection and calls getVehicleStateAfterSendProtocol with init false,
        // which uses the H1_AT_SP query; only the first round is logged.
        int state = RESULT_NO_SUPPORT;
        try {
            // Timeouts are ignored on the channel for the whole probe, and the finally block
            // restores them even when an exception escapes.
            getDeviceConnect().getChannel().setIgnoreTimeOut(true);
            state = getVehicleStateAfterSendProtocol(false, true);
            if (state == RESULT_RPM_ZERO && isAllowRpmZero) {
                state = RESULT_ON;
            }
            // For automatic connections the query repeats until the result is ON or an allowed
            // zero speed. The only other way out of the loop is an exception thrown by
            // sendCommand.
            if (state != RESULT_ON && isAutoConnect()) {
                while (state != RESULT_ON) {
                    state = getVehicleStateAfterSendProtocol(false, false);
                    if (state == RESULT_RPM_ZERO && isAllowRpmZero) {
                        state = RESULT_ON;
                    }
                }
            }
            onVehicleStateResult(state);
        } finally {
            getDeviceConnect().getChannel().setIgnoreTimeOut(false);
        }
        return state;
    }

    //web使用
    private int getVehicleStateWeb() throws Exception {
        int state = RESULT_NO_SUPPORT;
        try {
            // Reads the device version, then writes the vehicle id and the close time before
            // querying ignition. The timeout switch is turned on only after the version read, so
            // that read still uses normal timeouts.
            readWebDeviceVersion();
            getDeviceConnect().getChannel().setIgnoreTimeOut(true);
            setWebDeviceVehicleId(true);
            setWebDeviceCloseTime(true);
            state = getVehicleStateAfterSendProtocol(false, true);
            if (state == RESULT_RPM_ZERO && isAllowRpmZero) {
                state = RESULT_ON;
            }
            if (state != RESULT_ON && isAutoConnect()) {
                while (state != RESULT_ON) {
                    state = getVehicleStateAfterSendProtocol(false, false);
                    if (state == RESULT_RPM_ZERO && isAllowRpmZero) {
                        state = RESULT_ON;
                    }
                }
            }
            onVehicleStateResult(state);
        } finally {
            getDeviceConnect().getChannel().setIgnoreTimeOut(false);
        }
        return state;
    }

    //常规obd使用
    private int getVehicleStateObd() throws Exception {
        // Sets up the data format, reads the battery voltage and probes protocols; for automatic
        // connections it then waits on a voltage change, and any protocol that succeeds is
        // persisted.
        initDataFormat();
        ELM327_AT_RV mAT_RV = new ELM327_AT_RV(); // 第一次获取的电压值，用来做点火点不着
        // The same command object is resent up to three times and stops at the first supported
        // reply. It is passed to CheckFireByVoltage even when all three reads failed, and in that
        // case the voltage check never sees a curve.
        for (int tryNumber = 0; tryNumber < 3; tryNumber++) {
            sendCommand(mAT_RV);
            // 写入日志
            _WriteLog(mAT_RV.getFormatMessage());
            if (mAT_RV.isSupport()) {// 获取电压成功
                mFirstVoltage = mAT_RV;
                break;
            }
        }
        int vehicleState = getVehicleStateByProtocol();
        if (vehicleState == RESULT_RPM_ZERO && isAllowRpmZero) {
            vehicleState = RESULT_ON;
        }
        // Manual connections report the failure straight away; automatic ones block in checkFire,
        // which returns normally only after ignition is seen.
        if (vehicleState != RESULT_ON && isAutoConnect()) {
            try {
                // Auto reconnect is switched off on the device during the voltage wait and
                // switched back on in the finally block, even on failure.
                getDeviceConnect().setAutoReconnect(false);
                new CheckFireByVoltage(mAT_RV).checkFire();
            } catch (Exception e) {
                if (e instanceof ChannelTimeOutException) {
                    // 超时时按需重启蓝牙
                    DeviceConnect connect = getDeviceConnect();
                    // On a timeout over BLE, the Bluetooth adapter is restarted unless private
                    // params exist and return false from restartBluetooth. The exception is
                    // rethrown in every case.
                    if (connect instanceof DeviceConnectBLE) {
                        VehiclePrivateParams vehiclePrivateParams = connect.getVehicleParams().getVehiclePrivateParams();
                        if (vehiclePrivateParams == null || vehiclePrivateParams.restartBluetooth()) {
                            new DeviceEnableBLE(getContext(), ((DeviceConnectBLE) connect).getBluetoothAdapter()).reStart();
                        }
                    }
                }
                throw e;
            } finally {
                getDeviceConnect().setAutoReconnect(true);
            }
            // checkFire returns only on ON or on an allowed zero speed, so reaching this line
            // means the state is ON.
            vehicleState = RESULT_ON;
        }
        // Only a successful connect stores mSupportProtocol, so a vehicle's saved protocol is
        // whichever one last led to ON.
        if (vehicleState == RESULT_ON) {
            // 保存该车成功的协议
            saveProtocol(mSupportProtocol);
        }
        onVehicleStateResult(vehicleState);
        return vehicleState;
    }

    /*-------------------------------------------------------- 获取车辆状态的结果处理 --------------------------------------------------------*/

    //车辆状态结果处理
    private void onVehicleStateResult(int vehicleState) throws CanceledChannelException, ChannelIOException, ChannelTimeOutException {
        // On success, a non-simulated device goes through the handler's key step. Any other result
        // closes the device link, so every non-ON state returned from a probe path comes with a
        // closed link.
        if (vehicleState == RESULT_ON) {
            if (!getDeviceConnect().isTypeSimulation()) {
                VehicleConnectDeviceHandler vehicleConnectDeviceHandler = getVehicleConnectDeviceHandler();
                if (vehicleConnectDeviceHandler != null) {
                    boolean writeDeviceKey = true;

                    // Only a two-element array triggers the WID write followed by the RID read,
                    // both built from keys[0]. Null or any other length skips both commands and
                    // reports false to handleResult.
                    String[] keys = vehicleConnectDeviceHandler.getSafeKeyIfUnWritten();
                    if (keys != null && keys.length == 2) {
                        DEVICE_AT_WID wid = new DEVICE_AT_WID(keys[0]);
                        sendCommand(wid);
                        // 写入日志
                        _WriteLog(TAG + wid.getFormatMessage());

                        DEVICE_AT_RID rid = new DEVICE_AT_RID(keys[0]);
                        sendCommand(rid);
                        // 写入日志
                        _WriteLog(TAG + rid.getFormatMessage());
                    } else {
                        writeDeviceKey = false;
                    }
                    vehicleConnectDeviceHandler.handleResult(writeDeviceKey);
                }
            }
        } else {
            getDeviceConnect().close();
        }
    }

    /*-------------------------------------------------------- 根据协议获取车辆状态 --------------------------------------------------------*/

    private int getVehicleStateByProtocol() throws CanceledChannelException, ChannelIOException, ChannelTimeOutException, DataATException {
        // Builds an ordered protocol list, then sends each protocol and queries the vehicle. It
        // stops at the first ON or zero-speed result and otherwise returns the best state seen.
        List<ELM327_AT_SP> protocols = new ArrayList<ELM327_AT_SP>();
        int protocolValue = VehicleConfig.getProtocol(getContext(), getVehicleParams().getUvId());
        // A valid value stored in VehicleConfig for this uvId wins. Otherwise the config params
        // supply the value, and -1 is used when they are missing.
        if (!ELM327_AT_SP.checkProtocol(protocolValue)) {
            // 未保存该车辆的协议
            VehicleConfigParams vehicleConfigParams = getVehicleParams().getVehicleConfigParams();
            if (vehicleConfigParams == null) {
                protocolValue = -1;
            } else {
                protocolValue = vehicleConfigParams.getProtocol();
            }
        }
        // A null result means no saved protocol, and mSupportProtocol then keeps its old value.
        ELM327_AT_SP savedProtocol = ELM327_AT_SP.getProtocol(protocolValue);
        if (savedProtocol != null) {
            mSupportProtocol = protocolValue;
            _WriteLog("保存的协议为" + savedProtocol.getProtocol());
        }
        // Automatic connections try exactly one protocol: the saved one, or protocol 0. Manual
        // ones try the saved protocol first, then the standard OBD list, with protocol 0 at the
        // end unless the saved protocol already is 0.
        if (isAutoConnect()) {
            protocols.add(savedProtocol == null ? ELM327_AT_SP.getProtocol(0) : savedProtocol);
        } else {
            protocols.addAll(ELM327_AT_SP.getObdProtocols());
            if (savedProtocol != null) {
                // 保存过该车的协议，则将该协议放到第一个，如果不是自动协议，则在末尾加入自动协议
                protocols.add(0, savedProtocol);
                if (savedProtocol.getProtocol() != 0) {
                    protocols.add(ELM327_AT_SP.getProtocol(0));
                }
            } else {
                protocols.add(ELM327_AT_SP.getProtocol(0));
            }
        }
        int vehicleState = RESULT_OFF;// 车辆最终状态
        int realVehicleState; // 实际获取到的车辆状态
        for (ELM327_AT_SP protocol : protocols) {
            sendProtocol(protocol);
            // 发送协议成功
            int state = getVehicleStateAfterSendProtocol(true, true);

            realVehicleState = state;
            // For example, results NO_SUPPORT (-1) and then OFF (-2) over two protocols leave
            // vehicleState at -1, so the caller reports VehicleNoSupport rather than VehicleOff.
            if (state > vehicleState) {
                vehicleState = state;
            }
            // The first ON or zero-speed result wins and records its protocol. Zero speed is
            // returned unchanged, and the caller decides whether it counts as ON.
            switch (realVehicleState) {
                case RESULT_NO_SUPPORT:
                case RESULT_OFF:
                    break;
                case RESULT_RPM_ZERO:
                    //同协议在怠速有限流时
                    mSupportProtocol = protocol.getProtocol();
                    return RESULT_RPM_ZERO;
                case RESULT_ON:
                    mSupportProtocol = protocol.getProtocol();
                    return RESULT_ON;
            }
        }
        return vehicleState;
    }

    /**
     * 发送协议，设备不支持该协议时抛出异常
     */
    private void sendProtocol(ELM327_AT_SP protocol) throws CanceledChannelException, ChannelIOException, ChannelTimeOutException, DataATException {
        // A rejected protocol throws DataATException, which aborts the whole protocol loop rather
        // than moving on to the next entry. The 200 ms pause follows only an accepted protocol,
        // and an interrupt during it is printed and ignored.
        sendCommand(protocol);
        // 写入日志
        _WriteLog(protocol.getFormatMessage());

        // 判断是否支持该协议
        if (!protocol.isSupport()) {
            throw new DataATException(protocol);
        }

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回值为车辆的状态
     *
     * @param init     是否在查询车辆状态前需要初始化列表项
     * @param writeLog 是否要写入日志
     * @throws CanceledChannelException channel取消异常
     * @throws ChannelTimeOutException  channel超时异常
     */
    private int getVehicleStateAfterSendProtocol(boolean init, boolean writeLog)
            throws CanceledChannelException, ChannelTimeOutException, ChannelIOException {
        // 解析车辆列表
        if (init) {
            // With init true, MODE1_00_INIT runs first, and an unsupported reply returns
            // RESULT_OFF without sending further commands.
            MODE1_00_INIT mode1_00 = new MODE1_00_INIT();
            sendCommand(mode1_00);
            // 写入日志
            if (writeLog) _WriteLog(mode1_00.getFormatMessage());

            // 判断该车是否支持协议
            if (!mode1_00.isSupport()) {
                return RESULT_OFF;
            }
        } else {
            // 使用简单的h1检测
            H1_AT_SP commandH1 = new H1_AT_SP();
            // Without init, H1_AT_SP both reports ignition and supplies the protocol number, which
            // is stored in mSupportProtocol before any further check.
            sendCommand(commandH1);
            // 写入日志
            if (writeLog) _WriteLog(commandH1.getFormatMessage());

            if (!commandH1.isFireOn()) {
                return RESULT_OFF;
            }

            mSupportProtocol = commandH1.getProtocol();
        }

        // 获取车速
        MODE1_0D_VSS vss = new MODE1_0D_VSS();
        // Speed support is required, then engine speed support, then at least one fuel calculation
        // mode; missing any of these gives RESULT_NO_SUPPORT.
        sendCommand(vss);
        // 写入日志
        if (writeLog) _WriteLog(vss.getFormatMessage());

        if (vss.isSupport()) {
            // 车辆支持车速信息
            MODE1_0C_RPM rpm = new MODE1_0C_RPM();
            sendCommand(rpm);
            // 写入日志
            if (writeLog) _WriteLog(rpm.getFormatMessage());

            // Modes are tried in the order 1, 5, 3, 4, 2, and the first supported one ends the
            // search. The result depends only on the engine speed read earlier: for example, 0
            // gives RESULT_RPM_ZERO and 780 gives RESULT_ON.
            if (rpm.isSupport()) {
                // 找到个公式，然后结束
                // 0.判断该车是否使用第一套计算公式
                if (isModeSupport(FUEL_CAL_MODE.FUEL_CAL_MODE1, writeLog)) {
                    return getResultByRpm(rpm.getValue());
                }
                // 0.判断该车是否使用第五套计算公式
                if (isModeSupport(FUEL_CAL_MODE.FUEL_CAL_MODE5, writeLog)) {
                    return getResultByRpm(rpm.getValue());
                }
                // 1.判断该车是否使用第三套计算公式
                if (isModeSupport(FUEL_CAL_MODE.FUEL_CAL_MODE3, writeLog)) {
                    return getResultByRpm(rpm.getValue());
                }
                // 2.判断该车是否使用第四套计算公式
                if (isModeSupport(FUEL_CAL_MODE.FUEL_CAL_MODE4, writeLog)) {
                    return getResultByRpm(rpm.getValue());
                }
                // 3.判断该车是否使用第二套计算公式
                if (isModeSupport(FUEL_CAL_MODE.FUEL_CAL_MODE2, writeLog)) {
                    return getResultByRpm(rpm.getValue());
                }
            }
        }

        return RESULT_NO_SUPPORT;
    }

    //设置车辆id
    private void setWebDeviceVehicleId(boolean writeLog) throws CanceledChannelException, ChannelTimeOutException, ChannelIOException {
        // 判断设备中是否存在该车辆
        WEB_AT_RUVID ruvid = new WEB_AT_RUVID();
        // Reads the id stored in the device and writes this vehicle's uvId only when it differs. A
        // write the device accepts also triggers the activation upload through the handler, whose
        // default does nothing.
        sendCommand(ruvid);
        // 写入日志
        if (writeLog) _WriteLog(ruvid.getFormatMessage());
        if (ruvid.getVehicleId() != getVehicleParams().getUvId()) {
            // 设置车辆
            WEB_AT_UVID uvid = new WEB_AT_UVID(getVehicleParams().getUvId());
            sendCommand(uvid);
            // 写入日志
            if (writeLog) _WriteLog(uvid.getFormatMessage());

            if (uvid.isSupport()) {
                VehicleConnectDeviceHandler vehicleConnectDeviceHandler = getVehicleConnectDeviceHandler();
                if (vehicleConnectDeviceHandler != null) {
                    // 上传车辆激活数据
                    vehicleConnectDeviceHandler.uploadDeviceActiveId();
                }
            }
        } else {
            _WriteLog("读取到相同的车辆id，不需要再发送设置车辆id的指令");
        }
    }

    //设置关闭时间
    private void setWebDeviceCloseTime(boolean writeLog) throws CanceledChannelException, ChannelTimeOutException, ChannelIOException {
        WEB_AT_ACCOFF webAccoff;
        // Hybrid or start-stop vehicles get 180 instead of 30 as the close time argument.
        if (isNeedSetLongCloseTime()) {
            // 如果属于混动车或者怠速停车的车，则使用较长的关闭时间
            webAccoff = new WEB_AT_ACCOFF(180);
        } else {
            webAccoff = new WEB_AT_ACCOFF(30);
        }
        sendCommand(webAccoff);
        // 写入日志
        if (writeLog) _WriteLog(webAccoff.getFormatMessage());
    }

    /**
     * 是否是需要较长停留时间的车
     */
    private boolean isNeedSetLongCloseTime() {
        // Resolves the same tri-state settings as setVehicle but ignores the forced allowRpmZero
        // flag, so calling allowRpmZero() alone does not lengthen the close time.
        VehicleSettingParams vehicleSettingParams = getVehicleParams().getVehicleSettingParams();
        if (vehicleSettingParams != null) {
            int mixPowerMode = vehicleSettingParams.getMixPowerMode();
            boolean isMixPower;
            if (mixPowerMode == -1) {
                // 关闭混动
                isMixPower = false;
            } else if (mixPowerMode == 1) {
                isMixPower = true;
            } else {
                // 使用原设置
                isMixPower = getVehicleParams().isMixPower();
            }

            int startStopMode = vehicleSettingParams.getStartStopMode();
            boolean isStartStop;
            if (startStopMode == -1) {
                // 关闭怠速停车
                isStartStop = false;
            } else if (startStopMode == 1) {
                isStartStop = true;
            } else {
                // 使用原设置
                isStartStop = getVehicleParams().isStartStop();
            }
            return isMixPower || isStartStop;
        } else {
            // 使用原设置
            return getVehicleParams().isMixPower() || getVehicleParams().isStartStop();
        }
    }

    /**
     * 直接判断
     *
     * @throws CanceledChannelException
     * @throws ChannelTimeOutException
     */
    private boolean isModeSupport(FUEL_CAL_MODE fuelCalMode, boolean writeLog)
            throws CanceledChannelException, ChannelTimeOutException, ChannelIOException {
        // A mode counts as supported only when every command it needs is supported. The second
        // command is sent only after the first succeeds, and unknown modes return false.
        switch (fuelCalMode) {
            case FUEL_CAL_MODE1: { // 使用0x10作为流量计算的车辆
                MODE1_10_MAF mode1_10 = new MODE1_10_MAF();
                sendCommand(mode1_10);
                // 写入日志
                if (writeLog) _WriteLog(mode1_10.getFormatMessage());
                return mode1_10.isSupport();
            }
            case FUEL_CAL_MODE2: { // 使用0x43作为流量计算的车辆
                MODE1_43_LOAD_ABS mode1_43 = new MODE1_43_LOAD_ABS();
                sendCommand(mode1_43);
                // 写入日志
                if (writeLog) _WriteLog(mode1_43.getFormatMessage());
                return mode1_43.isSupport();
            }
            // Mode 3 needs both MODE1_0B_MAP and MODE1_0F_IAT, mode 4 needs MODE1_68_IAT and
            // MODE1_6F_TCIP, and mode 5 needs MODE1_0B_MAP and MODE1_68_IAT.
            case FUEL_CAL_MODE3: { // 使用0x0B作为流量计算的车辆
                MODE1_0B_MAP mode1_0B = new MODE1_0B_MAP();
                sendCommand(mode1_0B);
                // 写入日志
                if (writeLog) _WriteLog(mode1_0B.getFormatMessage());
                if (mode1_0B.isSupport()) {
                    // 支持mode1_0B的情况下，再查询0x0f
                    MODE1_0F_IAT mode1_0F = new MODE1_0F_IAT();
                    sendCommand(mode1_0F);
                    // 写入日志
                    if (writeLog) _WriteLog(mode1_0F.getFormatMessage());
                    return mode1_0F.isSupport();
                }
                return false;
            }
            case FUEL_CAL_MODE4: { // 使用0x68作为流量计算的车辆
                MODE1_68_IAT mode1_68 = new MODE1_68_IAT();
                sendCommand(mode1_68);
                // 写入日志
                if (writeLog) _WriteLog(mode1_68.getMessage());

                if (mode1_68.isSupport()) {
                    // 使用0x68支持的状态下，再判断一下0x6f
                    MODE1_6F_TCIP mode1_6F = new MODE1_6F_TCIP();
                    sendCommand(mode1_6F);
                    // 写入日志
                    if (writeLog) _WriteLog(mode1_6F.getMessage());
                    return mode1_6F.isSupport();
                }
                return false;
            }
            case FUEL_CAL_MODE5: { // 使用0x0B 0x68作为流量计算的车辆
                MODE1_0B_MAP mode1_1B = new MODE1_0B_MAP();
                sendCommand(mode1_1B);
                // 写入日志
                if (writeLog) _WriteLog(mode1_1B.getFormatMessage());
                if (mode1_1B.isSupport()) {
                    // 使用0x0B支持的情况下，再判断下0x68支持不
                    MODE1_68_IAT mode1_68 = new MODE1_68_IAT();
                    sendCommand(mode1_68);
                    // 写入日志
                    if (writeLog) _WriteLog(mode1_68.getMessage());
                    return mode1_68.isSupport();
                }
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * 设置连接状态监听
     *
     * @param stateMonitor 用于判断是否取消连接
     */
    public void setStateMonitor(StateMonitor stateMonitor) {
        // Has to be set before each connect for cancellation through the monitor to work, because
        // connectVehicle clears it when it finishes.
        mStateMonitor = stateMonitor;
    }

    /**
     * Package-private and overridable. The default returns a fresh handler that offers no keys and
     * whose hooks do nothing.
     */
    VehicleConnectDeviceHandler getVehicleConnectDeviceHandler() {
        return new VehicleConnectDeviceHandler();
    }

    /**
     * 根据转速获取最后结果
     *
     * @param rpm 转速
     */
    private static int getResultByRpm(float rpm) {
        // Compares the float exactly with zero, so only a reading of 0 counts as stopped; any
        // positive value, even a fraction, means running.
        return rpm == 0 ? RESULT_RPM_ZERO : RESULT_ON;
    }

    /*-------------------------------------------------------- 根据电压判断是否点火 --------------------------------------------------------*/

    // 电压点火检测
    private class CheckFireByVoltage {

        /**
         * 获取到的电压对象的集合
         */
        private final List<ELM327_AT_RV> mAT_RVs;

        /**
         * 保存的协议
         */
        private final ELM327_AT_SP mProtocol;
        /**
         * 第一次获取的电压
         */
        private ELM327_AT_RV mFirst;
        /**
         * 待检测的协议列表
         */
        private final List<ELM327_AT_SP> mProtocols;

        /**
         * Stamps the first reading with the current elapsed time and keeps it as the baseline
         * sample only when it was supported, so the history starts empty after three failed reads.
         */
        CheckFireByVoltage(ELM327_AT_RV first) {
            this.mFirst = first;
            mAT_RVs = new ArrayList<ELM327_AT_RV>();
            mFirst.setSystemTime(SystemClock.elapsedRealtime());
            if (mFirst.isSupport()) {
                mAT_RVs.add(mFirst);
            }
            mProtocols = new ArrayList<ELM327_AT_SP>();
            // Taken from mSupportProtocol as it stands when the check starts, which may be the
            // saved protocol or one that answered with zero speed. It is null when that value maps
            // to no protocol.
            mProtocol = ELM327_AT_SP.getProtocol(getSupportProtocol());
            // With the all-protocol setting, the list follows the manual scan order of
            // getVehicleStateByProtocol; otherwise it holds only the known protocol or protocol 0.
            if (isAllProtocol) {
                // 需要读取所有的协议
                mProtocols.addAll(ELM327_AT_SP.getObdProtocols());
                if (mProtocol != null) {
                    // 将该车的协议放在第一位
                    mProtocols.add(0, mProtocol);
                    if (mProtocol.getProtocol() != 0) {
                        // 在末尾加入自适应协议
                        mProtocols.add(ELM327_AT_SP.getProtocol(0));
                    }
                } else {
                    // 用户未设置，使用自适应协议
                    mProtocols.add(ELM327_AT_SP.getProtocol(0));
                }
            } else {
                if (mProtocol != null) {
                    mProtocols.add(mProtocol);
                } else {
                    mProtocols.add(ELM327_AT_SP.getProtocol(0));
                }
            }
        }

        /**
         * 通过电压变化检测车辆是否点火
         */
        void checkFire() throws DataATException, CanceledChannelException, ChannelTimeOutException, ChannelVoltageException, ChannelIOException {
            // 只有一个协议
            boolean isOneProtocol = mProtocols.size() == 1;
            // With a single candidate, its number is recorded at once and the loop below does not
            // send it to the adapter.
            if (isOneProtocol) {
                // 使用了保存的协议
                mSupportProtocol = mProtocols.get(0).getProtocol();
            }
            // 连接车辆
            boolean executed = false;
            boolean hasVoltageList = false;
            long lastProcessTime = 0;
            ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_VEHICLE_CHECK);
            _WriteLog("自动连接，开始读取电压");
            // Loops until ignition is seen; the only other way out is an exception from a command
            // or from readVoltages.
            while (true) {
                // Until a voltage curve appears, every round spends up to 20 seconds watching
                // voltages. After the first curve, a new 20-second watch starts only once 60
                // seconds have passed since the previous one, and the rounds in between only poll
                // the vehicle.
                if (!executed) { // 未出现电压曲线，则一直检测
                    lastProcessTime = SystemClock.elapsedRealtime();
                    hasVoltageList = readVoltages(1000 * 20);
                    executed = hasVoltageList;
                } else {
                    long offTime = SystemClock.elapsedRealtime() - lastProcessTime;
                    if (offTime >= 1000 * 60) { // 超过60秒
                        lastProcessTime = SystemClock.elapsedRealtime();
                        hasVoltageList = readVoltages(1000 * 20);
                    }
                }
                ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_VEHICLE_CHECK);
                // 从保存的协议开始
                List<ELM327_AT_SP> protocols = new ArrayList<ELM327_AT_SP>();
                // A curve triggers a full scan, with the known protocol first and protocol 0 last,
                // and forces every entry to be sent. hasVoltageList keeps its last value between
                // watches, so every round after a curve repeats the full scan until a later watch
                // sees none.
                if (hasVoltageList) {
                    _WriteLog("出现电压曲线");
                    protocols.addAll(ELM327_AT_SP.getObdProtocols());
                    // 判断是否需要将保存的协议插入到队头
                    if (mProtocol != null) {
                        protocols.add(0, mProtocol);
                        if (mProtocol.getProtocol() != 0) {
                            // 在末尾加入自适应协议
                            protocols.add(ELM327_AT_SP.getProtocol(0));
                        }
                    } else {
                        // 用户未设置，使用自适应协议
                        protocols.add(ELM327_AT_SP.getProtocol(0));
                    }
                    isOneProtocol = false;
                } else {
                    // Without a curve, a locked single protocol is queried again through
                    // mSupportProtocol, falling back to protocol 0; otherwise the constructor's
                    // candidate list is reused.
                    if (isOneProtocol) {
                        ELM327_AT_SP protocol = ELM327_AT_SP.getProtocol(mSupportProtocol);
                        if (protocol == null) {
                            protocol = ELM327_AT_SP.getProtocol(0);
                        }
                        protocols.add(protocol);
                    } else {
                        protocols.addAll(mProtocols);
                    }
                }

                for (ELM327_AT_SP protocol : protocols) {
                    // 协议已确定时不再重复发送
                    if (!isOneProtocol) {
                        isOneProtocol = protocols.size() == 1;
                        sendProtocol(protocol);
                    }
                    int state = getVehicleStateAfterSendProtocol(true, false);

                    switch (state) {
                        case RESULT_ON:
                            // 已连接
                            mSupportProtocol = protocol.getProtocol();
                            mVoltages = mAT_RVs;
                            return;
                        // A zero speed that is not allowed locks the scan onto this protocol. It
                        // is recorded, ConnectStateManager is told RPM zero, and isOneProtocol
                        // ends the round, so later rounds query only this protocol.
                        case RESULT_RPM_ZERO:
                            if (isAllowRpmZero) {
                                mSupportProtocol = protocol.getProtocol();
                                mVoltages = mAT_RVs;
                                return;
                            }
                            // 未允许转速为0，则提示车辆转速为0
                            mSupportProtocol = protocol.getProtocol();
                            ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_VEHICLE_RPM_ZERO);
                            isOneProtocol = true;
                            break;
                        // Off or unsupported results only notify ConnectStateManager, and the scan
                        // moves on to the next protocol.
                        case RESULT_OFF:
                        case RESULT_NO_SUPPORT:
                            ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_VEHICLE_OFF);
                            break;
                    }

                    if (isOneProtocol) { // 协议已确定
                        break;
                    }
                }
            }
        }

        /**
         * A voltage change counts only when it exceeds SKIP_RANGE, and a reading above MAX_VALUE
         * ends the recovery wait in readLastValues.
         */
        private static final float SKIP_RANGE = 1.5f; // 波动范围
        private static final float MAX_VALUE = 14f; // 正常状态的最大值
        /**
         * Caps the sample history; when trimming, readCurrentVoltage drops the oldest samples
         * first.
         */
        private static final int MAX_COUNT = 80;

        /**
         * Returns true only for a drop of more than SKIP_RANGE below the first reading, followed
         * by a rise of more than SKIP_RANGE above the lowest sampled value, all within maxTime. An
         * unsupported first reading returns false at once.
         */
        private boolean readVoltages(long maxTime) throws CanceledChannelException, ChannelTimeOutException, ChannelVoltageException, ChannelIOException {
            if (!mFirst.isSupport()) return false;

            long lastProcessTime = SystemClock.elapsedRealtime(), now;
            float lowValue, curValue;
            boolean hasLowValue = false;

            lowValue = MAX_VALUE; // 假定初始值为可能的最大值

            try {
                while (true) {
                    now = SystemClock.elapsedRealtime();
                    if (now - lastProcessTime >= maxTime) { // 时间到，已查询足够长时间，不管电压是多少
                        return false;
                    }
                    ELM327_AT_RV rv = readCurrentVoltage(true);
                    if (rv.isSupport()) {
                        if (!hasLowValue) {
                            // For example, a first reading of 12.6 and a current one of 10.9
                            // differ by 1.7, more than 1.5, so a drop is recorded; a reading of
                            // 11.5 differs by 1.1 and is ignored.
                            if (mFirst.getValue() - rv.getValue() > SKIP_RANGE) { // 波动还不够的时候，不能拿前车值相比较
                                lowValue = rv.getValue(); // 实际的低压值，因为要做多次采集
                                // Ten more samples refine the minimum, so a deeper dip right after
                                // the first low reading becomes the baseline for the rise.
                                for (int i = 0; i < 10; i++) {
                                    ELM327_AT_RV rv2 = readCurrentVoltage(true);
                                    if (rv2.isSupport()) {
                                        if (rv2.getValue() < lowValue) {
                                            lowValue = rv2.getValue();
                                        }
                                    }
                                }

                                // Moving lastProcessTime back by half of maxTime leaves only half
                                // the window, 10 of 20 seconds here, for the voltage to recover.
                                hasLowValue = true;
                                // 重置计时，剩余一半时间用来等待电压回升
                                lastProcessTime = SystemClock.elapsedRealtime() - maxTime / 2;
                            }
                        } else {
                            // For example, a low of 10.5 and a reading of 12.1 differ by 1.6 and
                            // end the watch with true. If that reading is still below 14, more
                            // samples are collected for up to three seconds first.
                            if (rv.getValue() - lowValue > SKIP_RANGE) {
                                if (rv.getValue() < MAX_VALUE) readLastValues(1000 * 3);
                                return true;
                            }
                        }
                    }
                }
            } catch (BaseChannelIOException e) {
                // A channel failure after a drop becomes ChannelVoltageException, and the history
                // is published through mVoltages; before any drop, the original timeout or IO
                // exception is rethrown.
                if (hasLowValue) {
                    _WriteLog("点火时掉电，蓄电池老化？？？");
                    mVoltages = mAT_RVs; // 记录数值
                    throw new ChannelVoltageException(e.getMessage());
                } else {
                    if (e instanceof ChannelTimeOutException) {
                        throw (ChannelTimeOutException) e;
                    } else {
                        throw (ChannelIOException) e;
                    }
                }
            }
        }

        /**
         * Keeps sampling until a reading exceeds MAX_VALUE or maxTime has passed. It never trims
         * the history, so the list can grow beyond MAX_COUNT until the next trimmed read.
         */
        private void readLastValues(long maxTime) throws CanceledChannelException, ChannelTimeOutException, ChannelIOException {
            ELM327_AT_RV rv;
            long timeStart = SystemClock.elapsedRealtime(), now;
            while (true) {
                now = SystemClock.elapsedRealtime();
                if (now - timeStart >= maxTime) {
                    break;
                }
                rv = readCurrentVoltage(false);
                if (rv.isSupport()) {
                    // 已获取到相对高压
                    if (rv.getValue() > MAX_VALUE) {
                        break;
                    }
                }
            }
        }

        /**
         * Every supported reading is timestamped and appended. The add flag only controls
         * trimming, which removes the oldest entries until at most MAX_COUNT remain; for example,
         * 81 entries drop to 80.
         */
        private ELM327_AT_RV readCurrentVoltage(boolean add) throws CanceledChannelException, ChannelTimeOutException, ChannelIOException {
            ELM327_AT_RV rv = new ELM327_AT_RV();
            sendCommand(rv);
            rv.setSystemTime(SystemClock.elapsedRealtime());
            if (rv.isSupport()) {
                mAT_RVs.add(rv);
                // 限制保存的电压数量
                if (add) {
                    while (mAT_RVs.size() > MAX_COUNT) {
                        mAT_RVs.remove(0);
                    }
                }
            }
            return rv;
        }
    }

    /**
     * Hooks called after a successful connect and after a vehicle id write. All defaults are
     * no-ops, so key writing and activation upload happen only in an overriding handler.
     */
    static class VehicleConnectDeviceHandler {
        //设备写key操作
        String[] getSafeKeyIfUnWritten() {
            // Null means no key is written, and handleResult receives false.
            return null;
        }

        //设备写key结果操作
        void handleResult(boolean result) {
        }

        //上传设备激活数据
        void uploadDeviceActiveId() {
        }

    }
}
