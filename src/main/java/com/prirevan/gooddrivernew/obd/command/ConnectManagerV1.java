/*
 * Keeps at most one device connection and one vehicle connection in fields guarded by mStateLock,
 * and connects each on a new background thread that reports through an OnConnectListener. Both
 * connect methods first apply a hold-off window measured from the last route time. They then claim
 * the field under the lock, run the blocking connect() outside it, and afterwards fix up the field
 * if the attempt failed, was cancelled or was replaced. A low-voltage vehicle failure stores the
 * voltage samples in the database and upload queue and latches a low-voltage flag for ten hours.
 */
package com.prirevan.gooddrivernew.obd.command;

import android.os.SystemClock;
import android.util.Log;

import com.prirevan.gooddrivernew.model.bean.obd.command.ELM327_AT_RV;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.connect.ConnectError;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.obd.connect.StateMonitor;
import com.prirevan.gooddrivernew.obd.manager.ConnectManager_;
import com.prirevan.gooddrivernew.obd.manager.ConnectStateManager;
import com.prirevan.gooddrivernew.obd.model.VehicleParams;
import com.prirevan.gooddrivernew.obd.vehicle.VehicleConnect;
import com.prirevan.gooddrivernew.sqlite.vehicle.voltage.VehicleVoltage;
import com.prirevan.gooddrivernew.sqlite.vehicle.voltage.VehicleVoltageData;
import com.prirevan.gooddrivernew.sqlite.vehicle.voltage.VoltageDatabaseAgent;
import com.prirevan.gooddrivernew.task.web.VehicleVoltageUploadStack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 连接管理者
 */
public class ConnectManagerV1 extends ConnectManager_ {
    private static final String TAG = "ConnectManager";

    private static void _WriteLog(String message) {
        LogAgent.writeLog(message);
    }
    /**
     * Hold-off length in milliseconds. A value of 0 turns the window off, and release or any
     * non-auto connect resets it to 0.
     */
    private int autoConnectRuleTime = 0;
    /**
     * Must be a SystemClock.elapsedRealtime value, because isAutoConnectRule subtracts it from
     * that clock.
     */
    private long lastRouteTime = 0;
    private boolean isVoltageTooLow = false;
    private long voltageTooLowTime = 0;

    private static void _D(String msg) {
        LogAgent.d(TAG, msg);
    }

    /**
     * Guards mDeviceConnect and mVehicleConnect; the two getters read the fields without taking
     * it.
     */
    private final Object mStateLock = new Object();
    private DeviceConnect mDeviceConnect = null;
    private VehicleConnect mVehicleConnect = null;

    /**
     * Looks only at the vehicle connection, so a connected device on its own gives false.
     */
    public boolean isConnected() {
        synchronized (mStateLock) {
            return mVehicleConnect != null && mVehicleConnect.isConnected();
        }
    }

