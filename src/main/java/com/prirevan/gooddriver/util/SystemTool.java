/*
 * Reads the device's identity for the app: its model, its Android release, ANDROID_ID, and a
 * telephony device id that falls back to ANDROID_ID.
 */
package com.prirevan.gooddriver.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class SystemTool {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备号(IMEI), 没有权限或取不到时用ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String deviceId = null;
        // Without the phone-state permission, getDeviceId throws SecurityException; the exception
        // is logged and the fallback below is used.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
                deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // A null id comes from a missing telephony service, a denied permission or a device with
        // no id, and all three take the ANDROID_ID path.
        return deviceId == null ? getAndroidId(context) : deviceId;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
