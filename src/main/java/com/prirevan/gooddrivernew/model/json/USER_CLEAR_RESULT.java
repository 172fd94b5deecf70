/*
 * Holds the outcome of a clear operation: VIN, result text, a count, a list of code strings and a
 * list of USER_CLEAR_ITEM entries, serialised through BaseJson.
 */
package com.prirevan.gooddrivernew.model.json;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class USER_CLEAR_RESULT extends BaseJson {

    private String VIN = null;
    private String RESULT = null;
    private int COUNT = 0;
    private List<String> CODEs = null;
    private List<USER_CLEAR_ITEM> ITEMs = null;

    @Override
    protected void fromJson(JSONObject json) {
        VIN = getString(json, "VIN");
        RESULT = getString(json, "RESULT");
        COUNT = getInt(json, "COUNT", COUNT);

        // getJSONArray throws when CODEs is missing or is not an array; the exception is printed
        // and CODEs keeps its previous value.
        try {
            JSONArray jsonArray = json.getJSONArray("CODEs");
            if (jsonArray != null) {
                CODEs = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    CODEs.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Parsed in its own try block, so a missing CODEs array does not stop ITEMs from being
        // read.
        try {
            ITEMs = parseList(json.getJSONArray("ITEMs"), USER_CLEAR_ITEM.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            // VIN, RESULT and CODEs are left out when null, COUNT is always written, and ITEMs is
            // always passed to toJsonArray, even when null.
            if (VIN != null) json.put("VIN", VIN);
            if (RESULT != null) json.put("RESULT", RESULT);
            json.put("COUNT", COUNT);
            if (CODEs != null) {
                JSONArray array = new JSONArray();
                for (String code : CODEs) {
                    array.put(code);
                }
                json.put("CODEs", array);
            }

            json.put("ITEMs", toJsonArray(ITEMs));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
    }

    public List<String> getCODEs() {
        return CODEs;
    }

    public void setCODEs(List<String> CODEs) {
        this.CODEs = CODEs;
    }

    public void setITEMs(List<USER_CLEAR_ITEM> ITEMs) {
        this.ITEMs = ITEMs;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }
}
