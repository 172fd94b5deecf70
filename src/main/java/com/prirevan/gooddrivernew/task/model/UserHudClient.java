/*
 * Holds a device's name, product key and secret strings together with a user id and a vehicle id,
 * and converts them to and from JSON under keys equal to the field names. Only getters are
 * offered, so values come solely from fromJson.
 */
package com.prirevan.gooddrivernew.task.model;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHudClient extends BaseJson {
    private String UID_DEVICE_NAME;
    private String UID_PRODUCT_KEY;
    private String UID_DEVICE_SECRET;

    private int UV_ID;
    private int U_ID;

    @Override
    protected void fromJson(JSONObject json) {
        // The strings are read without a default, and the ids use the literal 0 when the keys are
        // absent.
        UID_DEVICE_NAME = getString(json, "UID_DEVICE_NAME");
        UID_PRODUCT_KEY = getString(json, "UID_PRODUCT_KEY");
        UID_DEVICE_SECRET = getString(json, "UID_DEVICE_SECRET");
        UV_ID = getInt(json, "UV_ID",0);
        U_ID = getInt(json, "U_ID",0);
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            // The ids are always written. A null string value causes org.json to drop that key
            // instead of writing it.
            json.put("UID_DEVICE_NAME", UID_DEVICE_NAME);
            json.put("UID_PRODUCT_KEY", UID_PRODUCT_KEY);
            json.put("UID_DEVICE_SECRET", UID_DEVICE_SECRET);
            json.put("UV_ID", UV_ID);
            json.put("U_ID", U_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUID_DEVICE_NAME() {
        return UID_DEVICE_NAME;
    }

    public String getUID_PRODUCT_KEY() {
        return UID_PRODUCT_KEY;
    }

    public String getUID_DEVICE_SECRET() {
        return UID_DEVICE_SECRET;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public int getU_ID() {
        return U_ID;
    }
}
