/*
 * Turns Wi-Fi on or off through the system WifiManager, either by only sending the request
 * (enable/disable) or by sending it and blocking the caller until the platform broadcasts the
 * target state (enableSync/disableSync). The blocking methods share mState, guarded by mStateLock,
 * with a broadcast receiver that marks completion and with cancelEnablingOrDisablingIfNeed, which
 * can wake the waiting thread early. Each WifiManager call catches any exception, logs it and
 * reports false.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;

public class DeviceEnableWifi extends DeviceEnable {
    private static final String TAG = "DeviceEnableWifi";

    private static final int STATE_NONE = 0, STATE_DOING = 1, STATE_CANCELING = 2, STATE_DONE = 3;

    private static void logError(String message, Exception e) {
        LogAgent.e(TAG, message, e);
    }

    private final Object mStateLock = new Object(); // 状态锁
    private int mState = STATE_NONE;                // 当前状态
    private WifiManager mWifiManager;               // Wi-Fi管理器

    public DeviceEnableWifi(Context context) {
        super(context);
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public boolean isEnable() {
        try {
            // Only WIFI_STATE_ENABLED counts, so during ENABLING, DISABLING or UNKNOWN both this
            // and isDisable() return false.
            return mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
        } catch (Exception e) {
            logError("isEnable()", e);
        }
        return false;
    }

    @Override
    public boolean isDisable() {
        try {
            return mWifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED;
        } catch (Exception e) {
            logError("isDisable()", e);
        }
        return false;
    }

    @Override
    public boolean enable() {
        try {
            return mWifiManager.setWifiEnabled(true);
        } catch (Exception e) {
            logError("setWifiEnabled(true)", e);
        }
        return false;
    }

    @Override
    public boolean disable() {
        try {
            return mWifiManager.setWifiEnabled(false);
        } catch (Exception e) {
            logError("setWifiEnabled(false)", e);
        }
        return false;
    }

    @Override
    boolean enableSync() {
        synchronized (mStateLock) {
            // Set to DOING before the request, so a cancel arriving during enable() turns it into
            // CANCELING and the wait loop below exits on its first check.
            mState = STATE_DOING;
        }
        // If the request is refused, no receiver is registered and the method goes straight to
        // reporting the current state.
        if (enable()) {
            // Sets DONE and wakes the waiter only when a state-change broadcast reports ENABLED;
            // intermediate states such as ENABLING are ignored.
            BroadcastReceiver mReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                        if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                            synchronized (mStateLock) {
                                mState = STATE_DONE;
                                mStateLock.notify();
                            }
                        }
                    }
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
            // Waits at most 100 rounds of 100 ms, about 10 seconds in all; a notify from the
            // receiver or from a cancel ends the current wait early, and the state check then
            // breaks the loop.
            for (int i = 0; i < 100; i++) {
                if (mState != STATE_DOING)
                    break;
                if (isCancel())
                    break;
                synchronized (mStateLock) {
                    try {
                        mStateLock.wait(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
            // Reached after completion, cancel or timeout alike, so the receiver never outlives
            // the call.
            mContext.unregisterReceiver(mReceiver);
        }
        // Back to NONE so a later cancel finds nothing in progress; the live Wi-Fi state is then
        // read, so a timeout or cancel yields false unless Wi-Fi became enabled anyway.
        synchronized (mStateLock) {
            mState = STATE_NONE;
        }
        return isEnable();
    }

    @Override
    boolean disableSync() {
        synchronized (mStateLock) {
            mState = STATE_DOING;
        }
        if (disable()) {
            BroadcastReceiver mReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                        if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                            synchronized (mStateLock) {
                                mState = STATE_DONE;
                                mStateLock.notify();
                            }
                        }
                    }
                }
            };
            mContext.registerReceiver(mReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
            for (int i = 0; i < 100; i++) {
                if (mState != STATE_DOING)
                    break;
                if (isCancel())
                    break;
                synchronized (mStateLock) {
                    try {
                        mStateLock.wait(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
            mContext.unregisterReceiver(mReceiver);
        }
        synchronized (mStateLock) {
            mState = STATE_NONE;
        }
        return isDisable();
    }

    @Override
    public boolean cancelEnablingOrDisablingIfNeed() {
        boolean handled = false;
        synchronized (mStateLock) {
            if (mState == STATE_DOING) {
                mState = STATE_CANCELING;
                mStateLock.notify();
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public int getType() {
        return 3;
    }

}
