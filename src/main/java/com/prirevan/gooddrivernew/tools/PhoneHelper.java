/*
 * Classifies the running device once, at class load, from Build fields, a getprop call and the
 * system build.prop file, and exposes the results as static flags plus a deviceType code. The
 * first static block sets the vendor and ROM flags. The second reads isHebuSystem, so it relies on
 * running after the first, which Java guarantees by textual order. Vendor checks and ROM checks
 * each form a chain in which a later flag is tested only when the earlier ones are false, so at
 * most one flag per chain is true. isRearview is a separate, stateless screen-shape test.
 */
package com.prirevan.gooddrivernew.tools;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PhoneHelper {

    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

    /**
     * Set from Build.MODEL prefixes; when either is true, every vendor and ROM flag below is
     * forced to false without probing.
     */
    public static boolean isSmartOrange = false;
    public static boolean isHebuSystem = false;

    public static boolean isXiaomi;
    public static boolean isMIUI;
    public static boolean isMeizu;
    public static boolean isFlyme;
    public static boolean isSamsung;
    public static boolean isEMUI;
    public static boolean isSamsungSystem;

    static {
        String _model = Build.MODEL;
        if (_model != null) {
            isSmartOrange = _model.startsWith("Smart Orange");
            if (!isSmartOrange)
                isHebuSystem = _model.startsWith("hebu");
        }

        if (isSmartOrange || isHebuSystem) {
            isXiaomi = false;
            isMIUI = false;
            isMeizu = false;
            isFlyme = false;
            isSamsung = false;
            isSamsungSystem = false;
            isEMUI = false;
        } else {
            isXiaomi = isXiaomi();
            isMeizu = !isXiaomi && isMeizu();
            isSamsung = !isXiaomi && !isMeizu && isSamsung();

            isMIUI = isMIUI();
            isFlyme = !isMIUI && isFlyme();
            isEMUI = !isMIUI && !isFlyme && isEMUI();

            // Samsung ROM detection uses the model prefix rather than isSamsung, and applies only
            // when no other ROM was found.
            isSamsungSystem = !isMIUI && !isFlyme && !isEMUI && _model != null && _model.startsWith("SM");
        }
    }

    private static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * Runs getprop for the MIUI version property and treats any non-empty first line of output as
     * MIUI; an exception while starting or reading the process yields false.
     */
    private static boolean isMIUI() {
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + "ro.miui.ui.version.name");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            return !TextUtils.isEmpty(bufferedReader.readLine());
        } catch (Exception e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }

        return false;
    }

    /**
     * Reports EMUI when any of the three keys is present in the system build.prop, whatever its
     * value; an IOException while reading yields false.
     */
    private static boolean isEMUI() {
        try {
            Properties prop = new Properties();
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            return prop.getProperty(KEY_EMUI_API_LEVEL, null) != null
                    || prop.getProperty(KEY_EMUI_VERSION, null) != null
                    || prop.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isMeizu() {
        return "Meizu".equals(Build.MANUFACTURER);
    }

    /**
     * getMethod throws when Build has no public hasSmartBar method, and the catch turns that into
     * false; a found method gives true.
     */
    private static boolean isFlyme() {
        try {
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean isSamsung() {
        return "samsung".equals(Build.MANUFACTURER);
    }

    public static final int DEVICE_TYPE_UNKNOWN = 0;
    public static final int DEVICE_TYPE_PHONE = -1;
    public static final int DEVICE_TYPE_REARVIEW = 1;
    /**
     * REARVIEW for a hebu-prefixed model, then whatever getDeviceType finds for Build.MODEL.
     */
    public static final int deviceType;

    static {
        deviceType = isHebuSystem ? DEVICE_TYPE_REARVIEW : getDeviceType(Build.MODEL);
    }

    /**
     * Matching is exact and case-sensitive on the whole model string, the rear-view list is
     * checked first, and a null model is UNKNOWN.
     */
    private static int getDeviceType(String model) {
        if (model == null) return DEVICE_TYPE_UNKNOWN;

        List<String> rv_list = new ArrayList<>();
        rv_list.add("hebu0001");
        rv_list.add("hebu002");
        rv_list.add("ticmirror");
        rv_list.add("E-Mirror");
        rv_list.add("rkpx3");
        rv_list.add("HS900");
        rv_list.add("MIRROR_XIAOYI_C20M");
        rv_list.add("Generic Android on ac8317");
        rv_list.add("AC8227");
        rv_list.add("AC822X");
        rv_list.add("AC82XX (core x4)");
        rv_list.add("AC83XX (core x4)");

        for (String e : rv_list) {
            if (model.equals(e)) return DEVICE_TYPE_REARVIEW;
        }

        List<String> phone_list = new ArrayList<>();
        phone_list.add("vivo Y29L");
        phone_list.add("vivo Y27");
        phone_list.add("HUAWEI RIO-AL00");
        phone_list.add("HUAWEI TAG-AL00");
        phone_list.add("HUAWEI NXT-AL10");
        phone_list.add("OPPO R9sk");
        phone_list.add("OPPO R9s");
        phone_list.add("Redmi 3S");
        phone_list.add("Redmi 4A");
        phone_list.add("Mi-4c");
        phone_list.add("MI 2SC");

        phone_list.add("HS-EG950");

        for (String e : phone_list) {
            if (model.equals(e)) return DEVICE_TYPE_PHONE;
        }

        return DEVICE_TYPE_UNKNOWN;
    }

    /**
     * True only for landscape sizes whose width-to-height ratio lies in [1.5, 3.5]: 1280x480 gives
     * about 2.67 and 1920x1080 gives about 1.78, both true. Portrait sizes such as 1080x1920, and
     * non-positive sizes, give false.
     */
    public static boolean isRearview(float screenWidth, float screenHeight) {
        boolean isRearview = false;
        if (screenWidth > 0 && screenHeight > 0) {
            if (screenWidth > screenHeight) {
                double aq = screenWidth / screenHeight;
                if (aq >= 1.5 && aq <= 3.5) isRearview = true;
            }
        }
        return isRearview;
    }

}
