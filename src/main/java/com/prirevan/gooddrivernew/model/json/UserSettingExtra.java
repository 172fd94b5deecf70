/*
 * Holds a set of numeric settings as tri-state integers and converts them between JSON and a
 * UVS_EXT bean. fromJson reads each setting, and three of them go through _getState so that either
 * a number or a boolean is accepted. toJson writes a setting only when it differs from that
 * setting's own "none" sentinel, so unset values are left out of the payload. getUvsExt copies the
 * values into a new UVS_EXT, and the from field decides the TYPE that toJson writes.
 */
package com.prirevan.gooddrivernew.model.json;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_EXT;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingExtra extends BaseJson
{
    public static final int FROM_PHONE = 1;
    public static final int FROM_REARVIEW = 2;

    /**
     * Tri-state encoding shared by most settings: -1 means not set, 1 means on and 0 means off.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 0;

    private int USE_ID;
    private int U_ID;
    /**
     * Read only by fromRearview, which picks the TYPE value that toJson writes. It starts as
     * FROM_PHONE.
     */
    private int from = FROM_PHONE;// 当前修改来源
    @Deprecated
    private int USE_SILENT_MODE = STATE_NONE;
    private Date USE_UPDATE_TIME;
    private int USE_AUTO_UPLOAD = STATE_NONE;
    private int USE_AUTO_CONNECT = STATE_NONE;
    private int USE_VOICE_RECORD = STATE_NONE;
    private int USE_VOICE_LEN = STATE_NONE;
    private static final int USE_VOICE_LEN_NONE = STATE_NONE;
    private int USE_VIDEO_QUALITY = STATE_NONE;
    private static final int USE_VIDEO_QUALITY_NONE = STATE_NONE;
    private int USE_ADAS_LANE = STATE_NONE;
    private int USE_ADAS_FRONT = STATE_NONE;
    private int USE_ADAS_LEAVE = STATE_NONE;
    private int USE_ADAS_VSS = STATE_NONE;
    private static final int USE_ADAS_VSS_NONE = STATE_NONE;
    private int USE_REAL_NAVI = STATE_NONE;
    /**
     * ADAS待机设置，-2为无
     */
    private int USE_ADAS_STANDBY = -2;
    private static final int USE_ADAS_STANDBY_NONE = -2;
    private int USE_NET_MODEL = STATE_NONE;
    private static final int USE_NET_MODEL_NONE = STATE_NONE;
    // 防拍模式检测状态
    public static final int USE_ADAS_ANTI_NONE = -1;
    private int USE_ADAS_ANTI = USE_ADAS_ANTI_NONE;
    private int USE_ADAS_COLLISION = STATE_NONE;
    private static final int USE_ADAS_COLLISION_NONE = STATE_NONE;
    private int USE_AWAKE_STATE = STATE_NONE;
    /**
     * The two network settings use 0 as their sentinel, so toJson omits an explicit off value just
     * as it omits an unset one.
     */
    private static final int USE_NET_NONE = STATE_OFF;
    private int USE_DRIVER_NET = USE_NET_NONE;
    private int USE_STOP_NET = USE_NET_NONE;

    public UVS_EXT getUvsExt()
    {
        UVS_EXT ext = new UVS_EXT();
        ext.setAutoUpload(true);
        // Auto-connect counts as on unless the stored value is exactly 0, so an unset value of -1
        // becomes true.
        ext.setAutoConnect(USE_AUTO_CONNECT != STATE_OFF);
        ext.init(USE_VOICE_RECORD,
                USE_ADAS_LANE,
                USE_ADAS_FRONT,
                USE_ADAS_LEAVE,
                USE_REAL_NAVI,
                USE_AWAKE_STATE);
        // The remaining settings pass through unchanged, sentinels included, so the bean receives
        // -1 or -2 where nothing was set.
        ext.setUSE_VOICE_LEN(USE_VOICE_LEN);
        ext.setUSE_VIDEO_QUALITY(USE_VIDEO_QUALITY);
        ext.setUSE_ADAS_VSS(USE_ADAS_VSS);
        ext.setUSE_ADAS_STANDBY(USE_ADAS_STANDBY);
        ext.setUSE_NET_MODEL(USE_NET_MODEL);
        ext.setUSE_ADAS_ANTI(USE_ADAS_ANTI);
        ext.setUSE_ADAS_COLLISION(USE_ADAS_COLLISION);
        ext.setUSE_DRIVER_NET(USE_DRIVER_NET);
        ext.setUSE_STOP_NET(USE_STOP_NET);
        return ext;
    }

    private boolean fromRearview()
    {
        return from == FROM_REARVIEW;
    }

    /**
     * Tries the key as an int first, then as a boolean mapped to 1 or 0. A missing key, or a value
     * that is neither, gives -1. Example: true yields 1, 0 yields 0, and a text value such as
     * "yes" fails both reads and yields -1.
     */
    private static int _getState(JSONObject json, String name)
    {
        try
        {
            return json.getInt(name);
        } catch (JSONException e)
        {
            try
            {
                return json.getBoolean(name) ? STATE_ON : STATE_OFF;
            } catch (JSONException e2)
            {
                return STATE_NONE;
            }
        }
    }

    @Override
    protected void fromJson(JSONObject json)
    {
        USE_ID = getInt(json, "USE_ID", USE_ID);
        U_ID = getInt(json, "U_ID", U_ID);
        // These three settings are replaced outright, so a key absent from this JSON resets them
        // to -1 instead of keeping the prior value. The other fields pass their current value to
        // getInt as default.
        USE_SILENT_MODE = _getState(json, "USE_SILENT_MODE");
        USE_AUTO_UPLOAD = _getState(json, "USE_AUTO_UPLOAD");
        USE_AUTO_CONNECT = _getState(json, "USE_AUTO_CONNECT");
        USE_VOICE_RECORD = getInt(json, "USE_VOICE_RECORD", USE_VOICE_RECORD);
        USE_VOICE_LEN = getInt(json, "USE_VOICE_LEN", USE_VOICE_LEN);
        USE_VIDEO_QUALITY = getInt(json, "USE_VIDEO_QUALITY", USE_VIDEO_QUALITY);
        USE_ADAS_LANE = getInt(json, "USE_ADAS_LANE", USE_ADAS_LANE);
        USE_ADAS_FRONT = getInt(json, "USE_ADAS_FRONT", USE_ADAS_FRONT);
        USE_ADAS_LEAVE = getInt(json, "USE_ADAS_LEAVE", USE_ADAS_LEAVE);
        USE_ADAS_VSS = getInt(json, "USE_ADAS_VSS", USE_ADAS_VSS);
        USE_REAL_NAVI = getInt(json, "USE_REAL_NAVI", USE_REAL_NAVI);
        USE_ADAS_STANDBY = getInt(json, "USE_ADAS_STANDBY", USE_ADAS_STANDBY);
        USE_NET_MODEL = getInt(json, "USE_NET_MODEL", USE_NET_MODEL);
        USE_ADAS_ANTI = getInt(json, "USE_ADAS_ANTI", USE_ADAS_ANTI);
        USE_ADAS_COLLISION = getInt(json, "USE_ADAS_COLLISION", USE_ADAS_COLLISION);
        USE_AWAKE_STATE = getInt(json, "USE_AWAKE_STATE", USE_AWAKE_STATE);
        USE_DRIVER_NET = getInt(json, "USE_DRIVER_NET", USE_DRIVER_NET);
        USE_STOP_NET = getInt(json, "USE_STOP_NET", USE_STOP_NET);
        // No default is passed here, so the update time takes whatever getTime returns for this
        // key.
        USE_UPDATE_TIME = getTime(json, "USE_UPDATE_TIME");
    }

    @Override
    protected void toJson(JSONObject json)
    {
        try
        {
            // USE_ID is written only when positive, while U_ID is always written.
            if (USE_ID > 0)
            {
                json.put("USE_ID", USE_ID);
            }
            json.put("U_ID", U_ID);
            // Each setting from here on is emitted only when it differs from its sentinel.
            if (USE_SILENT_MODE != STATE_NONE)
            {
                json.put("USE_SILENT_MODE", USE_SILENT_MODE);
            }
            if (USE_AUTO_UPLOAD != STATE_NONE)
            {
                json.put("USE_AUTO_UPLOAD", USE_AUTO_UPLOAD);
            }
            if (USE_AUTO_CONNECT != STATE_NONE)
            {
                json.put("USE_AUTO_CONNECT", USE_AUTO_CONNECT);
            }
            if (USE_VOICE_RECORD != STATE_NONE)
            {
                json.put("USE_VOICE_RECORD", USE_VOICE_RECORD);
            }
            if (USE_VOICE_LEN != USE_VOICE_LEN_NONE)
            {
                json.put("USE_VOICE_LEN", USE_VOICE_LEN);
            }
            if (USE_VIDEO_QUALITY != USE_VIDEO_QUALITY_NONE)
            {
                json.put("USE_VIDEO_QUALITY", USE_VIDEO_QUALITY);
            }
            if (USE_ADAS_LANE != STATE_NONE)
            {
                json.put("USE_ADAS_LANE", USE_ADAS_LANE);
            }
            if (USE_ADAS_FRONT != STATE_NONE)
            {
                json.put("USE_ADAS_FRONT", USE_ADAS_FRONT);
            }
            if (USE_ADAS_LEAVE != STATE_NONE)
            {
                json.put("USE_ADAS_LEAVE", USE_ADAS_LEAVE);
            }
            if (USE_ADAS_VSS != USE_ADAS_VSS_NONE)
            {
                json.put("USE_ADAS_VSS", USE_ADAS_VSS);
            }
            if (USE_REAL_NAVI != STATE_NONE)
            {
                json.put("USE_REAL_NAVI", USE_REAL_NAVI);
            }
            if (USE_ADAS_STANDBY != USE_ADAS_STANDBY_NONE)
            {
                json.put("USE_ADAS_STANDBY", USE_ADAS_STANDBY);
            }
            if (USE_NET_MODEL != USE_NET_MODEL_NONE)
            {
                json.put("USE_NET_MODEL", USE_NET_MODEL);
            }
            if (USE_ADAS_ANTI != USE_ADAS_ANTI_NONE)
            {
                json.put("USE_ADAS_ANTI", USE_ADAS_ANTI);
            }
            if (USE_ADAS_COLLISION != USE_ADAS_COLLISION_NONE)
            {
                json.put("USE_ADAS_COLLISION", USE_ADAS_COLLISION);
            }
            if (USE_AWAKE_STATE != STATE_NONE)
            {
                json.put("USE_AWAKE_STATE", USE_AWAKE_STATE);
            }
            if (USE_DRIVER_NET != USE_NET_NONE)
            {
                json.put("USE_DRIVER_NET", USE_DRIVER_NET);
            }
            if (USE_STOP_NET != USE_NET_NONE)
            {
                json.put("USE_STOP_NET", USE_STOP_NET);
            }
            putTime(json, "USE_UPDATE_TIME", USE_UPDATE_TIME);
            // TYPE is written for output only, and fromJson does not read it back. It is 2 when
            // from equals FROM_REARVIEW and 1 otherwise.
            json.put("TYPE", fromRearview() ? FROM_REARVIEW : FROM_PHONE);
        } catch (JSONException e)
        {
            // A JSONException skips the remaining puts, leaving the object partly filled, and is
            // only printed.
            e.printStackTrace();
        }
    }
}