    /**
     * Cancels the vehicle before releasing the device it may be using. It then clears the hold-off
     * and reports STATE_NONE outside the lock.
     */
    public void release() {
        synchronized (mStateLock) {
            if (mVehicleConnect != null) {
                mVehicleConnect.cancel();
                mVehicleConnect = null;
            }
            if (mDeviceConnect != null) {
                mDeviceConnect.release();
                mDeviceConnect = null;
            }
        }

        setAutoConnectRuleTime(0);
        ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_NONE);
    }
    /**
     * Drops only the vehicle connection and keeps the device. It returns true and reports
     * STATE_NONE only if a vehicle connection existed.
     */
    public boolean releaseVehicleConnect() {
        synchronized (mStateLock) {
            if (mVehicleConnect != null) {
                mVehicleConnect.cancel();
                mVehicleConnect = null;
                ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_NONE);
                return true;
            }
        }
        return false;
    }

    /**
     * True while inside the window. With a 60000 ms rule and a route at elapsed 100000, a call at
     * 130000 gives 30000 < 60000 and blocks connecting, while a call at 170000 is allowed.
     */
    private boolean isAutoConnectRule() {
        return autoConnectRuleTime > 0 && SystemClock.elapsedRealtime() - lastRouteTime < autoConnectRuleTime;
    }

    void setAutoConnectRuleTime(int autoConnectRuleTime) {
        this.autoConnectRuleTime = autoConnectRuleTime;
    }

    void setLastRouteTime(long lastRouteTime) {
        this.lastRouteTime = lastRouteTime;
    }

    boolean isVoltageTooLow() {
        // 10 * 60 * 60 * 1000 is 36000000 ms, or ten hours, which fits in an int. After that time
        // the flag reads false even though it was never cleared.
        return isVoltageTooLow && SystemClock.elapsedRealtime() - voltageTooLowTime < 10 * 60 * 60 * 1000;
    }

    void setVoltageTooLow(boolean voltageTooLow) {
        isVoltageTooLow = voltageTooLow;
        voltageTooLowTime = voltageTooLow ? SystemClock.elapsedRealtime() : 0;
    }

    /**
     * Hook run after a low-voltage vehicle failure; it is empty here so subclasses can react.
     */
    void onVoltageTooLow(DeviceConnect deviceConnect) {

    }

    /**
     * Hook run after a failed non-auto vehicle connect; it is empty here.
     */
    void onError(DeviceConnect deviceConnect, ConnectError error) {
    }

    public DeviceConnect getDeviceConnect() {
        return mDeviceConnect;
    }

    public VehicleConnect getVehicleConnect() {
        return mVehicleConnect;
    }

    /**
     * Throws on a null listener, and reports a null device as ConnectBLENoSupport. Returns true
     * only when a connect thread was started. A refusal, the hold-off and an already connected
     * device all return false; the last one reports success first.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean connectDevice(final DeviceConnect deviceConnect, final OnConnectListener onConnectListener) {
        if (onConnectListener == null) {
            throw new NullPointerException("onConnectListener is null");
        }

        if (deviceConnect == null) {
            onConnectListener.onConnectFailed(ConnectError.ConnectBLENoSupport);
            return false;
        }

        // A manual connect clears the hold-off, so only auto connects wait out the window.
        if (!deviceConnect.isAutoConnect())
            setAutoConnectRuleTime(0);

        // A blocked attempt only reports STATE_CONNECT_RULE; the listener gets no callback.
        if (isAutoConnectRule()) {
            android.util.Log.d(TAG, "自动连接控制，取消连接盒子");
            ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_CONNECT_RULE);
            return false;
        }

        final DeviceConnect target = _checkDeviceConnect(deviceConnect, onConnectListener);
        if (target == null)
            return false;

        // Lets the connection poll the listener for cancellation while connect() runs.
        target.setStateMonitor(new StateMonitor() {
            @Override
            public boolean isCancel() {
                return onConnectListener.isCancel();
            }
        });

        new Thread() {
            @Override
            public void run() {
                setName("DeviceConnect Thread");

                boolean isAutoConnect = target.isAutoConnect();

                // Only manual attempts write their start and stop to the log file.
                if (!isAutoConnect)
                    _WriteLog(getName() + " start");

                _D("start connect device");
                _connectDevice(target, onConnectListener);
                _D("stop connect device");

                if (!isAutoConnect)
                    _WriteLog(getName() + " stop");
            }
        }.start();
        return true;
    }

    /**
     * Decides under the lock whether to connect. An equal device that is already connected gets
     * its auto flag updated and an immediate success. An auto attempt while any other device is
     * held is dropped with no callback. Otherwise the old device is closed and the new one takes
     * the field. Returns null when no thread should start.
     */
    private DeviceConnect _checkDeviceConnect(final DeviceConnect deviceConnect, OnConnectListener onConnectListener) {
        synchronized (mStateLock) {
            if (mDeviceConnect != null) {
                if (mDeviceConnect.equals(deviceConnect) && mDeviceConnect.isConnected()) {
                    // 记录设备连接是否是自动连接
                    mDeviceConnect.setAutoConnect(deviceConnect.isAutoConnect());

                    // 已经连接，直接返回成功
                    onConnectListener.onConnectSucceed(mDeviceConnect);
                    return null;
                } else if (deviceConnect.isAutoConnect()) {
                    return null; //已有连接时不进行自动连接
                }
                // 关闭上次连接
                mDeviceConnect.close();
            }
            mDeviceConnect = deviceConnect;
        }
        return deviceConnect;
    }

    /**
     * State 1 is reported before the blocking connect(), which runs outside the lock so other
     * calls are not held up.
     */
    private void _connectDevice(DeviceConnect deviceConnect, OnConnectListener onConnectListener) {
        onConnectListener.onConnectState(1);

        ConnectError error = deviceConnect.connect();

        synchronized (mStateLock) {
            // Covers an attempt that failed, was cancelled, or lost the field to a newer attempt.
            // The field is closed and cleared only if this attempt still holds it; otherwise its
            // own connection is closed on error. Failure is reported only when the attempt was not
            // cancelled. Listener callbacks here run while mStateLock is held.
            if (error != null || onConnectListener.isCancel() || mDeviceConnect != deviceConnect) {
                if (mDeviceConnect == deviceConnect) {
                    mDeviceConnect.close();
                    mDeviceConnect = null;
                } else if (error != null) {
                    deviceConnect.close();
                }

                if (error != null && !onConnectListener.isCancel()) {
                    onConnectListener.onConnectFailed(error);
                }
            } else {
                onConnectListener.onConnectSucceed(deviceConnect);
            }
        }
    }

    /**
     * Throws on a null vehicle or listener. Any connected vehicle, not just an equal one, ends the
     * call with an immediate success and returns false. An auto attempt while a vehicle is held
     * returns false with no callback. Otherwise the old vehicle is cancelled and replaced.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean connectVehicle(final VehicleConnect vehicleConnect, final OnConnectListener onConnectListener) {
        if (vehicleConnect == null) {
            throw new NullPointerException("vehicleConnect is null");
        }

        if (onConnectListener == null) {
            throw new NullPointerException("onConnectListener is null");
        }

        if (!vehicleConnect.isAutoConnect()) {
            setAutoConnectRuleTime(0);
        }

        if (isAutoConnectRule()) {
            android.util.Log.d(TAG, "自动连接控制，取消连接汽车");
            ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_CONNECT_RULE);
            return false;
        }

        // Records whether cancel() on the previous vehicle returned true, which decides the
        // one-second pause before the new thread connects.
        final boolean canceled;
        synchronized (mStateLock) {
            if (mVehicleConnect != null) {
                if (mVehicleConnect.isConnected()) {
                    // 已经连接，直接返回成功
                    onConnectListener.onConnectSucceed(mVehicleConnect);
                    return false;
                } else if (vehicleConnect.isAutoConnect())
                    return false;    //已有连接时不进行自动连接

                // 取消上次连接
                canceled = mVehicleConnect.cancel();
            } else
                canceled = false;

            mVehicleConnect = vehicleConnect;
        }

        vehicleConnect.setStateMonitor(new StateMonitor() {
            @Override
            public boolean isCancel() {
                return onConnectListener.isCancel();
            }
        });

        new Thread() {
            @Override
            public void run() {
                setName("VehicleConnect Thread");

                // 如果上次连接被取消，稍微等待一下
                if (canceled) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {
                    }
                }

                _WriteLog(getName() + " start");
                Log.d(TAG, "connect vehicle start");

                // Reports state 2 before the blocking connect().
                onConnectListener.onConnectState(2);
                ConnectError error = vehicleConnect.connect();

                if (!onConnectListener.isCancel()) {
                    // CanceledException leaves the fields as they are but still reaches
                    // onConnectFailed. VehicleVoltageLow records the samples, latches the flag and
                    // calls the hook, then falls through to default. Default clears the vehicle
                    // field if this attempt still holds it and releases the held device when it
                    // equals the vehicle's device.
                    if (error != null) {
                        //电压太低特殊处理
                        switch (error) {
                            case CanceledException:
                                // ignored...
                                break;
                            case VehicleVoltageLow:
                                VehicleParams vehicleParams = vehicleConnect.getVehicleParams();
                                recordVoltages(vehicleConnect.getVoltagesCaseLowVoltage(), vehicleParams.getUId(), vehicleParams.getUvId());
                                setVoltageTooLow(true);
                                onVoltageTooLow(vehicleConnect.getDeviceConnect());
                            default:
                                synchronized (mStateLock) {
                                    if (mVehicleConnect == vehicleConnect) {
                                        mVehicleConnect = null;

                                        if (mDeviceConnect != null && mDeviceConnect.equals(vehicleConnect.getDeviceConnect())) {
                                            mDeviceConnect.release();
                                            mDeviceConnect = null;
                                        }
                                    }
                                }
                                break;
                        }
                        onConnectListener.onConnectFailed(error);

                        if (!vehicleConnect.isAutoConnect())
                            onError(vehicleConnect.getDeviceConnect(), error);

                    } else {
                        // On success both fields come from this vehicle, so the device field
                        // follows the vehicle's device even if a different one was held.
                        synchronized (mStateLock) {
                            mDeviceConnect = vehicleConnect.getDeviceConnect();
                            mVehicleConnect = vehicleConnect;
                        }
                        onConnectListener.onConnectSucceed(vehicleConnect);
                    }
                } else {
                    // A cancelled attempt reports nothing and only undoes its own field, releasing
                    // the matching device.
                    synchronized (mStateLock) {
                        if (mVehicleConnect == vehicleConnect) {
                            mVehicleConnect = null;

                            if (mDeviceConnect != null
                                    && mDeviceConnect.equals(vehicleConnect.getDeviceConnect())) {
                                mDeviceConnect.release();
                                mDeviceConnect = null;
                            }
                        }
                    }
                }

                Log.d(TAG, "connect vehicle stop");
                _WriteLog(getName() + " stop");
            }
        }.start();
        return true;
    }

    /**
     * Stores one low-voltage episode and its samples, then queues the episode for upload. Returns
     * null for a null or empty list.
     */
    private VehicleVoltage recordVoltages(List<ELM327_AT_RV> voltages, int uId, int uvId) {
        if (voltages == null || voltages.isEmpty())
            return null;
        _WriteLog("ConnectManagerV1 recordVoltages start");
        long checkTime = voltages.get(0).getSystemTime();
        VehicleVoltageData lowest = null;

        long currentSystemTime = System.currentTimeMillis();
        // Sample times are read on the elapsedRealtime clock and shifted to wall time. With wall
        // time now 1000000, elapsed now 50000 and a first sample at 40000, the start is 990000; a
        // last sample at 45000 gives an end of 995000.
        long startTime = currentSystemTime - (SystemClock.elapsedRealtime() - checkTime);

        VehicleVoltage voltage = new VehicleVoltage();
        voltage.setU_ID(uId);
        voltage.setUV_ID(uvId);
        voltage.setLVV_STATE(0);
        voltage.setVV_TIME(new Date(startTime));
        voltage.setVV_START_TIME(voltage.getVV_TIME());
        voltage.setVV_END_TIME(new Date(startTime + voltages.get(voltages.size() - 1).getSystemTime() - checkTime));
        voltage.setVV_START_VALUE(voltages.get(0).getValue());
        voltage.setVV_END_VALUE(voltages.get(voltages.size() - 1).getValue());

        List<VehicleVoltageData> vehicleVoltageDatas = new ArrayList<>();

        float maxVoltage = voltage.getVV_START_VALUE();
        float lowestVoltage = voltage.getVV_START_VALUE();

        for (ELM327_AT_RV rv : voltages) {
            VehicleVoltageData vehicleVoltageData = new VehicleVoltageData();
            // Each sample's time is its millisecond offset from the first sample, cast to int.
            vehicleVoltageData.setVVD_TIME((int) (rv.getSystemTime() - checkTime));
            vehicleVoltageData.setVVD_VALUE(rv.getValue());
            vehicleVoltageDatas.add(vehicleVoltageData);
            if (maxVoltage < vehicleVoltageData.getVVD_VALUE())
                maxVoltage = vehicleVoltageData.getVVD_VALUE();
            // lowest is set only for a sample strictly below the first value, so it stays null
            // when the first sample is the minimum.
            if (lowestVoltage > vehicleVoltageData.getVVD_VALUE()) {
                lowestVoltage = vehicleVoltageData.getVVD_VALUE();
                lowest = vehicleVoltageData;
            }
        }
        voltage.setVV_MAX_VALUE(maxVoltage);
        voltage.setVV_MIN_VALUE(lowestVoltage);

        // Restore time is the offset from the lowest sample to the first sample, at or after it,
        // that reaches 10. For example, a lowest sample at 2000 and a reading of 10.1 at 5000 give
        // 3000. It stays unset if no sample reaches 10.
        if (lowest != null) {
            int index = vehicleVoltageDatas.indexOf(lowest);
            for (int i = index; i < vehicleVoltageDatas.size(); i++) {
                VehicleVoltageData data = vehicleVoltageDatas.get(i);
                if (data.getVVD_VALUE() >= 10) {
                    voltage.setVV_RESTORE_TIME(data.getVVD_TIME() - lowest.getVVD_TIME());
                    break;
                }
            }
        }

        // The id returned for the episode is set on it before its samples are inserted under that
        // id and the episode is queued.
        int voltageId = VoltageDatabaseAgent.insertVoltage(voltage);
        voltage.setLVV_ID(voltageId);
        VoltageDatabaseAgent.insertVoltageDatas(voltageId, vehicleVoltageDatas);

        VehicleVoltageUploadStack.getInstance().add2Upload(voltage);

        // Returns the latest stored episode for the same UV_ID.
        return VoltageDatabaseAgent.getLastVoltage(voltage.getUV_ID());
    }
}
