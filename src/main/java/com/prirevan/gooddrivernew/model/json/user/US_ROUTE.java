/*
 * Holds route upload and merge options: upload over Wi-Fi, upload over mobile data, an upload rule
 * flag, merging and a merge time length. The three upload flags are kept both in their own
 * USER_SETTING columns and in the common JSON, while upload writes the merge options only into the
 * JSON. upload rebuilds the stored state from both sources and, only when it differs from this
 * object, writes the columns and the JSON, then calls onSettingChange.
 */
package com.prirevan.gooddrivernew.model.json.user;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_SETTING;
import com.prirevan.gooddrivernew.model.json.US_COMMON_JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线路相关
 */
public class US_ROUTE extends BaseSetting {

    private boolean UPLOAD_WIFI = true;
    private boolean UPLOAD_GPRS3G = true;
    private boolean UPLOAD_RULE = true;//自动上传规则
    private boolean MERGE = false;//合并
    /**
     * Read with getInt and the current value as fallback, so 3 remains when the key is absent.
     */
    private int MERGE_TIMELENGTH = 3;//合并时间

    @Override
    public boolean equals(Object o) {
        boolean r;
        if (o instanceof US_ROUTE) {
            US_ROUTE u = (US_ROUTE) o;
            r = (u.UPLOAD_WIFI == UPLOAD_WIFI &&
                    u.UPLOAD_GPRS3G == UPLOAD_GPRS3G &&
                    u.UPLOAD_RULE == UPLOAD_RULE &&
                    u.MERGE == MERGE &&
                    u.MERGE_TIMELENGTH == MERGE_TIMELENGTH);
        } else {
            r = false;
        }
        return r;
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        UPLOAD_WIFI = getBoolean(jsonObject, "UPLOAD_WIFI", UPLOAD_WIFI);
        UPLOAD_GPRS3G = getBoolean(jsonObject, "UPLOAD_GPRS3G", UPLOAD_GPRS3G);
        UPLOAD_RULE = getBoolean(jsonObject, "UPLOAD_RULE", UPLOAD_RULE);
        MERGE = getBoolean(jsonObject, "MERGE", MERGE);
        MERGE_TIMELENGTH = getInt(jsonObject, "MERGE_TIMELENGTH", MERGE_TIMELENGTH);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("UPLOAD_WIFI", UPLOAD_WIFI);
            jsonObject.put("UPLOAD_GPRS3G", UPLOAD_GPRS3G);
            jsonObject.put("UPLOAD_RULE", UPLOAD_RULE);
            jsonObject.put("MERGE", MERGE);
            jsonObject.put("MERGE_TIMELENGTH", MERGE_TIMELENGTH);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean getUPLOAD_WIFI() {
        return UPLOAD_WIFI;
    }

    public void setUPLOAD_WIFI(boolean UPLOAD_WIFI) {
        this.UPLOAD_WIFI = UPLOAD_WIFI;
    }

    public boolean getUPLOAD_GPRS3G() {
        return UPLOAD_GPRS3G;
    }

    public void setUPLOAD_GPRS3G(boolean UPLOAD_GPRS3G) {
        this.UPLOAD_GPRS3G = UPLOAD_GPRS3G;
    }

    public boolean getUPLOAD_RULE() {
        return UPLOAD_RULE;
    }

    public void setUPLOAD_RULE(boolean UPLOAD_RULE) {
        this.UPLOAD_RULE = UPLOAD_RULE;
    }

    public boolean getMERGE() {
        return MERGE;
    }

    public void setMERGE(boolean MERGE) {
        this.MERGE = MERGE;
    }

    public int getMERGE_TIMELENGTH() {
        return MERGE_TIMELENGTH;
    }

    public void setMERGE_TIMELENGTH(int MERGE_TIMELENGTH) {
        this.MERGE_TIMELENGTH = MERGE_TIMELENGTH;
    }

    /**
     * Copies all five fields and returns this; null data changes nothing.
     */
    public US_ROUTE setData(US_ROUTE data) {
        if (data != null) {
            this.UPLOAD_WIFI = data.UPLOAD_WIFI;
            this.UPLOAD_GPRS3G = data.UPLOAD_GPRS3G;
            this.UPLOAD_RULE = data.UPLOAD_RULE;
            this.MERGE = data.MERGE;
            this.MERGE_TIMELENGTH = data.MERGE_TIMELENGTH;
        }
        return this;
    }

    public void upload(Context context) {
        USER_SETTING user_setting = USER_SETTING.getUserSetting();
        if (user_setting == null) return;

        //判断
        US_COMMON_JSON json = US_COMMON_JSON.fromSetting(user_setting);
        // Built from columns and JSON, so a difference in any of the five fields triggers the
        // save.
        US_ROUTE old_data = fromUserSetting(user_setting, json);
        if (equals(old_data)) return;

        //设置数据库字段
        user_setting.setUS_WIFI_AUTOUPLOAD(getUPLOAD_WIFI());
        user_setting.setUS_GPRS3G(getUPLOAD_GPRS3G());
        user_setting.setUS_UPLOAD_RULE(getUPLOAD_RULE());
        //设置JSON
        json.setUsRoute(this);
        user_setting.setUS_COMMON_JSON(json.toJson());
        onSettingChange(context, user_setting);
    }

    /**
     * Returns null only when both inputs are null.
     */
    public static US_ROUTE fromUserSetting(USER_SETTING user_setting, US_COMMON_JSON json) {
        if (user_setting == null && json == null) return null;

        US_ROUTE route = new US_ROUTE();
        // Columns fill the three upload flags first; json.toUsRoute runs afterwards, so values it
        // writes replace them, and MERGE and MERGE_TIMELENGTH otherwise stay at false and 3.
        if (user_setting != null) {
            route.setUPLOAD_WIFI(user_setting.getUS_WIFI_AUTOUPLOAD());
            route.setUPLOAD_GPRS3G(user_setting.getUS_GPRS3G());
            route.setUPLOAD_RULE(user_setting.getUS_UPLOAD_RULE());
        }
        if (json != null) {
            json.toUsRoute(route);
        }
        return route;
    }

    /**
     * Loads the current USER_SETTING itself and returns null when there is none.
     */
    public static US_ROUTE fromUserSetting() {
        USER_SETTING user_setting = USER_SETTING.getUserSetting();
        if (user_setting == null) return null;
        return fromUserSetting(user_setting, US_COMMON_JSON.fromSetting(user_setting));
    }

}
