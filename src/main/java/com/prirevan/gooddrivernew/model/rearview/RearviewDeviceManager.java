/*
 * Decides whether the app is running on a rearview-mirror device or on a phone. isRearview first
 * uses PhoneHelper's system flag and device type, and falls back to the static deviceType only
 * when PhoneHelper has not decided. setDeviceType supplies that fallback by voting on the screen
 * size: it adds to or subtracts from a counter kept in the "LocalConfig_hebu" config and fixes the
 * type once the counter reaches +3 or -3. The counter survives restarts but deviceType does not,
 * so setDeviceType must run again in each process before isRearview can return true from the
 * fallback.
 */
package com.prirevan.gooddrivernew.model.rearview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.prirevan.gooddrivernew.config.ConfigAgent;
import com.prirevan.gooddrivernew.tools.LogHelper;
import com.prirevan.gooddrivernew.tools.PhoneHelper;

public class RearviewDeviceManager {
    private final static int MAX_COUNT = 100;
    private static final int DEVICE_TYPE_UNKNOWN = 0;
    private static final int DEVICE_TYPE_PHONE = -1;
    private static final int DEVICE_TYPE_REARVIEW = 1;
    //正数为倒车镜，负数为手机
    private static int deviceType = DEVICE_TYPE_UNKNOWN;

    /**
     * The context is not used. While neither PhoneHelper nor setDeviceType has settled the type,
     * the device counts as a phone.
     */
    public static boolean isRearview(Context context) {
        if (PhoneHelper.isHebuSystem || PhoneHelper.deviceType == DEVICE_TYPE_REARVIEW) {
            return true;
        } else if (PhoneHelper.deviceType == DEVICE_TYPE_PHONE) {
            return false;
        }
        if (deviceType == DEVICE_TYPE_PHONE) {
            return false;
        } else if (deviceType == DEVICE_TYPE_REARVIEW) {
            return true;
        } else {
            return false;
        }
    }

    public static void setDeviceType(Context context, int count) {
        // PhoneHelper's decision takes precedence, so no vote is cast and the counter is left
        // untouched.
        if (PhoneHelper.isHebuSystem || PhoneHelper.deviceType != DEVICE_TYPE_UNKNOWN) {
            return;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Zero or negative metrics would cast a vote with no basis, so the call returns without
        // reading or writing the counter.
        if (width <= 0 || height <= 0) {
            LogHelper.write("异常分辨率：宽" + width + "高" + height);
            return;
        }

        // Example with count 1 on a mirror-sized screen: stored 0 becomes 1, then 2, then 3, and
        // deviceType becomes rearview on the third call. The counter is not capped, so it keeps
        // growing past the threshold.
        int countAll = new ConfigAgent(context, "LocalConfig_hebu").getInt("device_type_count", 0);
        if (PhoneHelper.isRearview(width, height)) {
            countAll += count;
            if (countAll >= 3) {
                deviceType = DEVICE_TYPE_REARVIEW;
            } else if (countAll <= 0) {
                LogHelper.write("异常设备，宽" + width + ",高" + height);
            }
        } else {
            countAll -= count;
            if (countAll <= -3) {
                deviceType = DEVICE_TYPE_PHONE;
            } else if (countAll >= 0) {
                LogHelper.write("异常设备，宽" + width + ",高" + height);
            }
        }
        // Written back on every vote, including after a threshold is reached.
        new ConfigAgent(context, "LocalConfig_hebu").putInt("device_type_count", countAll);

        LogHelper.write("宽" + width + ",高" + height + ",count" + countAll + ",add" + count + ",orientation" + (context.getResources().getConfiguration().orientation));
    }
}
