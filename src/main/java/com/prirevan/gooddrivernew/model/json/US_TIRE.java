/*
 * Holds ten settings read from JSON, writes them back under the same keys through toJson, and
 * copies them one by one into a new UVS_TIRE bean through getUvsTire. Adding a field means
 * changing all three methods.
 */
package com.prirevan.gooddrivernew.model.json;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_TIRE;

import org.json.JSONException;
import org.json.JSONObject;

public class US_TIRE extends BaseJson
{

    /**
     * 单位
     */
    private int P_UNIT = 0;
    /**
     * P_MIN and P_MAX start at 1 and 6 through these constants, and fromJson passes the current
     * values to getInt as defaults, so these are the fallbacks it receives.
     */
    private static final int P_MIN_INDEX1 = 1;
    private int P_MIN = P_MIN_INDEX1;
    private static final int P_MAX_INDEX6 = 6;
    private int P_MAX = P_MAX_INDEX6;
    private int P_MIN_ALT = 0;
    private int P_MAX_ALT = 0;
    private boolean P_BALANCE = false;
    private int P_DESC = 2;
    private float P_ADJUST = 0.0f;
    private String US_EXCHANGE = null;
    private int T_HIGH = 65;

    public UVS_TIRE getUvsTire()
    {
        UVS_TIRE uvsTire = new UVS_TIRE();
        uvsTire.setP_UNIT(P_UNIT);
        uvsTire.setP_MIN(P_MIN);
        uvsTire.setP_MAX(P_MAX);
        uvsTire.setP_MIN_ALT(P_MIN_ALT);
        uvsTire.setP_MAX_ALT(P_MAX_ALT);
        uvsTire.setP_BALANCE(P_BALANCE);
        uvsTire.setP_DESC(P_DESC);
        uvsTire.setP_ADJUST(P_ADJUST);
        uvsTire.setUS_EXCHANGE(US_EXCHANGE);
        uvsTire.setT_HIGH(T_HIGH);
        return uvsTire;
    }

    @Override
    protected void fromJson(JSONObject json)
    {
        P_UNIT = getInt(json, "P_UNIT", P_UNIT);
        P_MIN = getInt(json, "P_MIN", P_MIN);
        P_MAX = getInt(json, "P_MAX", P_MAX);
        P_MIN_ALT = getInt(json, "P_MIN_ALT", P_MIN_ALT);
        P_MAX_ALT = getInt(json, "P_MAX_ALT", P_MAX_ALT);
        P_BALANCE = getBoolean(json, "P_BALANCE", P_BALANCE);
        P_DESC = getInt(json, "P_DESC", P_DESC);
        P_ADJUST = getFloat(json, "P_ADJUST", P_ADJUST);
        // Unlike the other reads, this one passes no default, so US_EXCHANGE takes whatever
        // getString returns for this key.
        US_EXCHANGE = getString(json, "US_EXCHANGE");
        T_HIGH = getInt(json, "T_HIGH", T_HIGH);
    }

    @Override
    protected void toJson(JSONObject json)
    {
        try
        {
            json.put("P_UNIT", P_UNIT);
            json.put("P_MIN", P_MIN);
            json.put("P_MAX", P_MAX);
            json.put("P_MIN_ALT", P_MIN_ALT);
            json.put("P_MAX_ALT", P_MAX_ALT);
            json.put("P_BALANCE", P_BALANCE);
            json.put("P_DESC", P_DESC);
            json.put("P_ADJUST", P_ADJUST);
            // In org.json, putting a null value removes the key, so a null US_EXCHANGE is left out
            // of the output rather than written as null.
            json.put("US_EXCHANGE", US_EXCHANGE);
            json.put("T_HIGH", T_HIGH);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

}
