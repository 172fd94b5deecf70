/*
 * Records where and when a user's vehicle last stayed and moves that record to and from JSON
 * through the BaseJson hooks. The station text is built by a setter from a Baidu coordinate and a
 * radius, and the stay time goes through BaseJson's putTime and getTime helpers.
 */
package com.prirevan.gooddrivernew.task.model;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.model.location.BaiduLatLng;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车上次位置
 */
public class LastCarLocation extends BaseJson {
    private int U_ID = 0;
    private int UV_ID = 0;
    private String UV_LAST_STATION = null;
    private Date UV_LAST_STAYTIME = null;

    @Override
    protected void toJson(JSONObject json) {
        // Both ids are always written, even when 0. The station is added only when it is non-null,
        // and the time is handed to putTime as is.
        try {
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            if (UV_LAST_STATION != null) json.put("UV_LAST_STATION", UV_LAST_STATION);
            putTime(json, "UV_LAST_STAYTIME", UV_LAST_STAYTIME);
        } catch (JSONException e) {
        }
    }

    @Override
    protected void fromJson(JSONObject json) {
        // Missing ids fall back to the literal 0 here, not to the current field values.
        U_ID = getInt(json, "U_ID", 0);
        UV_ID = getInt(json, "UV_ID", 0);
        UV_LAST_STATION = getString(json, "UV_LAST_STATION");
        UV_LAST_STAYTIME = getTime(json, "UV_LAST_STAYTIME");
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
    }

    public String getUV_LAST_STATION() {
        return UV_LAST_STATION;
    }

    /**
     * Stores the coordinate's toLngLat() text followed by a comma and the radius, so a radius of
     * 50 appends ",50". baiduLatLng must not be null.
     */
    public void setUV_LAST_STATION(BaiduLatLng baiduLatLng, int radius) {
        UV_LAST_STATION = baiduLatLng.toLngLat() + "," + radius;
    }

    public Date getUV_LAST_STAYTIME() {
        return UV_LAST_STAYTIME;
    }

    public void setUV_LAST_STAYTIME(Date UV_LAST_STAYTIME) {
        this.UV_LAST_STAYTIME = UV_LAST_STAYTIME;
    }

}
