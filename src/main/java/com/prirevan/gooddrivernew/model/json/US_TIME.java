/*
 * Holds an hour window and an open flag parsed from JSON, writes them back under the same keys,
 * and copies them into a fresh UvsTime bean through getUvsTime.
 */
package com.prirevan.gooddrivernew.model.json;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.vehicle.UvsTime;

import org.json.JSONException;
import org.json.JSONObject;

public class US_TIME extends BaseJson
{

    private int FROM_HOUR = 0;

    private int TO_HOUR = 0;

    private boolean OPEND = true;

    public UvsTime getUvsTime()
    {
        UvsTime uvsTime = new UvsTime();
        uvsTime.setFromHour(FROM_HOUR);
        uvsTime.setToHour(TO_HOUR);
        uvsTime.setOpen(OPEND);
        return uvsTime;
    }

    @Override
    protected void fromJson(JSONObject json)
    {
        // Hours are stored as read, with no range check and no rule that FROM_HOUR comes before
        // TO_HOUR. Each read passes the current field value as its default.
        FROM_HOUR = getInt(json, "FROM_HOUR", FROM_HOUR);
        TO_HOUR = getInt(json, "TO_HOUR", TO_HOUR);
        OPEND = getBoolean(json, "OPEND", OPEND);
    }

    @Override
    protected void toJson(JSONObject json)
    {
        try
        {
            json.put("FROM_HOUR", FROM_HOUR);
            json.put("TO_HOUR", TO_HOUR);
            json.put("OPEND", OPEND);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

}
