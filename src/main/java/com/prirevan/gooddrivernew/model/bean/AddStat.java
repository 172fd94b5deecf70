/*
 * Carries one statistics entry that converts to and from an org.json JSONObject through the
 * BaseJson hooks fromJson and toJson. The entry holds ids, two type codes and a begin and end
 * time. AddStats reads and writes a list of these under its "STATs" key.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStat extends BaseJson {

    private int LUA_ID;
    private int U_ID;
    private int UV_ID;
    private int PS_TYPE;
    private Date PS_BEGIN_TIME;
    private Date PS_END_TIME;
    private int LPS_TYPE;

    /**
     * Uses the field names as the JSON keys. Each getInt call receives the field's present value
     * as its third argument, while the two times come from getTime with no such argument.
     */
    @Override
    protected void fromJson(JSONObject jsonObject) {
        LUA_ID = getInt(jsonObject, "LUA_ID", LUA_ID);
        U_ID = getInt(jsonObject, "U_ID", U_ID);
        UV_ID = getInt(jsonObject, "UV_ID", UV_ID);
        PS_TYPE = getInt(jsonObject, "PS_TYPE", PS_TYPE);
        PS_BEGIN_TIME = getTime(jsonObject, "PS_BEGIN_TIME");
        PS_END_TIME = getTime(jsonObject, "PS_END_TIME");
        LPS_TYPE = getInt(jsonObject, "LPS_TYPE", LPS_TYPE);
    }

    /**
     * Writes the five ints before the two times. A JSONException from any put stops the remaining
     * writes and is only printed, so the object keeps just the keys written before the failure.
     */
    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("LUA_ID", LUA_ID);
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            json.put("PS_TYPE", PS_TYPE);
            json.put("LPS_TYPE", LPS_TYPE);
            putTime(json, "PS_BEGIN_TIME", PS_BEGIN_TIME);
            putTime(json, "PS_END_TIME", PS_END_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int value) {
        this.U_ID = value;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int value) {
        this.UV_ID = value;
    }

    public int getPS_TYPE() {
        return PS_TYPE;
    }

    public void setPS_TYPE(int value) {
        this.PS_TYPE = value;
    }

    public Date getPS_BEGIN_TIME() {
        return PS_BEGIN_TIME;
    }

    public void setPS_BEGIN_TIME(Date value) {
        this.PS_BEGIN_TIME = value;
    }

    public Date getPS_END_TIME() {
        return PS_END_TIME;
    }

    public void setPS_END_TIME(Date value) {
        this.PS_END_TIME = value;
    }

    public int getLUA_ID() {
        return LUA_ID;
    }

    public void setLUA_ID(int value) {
        this.LUA_ID = value;
    }

    public int getLPS_TYPE() {
        return LPS_TYPE;
    }

    public void setLPS_TYPE(int value) {
        this.LPS_TYPE = value;
    }
}
