/*
 * Wraps the system WifiManager to read the Wi-Fi MAC address and switch Wi-Fi on or off. When no
 * address is reported, the timed getMacAddress overload may switch Wi-Fi on and poll until an
 * address appears or the wait runs out. It then restores the off state it found, and it blocks the
 * calling thread the whole time.
 */
package com.prirevan.gooddrivernew.model.phone;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.prirevan.gooddrivernew.tools.LogHelper;

public class WifiHelper {
    private static final String TAG = "WifiHelper";
    public static final String MAC_ADDRESS_NONE = "00:00:00:00:00:00";
    private final WifiManager mWifiManager;

    public WifiHelper(Context context) {
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return mWifiManager;
    }

    public String getMacAddress() {
        WifiInfo info = mWifiManager.getConnectionInfo();
        // Null when no connection info is available; otherwise the string is returned as reported.
        return info != null ? info.getMacAddress() : null;
    }

    public boolean setWifiEnabled(boolean enabled) {
        return mWifiManager.setWifiEnabled(enabled);
    }

    public int getWifiState() {
        return mWifiManager.getWifiState();
    }

    public String getMacAddress(long waitTimeInMillis) {
        String macAddress = getMacAddress();
        // A wait of 0 or less returns the first read unchanged and never touches Wi-Fi.
        if (macAddress == null && waitTimeInMillis > 0) {
            int wifiState = getWifiState();
            // Wi-Fi is switched on, and later back off, only when it was neither on nor turning
            // on, so a radio that is already enabled is left as it is.
            boolean needClose = wifiState != WifiManager.WIFI_STATE_ENABLED && wifiState != WifiManager.WIFI_STATE_ENABLING;
            if (needClose) {
                try {
                    if (!setWifiEnabled(true)) {
                        LogHelper.w(TAG, "setWifiEnabled(true) failed");
                        return null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHelper.w(TAG, "setWifiEnabled(true) error");
                    return null;
                }
            }

            // elapsedRealtime is monotonic, so changes to the wall clock neither shorten nor
            // stretch the wait.
            long now = SystemClock.elapsedRealtime();
            while (true) {
                try {
                    // Sleeps before each read, so even a short wait costs at least 100 ms, and a
                    // 1000 ms wait allows roughly ten reads.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and polling carries on until the deadline.
                    e.printStackTrace();
                }
                macAddress = getMacAddress();
                if (macAddress != null || SystemClock.elapsedRealtime() - now >= waitTimeInMillis) {
                    break;
                }
            }
            // Runs whether an address was found or the wait timed out, so Wi-Fi switched on here
            // is switched off again before returning.
            if (needClose) {
                try {
                    boolean setWifiEnabled = setWifiEnabled(false);
                    if (setWifiEnabled) {
                        LogHelper.d(TAG, "setWifiEnabled(false) succeed");
                    } else {
                        LogHelper.d(TAG, "setWifiEnabled(false) failed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when Wi-Fi could not be switched on or the wait ended with no address.
        return macAddress;
    }

}
