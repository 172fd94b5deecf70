/*
 * Holds the five counters nested under a driving-score record's HUA_DATA_JSON entry and maps them
 * to and from org.json objects through BaseJson's fromJson/toJson hooks. AssetDetail_SAFETY builds
 * an instance with parseObject from that entry's string and embeds its toJsonObject() output when
 * serialising. The key names used here therefore have to match what that record carries. Every
 * field is an int that starts at 0 and changes only when fromJson or a setter assigns it.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetDetail_SAFETY_HUA_DATA_JSON extends BaseJson {

    private int SafeScore;
    private int FatigueDrivingCount;
    private int NightDrivingCount;
    private int FierceRefuelCount;
    private int FierceBrakeCount;

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // Each read passes the field's current value to getInt as the third argument; on a fresh
        // instance that value is 0.
        SafeScore = getInt(jsonObject, "SafeScore", SafeScore);
        FatigueDrivingCount = getInt(jsonObject, "FatigueDrivingCount", FatigueDrivingCount);
        NightDrivingCount = getInt(jsonObject, "NightDrivingCount", NightDrivingCount);
        FierceRefuelCount = getInt(jsonObject, "FierceRefuelCount", FierceRefuelCount);
        FierceBrakeCount = getInt(jsonObject, "FierceBrakeCount", FierceBrakeCount);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        // The five puts run in order, so a JSONException stops the remaining ones and leaves a
        // partly filled object; the exception is only printed.
        try {
            jsonObject.put("SafeScore", SafeScore);
            jsonObject.put("FatigueDrivingCount", FatigueDrivingCount);
            jsonObject.put("NightDrivingCount", NightDrivingCount);
            jsonObject.put("FierceRefuelCount", FierceRefuelCount);
            jsonObject.put("FierceBrakeCount", FierceBrakeCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getSafeScore() {
        return SafeScore;
    }

    public void setSafeScore(int SafeScore) {
        this.SafeScore = SafeScore;
    }

    public int getFatigueDrivingCount() {
        return FatigueDrivingCount;
    }

    public void setFatigueDrivingCount(int FatigueDrivingCount) {
        this.FatigueDrivingCount = FatigueDrivingCount;
    }

    public int getNightDrivingCount() {
        return NightDrivingCount;
    }

    public void setNightDrivingCount(int NightDrivingCount) {
        this.NightDrivingCount = NightDrivingCount;
    }

    public int getFierceRefuelCount() {
        return FierceRefuelCount;
    }

    public void setFierceRefuelCount(int FierceRefuelCount) {
        this.FierceRefuelCount = FierceRefuelCount;
    }

    public int getFierceBrakeCount() {
        return FierceBrakeCount;
    }

    public void setFierceBrakeCount(int FierceBrakeCount) {
        this.FierceBrakeCount = FierceBrakeCount;
    }
}
