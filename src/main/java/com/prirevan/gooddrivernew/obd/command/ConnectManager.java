/*
 * Exposes one shared connection manager, plus the broadcast action and extra names used around
 * connecting. The names are built from the context's package name, so receivers must build them
 * the same way to match. Every connection method forwards to a single ConnectManagerV1 whose
 * voltage-low and error hooks are overridden to do nothing. Its locking and threading rules
 * therefore apply unchanged.
 */
package com.prirevan.gooddrivernew.obd.command;

import android.content.Context;

import com.prirevan.gooddrivernew.obd.connect.ConnectError;
import com.prirevan.gooddrivernew.obd.connect.DeviceConnect;
import com.prirevan.gooddrivernew.obd.manager.ConnectManager_;
import com.prirevan.gooddrivernew.obd.vehicle.VehicleConnect;

/**
 * 连接管理者
 */
public class ConnectManager {
    /**
     * 自动连接开始广播
     */
    public static String getAutoConnectStartAction(Context context) {
        // Auto-connect actions use the ".ACTION_" form, while the plain connect actions below use
        // ".action.". Receivers must match each string exactly.
        return context.getPackageName() + ".ACTION_AUTO_CONNECT_START";
    }

    /**
     * 自动连接结束广播
     */
    public static String getAutoConnectStopAction(Context context) {
        return context.getPackageName() + ".ACTION_AUTO_CONNECT_STOP";
    }

    /**
     * 自动连接车辆广播
     */
    public static String getAutoConnectVehicleAction(Context context) {
        return context.getPackageName() + ".ACTION_AUTO_CONNECT_VEHICLE";
    }

    /**
     * 自动连接失败广播
     */
    public static String getAutoConnectFailedAction(Context context) {
        return context.getPackageName() + ".ACTION_AUTO_CONNECT_FAILED";
    }

    /**
     * 自动连接成功广播
     */
    public static String getAutoConnectSucceedAction(Context context) {
        return context.getPackageName() + ".ACTION_AUTO_CONNECT_SUCCEED";
    }

    /**
     * 连接开始广播
     */
    public static String getConnectStartAction(Context context) {
        return context.getPackageName() + ".action.CONNECT_START";
    }

    /**
     * 连接结束广播
     */
    public static String getConnectStopAction(Context context) {
        return context.getPackageName() + ".action.CONNECT_STOP";
    }

    /**
     * 连接失败消息内容
     */
    public static String getConnectFailedExtra(Context context) {
        // This is the key for an intent extra rather than an action, though it is built the same
        // way.
        return context.getPackageName() + ".extra.CONNECT_FAILED_MESSAGE";
    }

    /**
     * Adds nothing to ConnectManager_.OnConnectListener; it lets callers name the listener through
     * this class.
     */
    public interface OnConnectListener extends ConnectManager_.OnConnectListener {
    }

    private static ConnectManager sInstance = null;

    private ConnectManager() {
    }

    /**
     * Double-checked lazy creation. The unlocked first check skips the lock once the instance
     * exists. The second check, inside the lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static ConnectManager getInstance() {
        if (sInstance == null) {
            synchronized (ConnectManager.class) {
                if (sInstance == null) {
                    sInstance = new ConnectManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Created with each instance, so the singleton holds the only delegate; both hooks are empty
     * overrides.
     */
    private ConnectManagerV1 mManager = new ConnectManagerV1() {
        @Override
        void onVoltageTooLow(DeviceConnect deviceConnect) {
        }

        @Override
        void onError(DeviceConnect deviceConnect, ConnectError error) {
        }
    };

    public boolean isConnected() {
        return mManager.isConnected();
    }

    public void release() {
        mManager.release();
    }

    public boolean releaseVehicleConnect() {
        return mManager.releaseVehicleConnect();
    }

    public boolean isVoltageTooLow() {
        return mManager.isVoltageTooLow();
    }

    public void setVoltageTooLow(boolean voltageTooLow) {
        mManager.setVoltageTooLow(voltageTooLow);
    }

    public void setAutoConnectRuleTime(int autoConnectRuleTime) {
        mManager.setAutoConnectRuleTime(autoConnectRuleTime);
    }

    public void setLastRouteTime(long lastRouteTime) {
        mManager.setLastRouteTime(lastRouteTime);
    }

    public DeviceConnect getDeviceConnect() {
        return mManager.getDeviceConnect();
    }

    public VehicleConnect getVehicleConnect() {
        return mManager.getVehicleConnect();
    }

    /**
     * Returns the delegate's answer: true only when a background connect thread was started, and
     * false when the request was refused or answered at once.
     */
    public boolean connectDevice(DeviceConnect deviceConnect, OnConnectListener onConnectListener) {
        return mManager.connectDevice(deviceConnect, onConnectListener);
    }

    public boolean connectVehicle(VehicleConnect vehicleConnect, OnConnectListener onConnectListener) {
        return mManager.connectVehicle(vehicleConnect, onConnectListener);
    }
}
