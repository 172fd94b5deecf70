/*
 * Records one OBD reading as a command, a formatted result and a numeric value, and converts it to
 * and from JSON with the same three keys.
 */
package com.prirevan.gooddrivernew.model.json;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.obd.command.DATA_BUS_OBD;
import com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1;

import org.json.JSONException;
import org.json.JSONObject;

public class USER_CLEAR_ITEM extends BaseJson {

    private String COMMAND = null;
    private String RESULT = null;
    private float VALUE = 0f;

    @Override
    protected void fromJson(JSONObject json) {
        COMMAND = getString(json, "COMMAND");
        RESULT = getString(json, "RESULT");
        // Passing the current VALUE as the default keeps 0 when the key is missing.
        VALUE = getFloat(json, "VALUE", VALUE);
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("COMMAND", COMMAND);
            json.put("RESULT", RESULT);
            json.put("VALUE", VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static USER_CLEAR_ITEM fromObd(DATA_BUS_OBD result) {
        USER_CLEAR_ITEM item = new USER_CLEAR_ITEM();
        item.COMMAND = result.getCommand();
        item.RESULT = result.getFormatResultString();
        // The value is copied only for supported OBD_MODE1 readings; other readings keep VALUE at
        // 0.
        if (result.isSupport() && result instanceof OBD_MODE1) {
            item.VALUE = result.getValue();
        }
        return item;
    }
}
