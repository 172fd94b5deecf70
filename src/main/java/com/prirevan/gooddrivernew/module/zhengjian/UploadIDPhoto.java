/*
 * Carries an upload record's two ids, type id, type text and data text, and copies these five
 * values to and from a JSONObject through the fromJson and toJson hooks it overrides from
 * BaseJson; the rest are plain accessors.
 */
package com.prirevan.gooddrivernew.module.zhengjian;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadIDPhoto extends BaseJson {

    private int U_ID;
    private int UV_ID;
    private int IPU_TYPE_ID;
    private String IPU_TYPE_DESC;
    private String IPU_DATA_JSON;
    private String IPU_PHOTO_URL;

    /**
     * Reads the same five keys that toJson writes, so a record survives a round trip; each
     * BaseJson getter call receives the field's current value as its last argument.
     */
    @Override
    protected void fromJson(JSONObject jsonObject) {
        U_ID = getInt(jsonObject,"U_ID",U_ID);
        UV_ID = getInt(jsonObject,"UV_ID",UV_ID);
        IPU_TYPE_ID = getInt(jsonObject,"IPU_TYPE_ID",IPU_TYPE_ID);
        IPU_TYPE_DESC = getString(jsonObject,"IPU_TYPE_DESC",IPU_TYPE_DESC);
        IPU_DATA_JSON = getString(jsonObject,"IPU_DATA_JSON",IPU_DATA_JSON);
    }

    /**
     * Each put runs in order inside one try, so if one throws, the keys already added stay in
     * jsonObject, the later ones are skipped, and the exception is only printed instead of
     * reaching the caller.
     */
    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("U_ID",U_ID);
            jsonObject.put("UV_ID",UV_ID);
            jsonObject.put("IPU_TYPE_ID",IPU_TYPE_ID);
            jsonObject.put("IPU_TYPE_DESC",IPU_TYPE_DESC);
            jsonObject.put("IPU_DATA_JSON",IPU_DATA_JSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int U_ID) {
        this.U_ID = U_ID;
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

    public void setIPU_TYPE_ID(int IPU_TYPE_ID) {
        this.IPU_TYPE_ID = IPU_TYPE_ID;
    }

    public String getIPU_TYPE_DESC() {
        return IPU_TYPE_DESC;
    }

    public void setIPU_TYPE_DESC(String IPU_TYPE_DESC) {
        this.IPU_TYPE_DESC = IPU_TYPE_DESC;
    }

    public String getIPU_DATA_JSON() {
        return IPU_DATA_JSON;
    }

    public void setIPU_DATA_JSON(String IPU_DATA_JSON) {
        this.IPU_DATA_JSON = IPU_DATA_JSON;
    }
}
