/*
 * Carries the same U_ID and UV_ID ints as ID_Upload, but describes the payload with IPU_TYPE_ID,
 * IPU_TYPE_DESC and IPU_DATA_JSON. All five are read and written under keys equal to the field
 * names.
 */
package com.prirevan.gooddrivernew.module.zhengjian;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证件信息上传
 */
public class ID_Upload_ extends BaseJson {

    /**
     * The ints default to 0, and toJson sends that 0 when a value was never set or parsed.
     */
    private int U_ID;
    private int UV_ID;
    /**
     * IPU_TYPE_ID is read in fromJson and written by toJson, so it survives a round trip.
     */
    private int IPU_TYPE_ID;
    private String IPU_TYPE_DESC;// 类型
    private String IPU_DATA_JSON;// 信息

    @Override
    protected void fromJson(JSONObject object) {
        // Each read passes the field's current value as the third argument. Unlike the license
        // classes, no field here uses the two-argument getString.
        U_ID = getInt(object, "U_ID", U_ID);
        UV_ID = getInt(object, "UV_ID", UV_ID);
        IPU_TYPE_ID = getInt(object, "IPU_TYPE_ID", IPU_TYPE_ID);
        IPU_TYPE_DESC = getString(object, "IPU_TYPE_DESC", IPU_TYPE_DESC);
        IPU_DATA_JSON = getString(object, "IPU_DATA_JSON", IPU_DATA_JSON);
    }

    @Override
    protected void toJson(JSONObject jsEntity) {
        // Only U_ID, UV_ID, IPU_TYPE_ID, IPU_TYPE_DESC and IPU_DATA_JSON are sent.
        try {
            jsEntity.put("U_ID", U_ID);
            jsEntity.put("UV_ID", UV_ID);
            jsEntity.put("IPU_TYPE_ID", IPU_TYPE_ID);
            jsEntity.put("IPU_TYPE_DESC", IPU_TYPE_DESC);
            // IPU_DATA_JSON is put as a String, so any JSON text in it is serialized as an escaped
            // string value, not a nested object. A null value removes the key.
            jsEntity.put("IPU_DATA_JSON", IPU_DATA_JSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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

    public int getIPU_TYPE_ID() {
        return IPU_TYPE_ID;
    }

    public void setIPU_TYPE_ID(int ipu_TYPE_ID) {
        IPU_TYPE_ID = ipu_TYPE_ID;
    }

    public String getIPU_TYPE_DESC() {
        return IPU_TYPE_DESC;
    }

    public void setIPU_TYPE_DESC(String ipu_TYPE_DESC) {
        IPU_TYPE_DESC = ipu_TYPE_DESC;
    }

    public String getIPU_DATA_JSON() {
        return IPU_DATA_JSON;
    }

    public void setIPU_DATA_JSON(String ipu_DATA_JSON) {
        IPU_DATA_JSON = ipu_DATA_JSON;
    }
}
