/*
 * Maps a JSON message with State, ToDevice and Time fields to and from this object through the
 * BaseJson read and write hooks.
 */
package com.prirevan.gooddrivernew.model.mqtt;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeGetHud extends BaseJson {
    private Date Time;
    private int State;
    private String ToDevice;

    public Date getTime() {
        return Time;
    }

    public int getState() {
        return State;
    }

    public String getDeviceName() {
        return ToDevice;
    }

    @Override
    protected void fromJson(JSONObject json) {
        // A missing State reads as 0.
        State = getInt(json, "State", 0);
        ToDevice = getString(json, "ToDevice");
        Time = getTime(json, "Time");
    }

    @Override
    protected void toJson(JSONObject json) {

        try {
            json.put("State", State);
            json.put("ToDevice", ToDevice);
            putTime(json, "Time", Time);
        } catch (JSONException e) {
            // A failed put is only printed, so the JSON may end up with fewer fields.
            e.printStackTrace();
        }
    }

    public int getVehicleId() {
        // Removes every "Phone_" and parses what is left, so "Phone_12" gives 12. Null gives 0,
        // and a non-numeric remainder throws NumberFormatException.
        return ToDevice != null ? Integer.parseInt(ToDevice.replace("Phone_", "")) : 0;
    }
}
