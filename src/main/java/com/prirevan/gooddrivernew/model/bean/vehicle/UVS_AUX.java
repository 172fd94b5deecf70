/*
 * Keeps three voice settings for a vehicle's smart accessory (voice gear trigger, voice alarm
 * switch and alarm level) and maps them to and from the JSON keys "G", "OW" and "OWL" through the
 * base class's _fromJson/_toJson hooks. An instance is built either by fromUserSetting, which
 * merges the legacy USER_SETTING with US_COMMON_JSON, or read from a vehicle's UVS through
 * getUvsAux. When uploading, fillUploadData puts this object into the outgoing UVS as its aux
 * section.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_SETTING;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.US_COMMON_JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能配件状态
 */
public class UVS_AUX extends BaseUVSData {
    // 声音触发档位：true开，false关
    private boolean voiceGear = true;
    // 语音报警：true开，false关
    private boolean voiceAlarm = false;
    // 报警类型：0普通，1严格，2极严格
    private int voiceAlarmType = OWL_DEFAULT;

    /**
     * Accepted alarm levels; getVoiceAlarmType maps any other stored number to OWL_DEFAULT, which
     * has the same value as OWL_NORMAL.
     */
    public static final int OWL_NORMAL = 0;
    public static final int OWL_HIGH = 1;
    public static final int OWL_SERIOUS = 2;
    private static final int OWL_DEFAULT = 0;

    /**
     * Copies all three fields from the argument and returns this, so new UVS_AUX().setData(x)
     * gives an independent copy; a null argument leaves this unchanged.
     */
    public UVS_AUX setData(UVS_AUX uvsAux) {
        if (uvsAux != null) {
            voiceGear = uvsAux.voiceGear;
            voiceAlarm = uvsAux.voiceAlarm;
            voiceAlarmType = uvsAux.voiceAlarmType;
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UVS_AUX) {
            UVS_AUX _uvsAux = (UVS_AUX) o;
            return _uvsAux.voiceGear == voiceGear && _uvsAux.voiceAlarm == voiceAlarm && _uvsAux.voiceAlarmType == voiceAlarmType;
        }
        return false;
    }

    @Override
    protected void _fromJson(JSONObject jObject) {
        super._fromJson(jObject);
        // Each read passes the current field value as its last argument, which on a fresh object
        // is the field initializer's value.
        voiceGear = getState(jObject, "G", voiceGear);
        voiceAlarm = getState(jObject, "OW", voiceAlarm);
        voiceAlarmType = getInt(jObject, "OWL", voiceAlarmType);
    }

    @Override
    protected void _toJson(JSONObject jObject) {
        super._toJson(jObject);
        try {
            // The default passed to each write matches that field's initializer (true, false,
            // OWL_DEFAULT).
            putState(jObject, "G", voiceGear, true);
            putState(jObject, "OW", voiceAlarm, false);
            BaseUVS.putInt(jObject, "OWL", voiceAlarmType, OWL_DEFAULT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isVoiceGear() {
        return voiceGear;
    }

    public boolean isVoiceAlarm() {
        return voiceAlarm;
    }

    /**
     * Guards against out-of-range levels from JSON or the setter: a stored 5 returns 0 here, but
     * the raw 5 is still what _toJson writes.
     */
    public int getVoiceAlarmType() {
        if (voiceAlarmType == OWL_NORMAL || voiceAlarmType == OWL_HIGH || voiceAlarmType == OWL_SERIOUS) {
            return voiceAlarmType;
        }
        return OWL_DEFAULT;
    }

    public void setVoiceGear(boolean voiceGear) {
        this.voiceGear = voiceGear;
    }

    public void setVoiceAlarm(boolean voiceAlarm) {
        this.voiceAlarm = voiceAlarm;
    }

    public void setVoiceAlarmType(int voiceAlarmType) {
        this.voiceAlarmType = voiceAlarmType;
    }

    /**
     * Returns null only when both sources are null; the legacy switch and level are applied first,
     * so commonJson.toUvsAux runs last and can overwrite them.
     */
    static UVS_AUX fromUserSetting(USER_SETTING userSetting, US_COMMON_JSON commonJson) {
        if (userSetting == null && commonJson == null) {
            return null;
        }
        UVS_AUX uvsAux = new UVS_AUX();

        if (userSetting != null) {
            uvsAux.setVoiceAlarm(userSetting.getUS_VOICE_WARNING());
            uvsAux.setVoiceAlarmType(userSetting.getUS_VOICE_LEVEL());
        }

        if (commonJson != null) {
            commonJson.toUvsAux(uvsAux);
        }

        return uvsAux;
    }

    /**
     * A null vehicle or a UV_ID of 0 gives null without touching UVS storage.
     */
    public static UVS_AUX getUvsAux(Context context, USER_VEHICLE uVehicle) {
        if (uVehicle == null || uVehicle.getUV_ID() == 0) {
            return null;
        }

        return UVS.getUvs(context, uVehicle).getUvsAux();
    }

    @Override
    protected void fillUploadData(UVS uvs) {
        super.fillUploadData(uvs);

        uvs.setUvsAux(this);
    }
}
