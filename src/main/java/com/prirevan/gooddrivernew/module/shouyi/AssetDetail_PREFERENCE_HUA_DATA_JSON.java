package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The count behind a preference entry (days the app was used, purchases made), parsed from the
 * HUA_DATA_JSON string of AssetDetail_PREFERENCE, e.g. {"Value":12}.
 */
public class AssetDetail_PREFERENCE_HUA_DATA_JSON extends BaseJson {

    private int Value;

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // The current Value is passed as getInt's fallback, so a fresh object falls back to 0.
        Value = getInt(jsonObject, "Value", Value);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("Value", Value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int Value) {
        this.Value = Value;
    }
}
