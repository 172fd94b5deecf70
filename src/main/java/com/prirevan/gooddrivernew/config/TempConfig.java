/*
 * Keeps small values in a private SharedPreferences file named TEMPCONFIG: a once-per-day reminder
 * gate, a stored id, a logging switch, a timestamp, the last known location and per-user debug
 * values. Each getter returns a fixed default when its key is absent. The setters write with
 * commit, which blocks until the write finishes and reports whether it succeeded. The debug
 * entries append the current user id from UserControler to their key, so the same call reads
 * different values for different users.
 */
package com.prirevan.gooddrivernew.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.controler.UserControler;

public class TempConfig {
    private static final String TEMPCONFIG_UV_ID_KEY = "UV_ID_KEY";
    private static final String KEY_DEBUG_RID = "DEBUG_RID_KEY";
    private static final String KEY_DEBUG_CONFIG = "DEBUG_CONFIG_KEY";

    private static final String KEY_LOG = "LOG_KEY";

    private static final String TEMPCONFIG_VOLTAGE_LAST_FIRE_KEY = "VOLTAGE_LAST_FIRE_KEY";
    private static final String KEY_LAST_KNOWN_LOCATION = "NAVI_LATLNG_KEY";

    private static final String TEMPCONFIG_DRIVING_DETECT_VOICETIME_KEY = "DRIVING_DETECT_VOICETIME_KEY";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("TEMPCONFIG", Context.MODE_PRIVATE);
    }

    public static boolean isNeedVoiceDrivingDetect(Context context,int type) {//报检提醒
        boolean rtn = false;
        final long mill = System.currentTimeMillis();
        final SharedPreferences sp = getSharedPreferences(context);
        // There is one key per type, so type 3 uses DRIVING_DETECT_VOICETIME_KEY_3 and each
        // reminder type is limited on its own.
        final String key = TEMPCONFIG_DRIVING_DETECT_VOICETIME_KEY+"_"+type;
        final long lastTime = sp.getLong(key, 0);
        // Returns true and records the current time only when the stored time is not on the same
        // date as now, so later calls that day return false. An absent key is read as 0.
        if (!TimeUtils.isSameDate(lastTime, mill)) {
            rtn = true;

            sp.edit()
                    .putLong(key, mill)
                    .commit();
        }

        return rtn;
    }

    public static int getOperationUVID(Context context) {
        return getSharedPreferences(context).getInt(TEMPCONFIG_UV_ID_KEY, 0);
    }

    public static void setOperationUVID(Context context, int uvID) {
        // As in setLog, the commit result is not passed back to the caller.
        getSharedPreferences(context)
                .edit()
                .putInt(TEMPCONFIG_UV_ID_KEY, uvID)
                .commit();
    }

    public static boolean isLog(Context context) {
        return getSharedPreferences(context).getBoolean(KEY_LOG, false);
    }

    public static void setLog(Context context, boolean saveLog) {
        getSharedPreferences(context)
                .edit()
                .putBoolean(KEY_LOG, saveLog)
                .commit();
    }

    public static long getLastFireTime(Context context) {
        return getSharedPreferences(context).getLong(TEMPCONFIG_VOLTAGE_LAST_FIRE_KEY, 0);
    }

    public static boolean setLastFireTime(Context context, long lastFireTime) {
        return getSharedPreferences(context)
                .edit()
                .putLong(TEMPCONFIG_VOLTAGE_LAST_FIRE_KEY, lastFireTime)
                .commit();
    }

    public static AmapLatLng getLastKnownLocation(Context context) {
        // When no location has been stored, null is passed to AmapLatLng.fromLatLng.
        return AmapLatLng.fromLatLng(getSharedPreferences(context).getString(KEY_LAST_KNOWN_LOCATION, null));
    }

    public static boolean setLastKnownLocation(Context context, AmapLatLng lastKnownLocation) {
        // lastKnownLocation must be non-null because toLatLng is called on it before anything is
        // written.
        return getSharedPreferences(context)
                .edit()
                .putString(KEY_LAST_KNOWN_LOCATION, lastKnownLocation.toLatLng())
                .commit();
    }

    public static long getLastDebugRid(Context context) {
        // The key has no separator, so user id 42 reads DEBUG_RID_KEY42.
        int VID = UserControler.getUserId();
        return getSharedPreferences(context).getLong(KEY_DEBUG_RID + VID, 0);
    }

    public static boolean setLastDebugRid(Context context, long rid) {
        int VID = UserControler.getUserId();
        return getSharedPreferences(context)
                .edit()
                .putLong(KEY_DEBUG_RID + VID, rid)
                .commit();
    }

    public static String getLastDebugConfig(Context context) {
        int VID = UserControler.getUserId();
        return getSharedPreferences(context).getString(KEY_DEBUG_CONFIG + VID, null);
    }

    public static boolean setLastDebugConfig(Context context, String debugConfig) {
        int VID = UserControler.getUserId();
        return getSharedPreferences(context)
                .edit()
                .putString(KEY_DEBUG_CONFIG + VID, debugConfig)
                .commit();
    }
}
