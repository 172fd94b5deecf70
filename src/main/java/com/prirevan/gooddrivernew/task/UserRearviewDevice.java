/*
 * Holds one record of which device a user is signed in on, with JSON reading and writing through
 * BaseJson. setDeviceMessage fills in the local device's details from the phone itself. The ID,
 * state and token fields come from JSON or from the public setters. Login and online checks
 * combine the state, user ID and device type. getHebuType then classifies a device of type 0,
 * first by the prefix of its system version string and then by its device name. Static helpers
 * load the stored record for a user ID through CommonConfig and run the same checks, treating a
 * missing record as offline.
 */
package com.prirevan.gooddrivernew.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.util.AppTool;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.tools.PhoneHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class UserRearviewDevice extends BaseJson {
    /**
     * Values for URD_TYPE; isHebuOnLine and getHebuType compare against the literal 0, which
     * equals TYPE_HEBU.
     */
    public static final int TYPE_HEBU = 0;
    public static final int TYPE_OTHER = 1;


    public static final int STATE_LOGIN = 1;
    public static final int STATE_LOGOUT = 2;


    public static final String KEY_URD_ICCID = "URD_ICCID";
    public static final String KEY_URD_STATE = "URD_STATE";


    /**
     * Results of getHebuType; HEBU_TYPE_OTHER is returned for any URD_TYPE other than 0.
     */
    public static final int HEBU_TYPE_OTHER = -1;
    public static final int HEBU_TYPE_HEBU_NEW = 0;
    public static final int HEBU_TYPE_HEBU0001 = 1;
    public static final int HEBU_TYPE_HEBU002 = 2;
    public static final int HEBU_TYPE_HEBU0001_NEW = 3;
    public static final int HEBU_TYPE_HEBU005 = 4;

    private int URD_ID;

    private int U_ID;

    private int UV_ID;

    private int URD_TYPE = TYPE_HEBU;

    private String URD_NAME;

    private String URD_ICCID;

    /**
     * Defaults to STATE_LOGIN, so a freshly built record, or one read from JSON without URD_STATE,
     * counts as logged in.
     */
    private int URD_STATE = STATE_LOGIN;

    private int URD_APP_VERSION_CODE;

    private String URD_APP_VERSION_NAME;

    private String URD_SYSTEM_VERSION;

    private String URD_LOGIN_TOKEN;

    public boolean isLogin() {
        // Both conditions must hold, so a record whose U_ID is 9426 is never reported as logged
        // in, whatever its state.
        return URD_STATE == STATE_LOGIN && U_ID != 9426;
    }

    public boolean isHebuOnLine() {
        return isLogin() && URD_TYPE == 0;
    }

    /**
     * The system version prefix wins over the name. For example, version "G04..." gives HEBU002
     * even if the name is "hebu005". A null version or an unmatched prefix falls through to the
     * name check. Type 0 with neither match gives HEBU_NEW. Only the "G02" prefix can yield
     * HEBU0001_NEW.
     */
    public int getHebuType() {
        if (URD_TYPE == 0) {
            if (URD_SYSTEM_VERSION != null) {
                if (URD_SYSTEM_VERSION.startsWith("G01"))
                    return HEBU_TYPE_HEBU0001;
                else if (URD_SYSTEM_VERSION.startsWith("G04"))
                    return HEBU_TYPE_HEBU002;
                else if (URD_SYSTEM_VERSION.startsWith("G02"))
                    return HEBU_TYPE_HEBU0001_NEW;
                else if (URD_SYSTEM_VERSION.startsWith("G05"))
                    return HEBU_TYPE_HEBU005;
            }

            if ("hebu0001".equals(URD_NAME))
                return HEBU_TYPE_HEBU0001;
            else if ("hebu002".equals(URD_NAME))
                return HEBU_TYPE_HEBU002;
            else if ("hebu005".equals(URD_NAME))
                return HEBU_TYPE_HEBU005;

            return HEBU_TYPE_HEBU_NEW;
        }
        return HEBU_TYPE_OTHER;
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // Each int field passes its current value as the fallback argument, while the string
        // fields are read without one.
        URD_ID = getInt(jsonObject, "URD_ID", URD_ID);
        U_ID = getInt(jsonObject, "U_ID", U_ID);
        UV_ID = getInt(jsonObject, "UV_ID", UV_ID);
        URD_TYPE = getInt(jsonObject, "URD_TYPE", URD_TYPE);
        URD_NAME = getString(jsonObject, "URD_NAME");
        URD_ICCID = getString(jsonObject, "URD_ICCID");
        URD_STATE = getInt(jsonObject, "URD_STATE", URD_STATE);
        URD_APP_VERSION_CODE = getInt(jsonObject, "URD_APP_VERSION_CODE", URD_APP_VERSION_CODE);
        URD_APP_VERSION_NAME = getString(jsonObject, "URD_APP_VERSION_NAME");
        URD_SYSTEM_VERSION = getString(jsonObject, "URD_SYSTEM_VERSION");
        URD_LOGIN_TOKEN = getString(jsonObject, "URD_LOGIN_TOKEN");
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("URD_ID", URD_ID);
            jsonObject.put("U_ID", U_ID);
            jsonObject.put("UV_ID", UV_ID);
            jsonObject.put("URD_TYPE", URD_TYPE);
            // Null strings are left out of the output, as is a version code of zero or less, so a
            // record read back keeps its defaults for those keys.
            if (URD_NAME != null) jsonObject.put("URD_NAME", URD_NAME);
            if (URD_ICCID != null) jsonObject.put("URD_ICCID", URD_ICCID);
            jsonObject.put("URD_STATE", URD_STATE);
            if (URD_APP_VERSION_CODE > 0)
                jsonObject.put("URD_APP_VERSION_CODE", URD_APP_VERSION_CODE);
            if (URD_APP_VERSION_NAME != null)
                jsonObject.put("URD_APP_VERSION_NAME", URD_APP_VERSION_NAME);
            if (URD_SYSTEM_VERSION != null)
                jsonObject.put("URD_SYSTEM_VERSION", URD_SYSTEM_VERSION);
            if (URD_LOGIN_TOKEN != null) jsonObject.put("URD_LOGIN_TOKEN", URD_LOGIN_TOKEN);

        } catch (JSONException e) {
            // A JSONException is only printed, so the caller may receive a partly filled object.
            e.printStackTrace();
        }
    }

    public String getLoginToken() {
        return URD_LOGIN_TOKEN;
    }

    public UserRearviewDevice setLoginToken(String loginToken) {
        URD_LOGIN_TOKEN = loginToken;
        return this;
    }

    public int getU_ID() {
        return U_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public UserRearviewDevice setURD_ID(int URD_ID) {
        this.URD_ID = URD_ID;
        return this;
    }

    public int getURD_ID() {
        return URD_ID;
    }

    public String getURD_NAME() {
        return URD_NAME;
    }

    public UserRearviewDevice setU_ID(int u_ID) {
        U_ID = u_ID;
        return this;
    }

    public UserRearviewDevice setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
        return this;
    }

    private UserRearviewDevice setURD_TYPE(int URD_TYPE) {
        this.URD_TYPE = URD_TYPE;
        return this;
    }

    public UserRearviewDevice setURD_STATE(int URD_STATE) {
        this.URD_STATE = URD_STATE;
        return this;
    }

    private UserRearviewDevice setURD_NAME(String URD_NAME) {
        this.URD_NAME = URD_NAME;
        return this;
    }

    public UserRearviewDevice setURD_ICCID(String URD_ICCID) {
        this.URD_ICCID = URD_ICCID;
        return this;
    }

    private UserRearviewDevice setURD_APP_VERSION_CODE(int URD_APP_VERSION_CODE) {
        this.URD_APP_VERSION_CODE = URD_APP_VERSION_CODE;
        return this;
    }

    private UserRearviewDevice setURD_APP_VERSION_NAME(String URD_APP_VERSION_NAME) {
        this.URD_APP_VERSION_NAME = URD_APP_VERSION_NAME;
        return this;
    }

    private UserRearviewDevice setURD_SYSTEM_VERSION(String URD_SYSTEM_VERSION) {
        this.URD_SYSTEM_VERSION = URD_SYSTEM_VERSION;
        return this;
    }

    public UserRearviewDevice setDeviceMessage(Context context) {
        // Only the ICCID, model name, type, app version code and name, and system version are set;
        // the IDs, state and login token keep their current values. The type becomes TYPE_HEBU
        // only when PhoneHelper.isHebuSystem is true.
        return setURD_ICCID(getICCID(context)).setURD_NAME(Build.MODEL).setURD_TYPE(!PhoneHelper.isHebuSystem ? TYPE_OTHER : TYPE_HEBU).setURD_APP_VERSION_CODE(AppTool.getVersionCode(context)).setURD_APP_VERSION_NAME(AppTool.getVersionName(context)).setURD_SYSTEM_VERSION(getSystemVersion());
    }

    @SuppressLint("MissingPermission")
    public static String getICCID(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }

    public static UserRearviewDevice getUserRearviewDevice(Context context, int u_id) {
        return CommonConfig.getUserRearviewDevice(context, u_id);
    }

    /**
     * 根据登录用户U_ID判断设备绑定合步在线
     *
     * @param context
     * @param u_id
     * @return
     */
    public static boolean isHebuOnLine(Context context, int u_id) {
        // A null record from CommonConfig makes the overload below return false instead of
        // throwing.
        UserRearviewDevice userRearviewDevice = getUserRearviewDevice(context, u_id);
        return isHebuOnLine(userRearviewDevice);
    }

    public static boolean isHebuOnLine(UserRearviewDevice userRearviewDevice) {
        return userRearviewDevice != null && userRearviewDevice.isHebuOnLine();
    }

    public static boolean isHebuType002(Context context, int u_id) {
        UserRearviewDevice userRearviewDevice = getUserRearviewDevice(context, u_id);
        // All three must hold: a stored record exists, it is logged in with type 0, and its system
        // version or name maps to HEBU002.
        return userRearviewDevice != null && userRearviewDevice.isHebuOnLine() && userRearviewDevice.getHebuType() == HEBU_TYPE_HEBU002;
    }

    /**
     * Reads the hidden android.os.SystemProperties.get(String) by reflection. The class object is
     * passed as the receiver, which a static method ignores. Any failure is swallowed and gives
     * null, and getHebuType then falls back to the device name.
     */
    private static String getSystemVersion() {
        String version = null;
        Class<?> c = null;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            version = (String) get.invoke(c, "ro.unistep_version");
        } catch (Exception e) {
        }
        return version;
    }
}
