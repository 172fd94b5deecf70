/*
 * Holds three integer privacy modes for one user–vehicle link (notify, position and track), read
 * and written as "N", "P" and "T" on top of the base class's JSON. setData copies the modes,
 * equals compares them, and fillUploadData registers the object on a UVS for upload.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;

import org.json.JSONException;
import org.json.JSONObject;

public class UVS_PRIVACY extends BaseUVSData {
    /**
     * The three modes start at 0, which is also the default passed when each one is written in
     * _toJson.
     */
    private int notifyMode;
    private int positionMode;
    private int trackMode;

    public int getN() {
        return notifyMode;
    }

    public void setN(int notifyMode) {
        this.notifyMode = notifyMode;
    }

    public int getP() {
        return positionMode;
    }

    public void setP(int positionMode) {
        this.positionMode = positionMode;
    }

    public int getT() {
        return trackMode;
    }

    public void setT(int trackMode) {
        this.trackMode = trackMode;
    }

    @Override
    protected void _fromJson(JSONObject jsonData) {
        // A missing key keeps the mode's current value.
        super._fromJson(jsonData);
        notifyMode = getInt(jsonData, "N", notifyMode);
        positionMode = getInt(jsonData, "P", positionMode);
        trackMode = getInt(jsonData, "T", trackMode);
    }

    @Override
    protected void _toJson(JSONObject jsonData) {
        super._toJson(jsonData);
        try {
            BaseUVS.putInt(jsonData, "N", notifyMode, 0);
            BaseUVS.putInt(jsonData, "P", positionMode, 0);
            BaseUVS.putInt(jsonData, "T", trackMode, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument changes nothing. Returns this for chaining.
     */
    public UVS_PRIVACY setData(UVS_PRIVACY uvs) {
        if (uvs != null) {
            notifyMode = uvs.notifyMode;
            positionMode = uvs.positionMode;
            trackMode = uvs.trackMode;
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UVS_PRIVACY) {
            UVS_PRIVACY privacy = (UVS_PRIVACY) o;
            return privacy.notifyMode == notifyMode && privacy.positionMode == positionMode && privacy.trackMode == trackMode;
        } else return false;
    }

    public static UVS_PRIVACY getUvs_(Context context, USER_VEHICLE uv) {
        // A null link or UV_ID 0 gives null. Otherwise the privacy settings come from the UVS that
        // UVS.getUvs returns.
        return uv == null || uv.getUV_ID() == 0 ? null : UVS.getUvs(context, uv).getUvsPrivacy();
    }

    @Override
    protected void fillUploadData(UVS uvs) {
        // Runs the base class's upload filling first, then registers this object on the UVS.
        super.fillUploadData(uvs);
        uvs.setUvsPrivacy(this);
    }
}
