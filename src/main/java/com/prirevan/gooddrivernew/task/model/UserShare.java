/*
 * Carries a share record of an ID, a URL and a code, read from and written to JSON under the same
 * key names through BaseJson's fromJson and toJson; only getters are exposed, so its values come
 * from parsing.
 */
package com.prirevan.gooddrivernew.task.model;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class UserShare extends BaseJson {

    private int US_ID;
    private String US_URL;
    private String US_CODE;

    @Override
    protected void fromJson(JSONObject json) {
        // Passes the current ID as the fallback argument to getInt.
        US_ID = getInt(json, "US_ID", US_ID);
        US_URL = getString(json, "US_URL");
        US_CODE = getString(json, "US_CODE");
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("US_ID", US_ID);
            json.put("US_URL", US_URL);
            json.put("US_CODE", US_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getUS_ID() {
        return US_ID;
    }

    public String getUS_URL() {
        return US_URL;
    }

    public String getUS_CODE() {
        return US_CODE;
    }
}
