/*
 * Holds eight on/off switches for voice prompts, all on by default, and maps each one to and from
 * a JSON key spelled like its field. upload loads the common JSON of the current USER_SETTING and
 * compares its camera group with this object. Only when they differ does it write this object into
 * the JSON, store the JSON on the setting and call onSettingChange to save and push it. The static
 * fromUserSetting forms read the stored group without changing anything.
 */
package com.prirevan.gooddrivernew.model.json.user;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_SETTING;
import com.prirevan.gooddrivernew.model.json.US_COMMON_JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class US_CAMERA extends BaseSetting {

    /**
     * Master switch; the other seven fields are stored, compared and copied separately from it.
     */
    private boolean CAMERA = true;// 语音播报提示总开关,默认开为true
    private boolean SPEED_INTERVAL = true;// 区间线段语音播报
    private boolean SPEED_LIMIT = true;// 限速语音提示
    private boolean CAPTURE = true;// 拍照摄像语音提示
    private boolean TRAFFIC_LIGHT = true;// 交通灯语音提示
    private boolean SPEED_VARIABLE = true;// 可变限速语音提示
    private boolean ROAD_SIGN = true;// 路牌图标语音播报
    private boolean MONITOR = true;// 监控语音提示

    @Override
    public boolean equals(Object o) {
        boolean r;
        if (o instanceof US_CAMERA) {
            US_CAMERA u = (US_CAMERA) o;
            r = (u.CAMERA == CAMERA &&
                    u.SPEED_INTERVAL == SPEED_INTERVAL &&
                    u.SPEED_LIMIT == SPEED_LIMIT &&
                    u.CAPTURE == CAPTURE &&
                    u.TRAFFIC_LIGHT == TRAFFIC_LIGHT &&
                    u.SPEED_VARIABLE == SPEED_VARIABLE &&
                    u.ROAD_SIGN == ROAD_SIGN &&
                    u.MONITOR == MONITOR);
        } else {
            r = false;
        }
        return r;
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        CAMERA = getBoolean(jsonObject, "CAMERA", CAMERA);
        SPEED_INTERVAL = getBoolean(jsonObject, "SPEED_INTERVAL", SPEED_INTERVAL);
        SPEED_LIMIT = getBoolean(jsonObject, "SPEED_LIMIT", SPEED_LIMIT);
        CAPTURE = getBoolean(jsonObject, "CAPTURE", CAPTURE);
        TRAFFIC_LIGHT = getBoolean(jsonObject, "TRAFFIC_LIGHT", TRAFFIC_LIGHT);
        SPEED_VARIABLE = getBoolean(jsonObject, "SPEED_VARIABLE", SPEED_VARIABLE);
        ROAD_SIGN = getBoolean(jsonObject, "ROAD_SIGN", ROAD_SIGN);
        MONITOR = getBoolean(jsonObject, "MONITOR", MONITOR);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        // A JSONException is printed and not rethrown, so any keys after the failing put are left
        // out.
        try {
            jsonObject.put("CAMERA", CAMERA);
            jsonObject.put("SPEED_INTERVAL", SPEED_INTERVAL);
            jsonObject.put("SPEED_LIMIT", SPEED_LIMIT);
            jsonObject.put("CAPTURE", CAPTURE);
            jsonObject.put("TRAFFIC_LIGHT", TRAFFIC_LIGHT);
            jsonObject.put("SPEED_VARIABLE", SPEED_VARIABLE);
            jsonObject.put("ROAD_SIGN", ROAD_SIGN);
            jsonObject.put("MONITOR", MONITOR);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean getCAMERA() {
        return CAMERA;
    }

    public void setCAMERA(boolean CAMERA) {
        this.CAMERA = CAMERA;
    }

    public boolean getSPEED_INTERVAL() {
        return SPEED_INTERVAL;
    }

    public void setSPEED_INTERVAL(boolean SPEED_INTERVAL) {
        this.SPEED_INTERVAL = SPEED_INTERVAL;
    }

    public boolean getSPEED_LIMIT() {
        return SPEED_LIMIT;
    }

    public void setSPEED_LIMIT(boolean SPEED_LIMIT) {
        this.SPEED_LIMIT = SPEED_LIMIT;
    }

    public boolean getCAPTURE() {
        return CAPTURE;
    }

    public void setCAPTURE(boolean CAPTURE) {
        this.CAPTURE = CAPTURE;
    }

    public boolean getTRAFFIC_LIGHT() {
        return TRAFFIC_LIGHT;
    }

    public void setTRAFFIC_LIGHT(boolean TRAFFIC_LIGHT) {
        this.TRAFFIC_LIGHT = TRAFFIC_LIGHT;
    }

    public boolean getSPEED_VARIABLE() {
        return SPEED_VARIABLE;
    }

    public void setSPEED_VARIABLE(boolean SPEED_VARIABLE) {
        this.SPEED_VARIABLE = SPEED_VARIABLE;
    }

    public boolean getROAD_SIGN() {
        return ROAD_SIGN;
    }

    public void setROAD_SIGN(boolean ROAD_SIGN) {
        this.ROAD_SIGN = ROAD_SIGN;
    }

    public boolean getMONITOR() {
        return MONITOR;
    }

    public void setMONITOR(boolean MONITOR) {
        this.MONITOR = MONITOR;
    }

    /**
     * Copies all eight switches and returns this for chaining; null data leaves this object
     * unchanged.
     */
    public US_CAMERA setData(US_CAMERA data) {
        if (data != null) {
            CAMERA = data.CAMERA;
            SPEED_INTERVAL = data.SPEED_INTERVAL;
            SPEED_LIMIT = data.SPEED_LIMIT;
            CAPTURE = data.CAPTURE;
            TRAFFIC_LIGHT = data.TRAFFIC_LIGHT;
            SPEED_VARIABLE = data.SPEED_VARIABLE;
            ROAD_SIGN = data.ROAD_SIGN;
            MONITOR = data.MONITOR;
        }
        return this;
    }

    public void upload(Context context) {
        USER_SETTING user_setting = USER_SETTING.getUserSetting();
        if (user_setting == null) return;

        //判断
        US_COMMON_JSON json = US_COMMON_JSON.fromSetting(user_setting);
        // If json.getCamera() yields null here, equals is false and the save still proceeds.
        US_CAMERA old_data = fromUserSetting(json);
        // Nothing is saved or uploaded when nothing differs, e.g. turning SPEED_LIMIT off and on
        // again before calling upload.
        if (equals(old_data)) return;

        //设置JSON
        json.setCamera(this);
        // The JSON must be on user_setting before onSettingChange, which saves and uploads that
        // row.
        user_setting.setUS_COMMON_JSON(json.toJson());
        onSettingChange(context, user_setting);
    }

    public static US_CAMERA fromUserSetting(US_COMMON_JSON json) {
        if (json == null) return null;
        return json.getCamera();
    }

    /**
     * Loads the current USER_SETTING itself and returns null when there is none.
     */
    public static US_CAMERA fromUserSetting() {
        USER_SETTING user_setting = USER_SETTING.getUserSetting();
        if (user_setting == null) return null;
        return fromUserSetting(US_COMMON_JSON.fromSetting(user_setting));
    }

}
