/*
 * Wraps a single user id for BaseJson, reading it from and writing it to the U_ID key of a
 * JSONObject.
 */
package com.prirevan.gooddrivernew.module.logineachday;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**每日登陆*/
public class LoginEachDay extends BaseJson {
    private int U_ID;             // 用户编号

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // The current U_ID is passed along, so a fresh object supplies 0.
        U_ID=getInt(jsonObject, "U_ID", U_ID);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("U_ID", U_ID);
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
}
