/*
 * Holds one historical income entry, made up of an action name, two dates and a float amount, and
 * maps it to and from org.json objects through BaseJson's fromJson/toJson hooks. Both dates go
 * through getTime on read and putTime on write, and the amount goes through getFloat. Their
 * formats therefore follow those BaseJson helpers rather than anything in this class.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联表-历史保单收益
 */

public class HistoryUserIncome extends BaseJson {

    /**
     * HUI_ACTION_NAME : 安全驾驶
     * HUI_ACTION_DATE : 20150801
     * HUI_MONEY : 10
     * HUI_ADD_TIME : 2016-02-04 17:21:29
     */

    private String HUI_ACTION_NAME;
    /**
     * Filled by the same getTime call as HUI_ADD_TIME; this class does no separate date parsing.
     */
    private Date HUI_ACTION_DATE;
    private Date HUI_ADD_TIME;
    /**
     * A float, unlike the int coin amounts elsewhere in this package; getFloat receives the
     * current value as its third argument, which is 0 on a fresh instance.
     */
    private float HUI_MONEY;

    public HistoryUserIncome() {
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        HUI_ACTION_NAME = getString(jsonObject, "HUI_ACTION_NAME", HUI_ACTION_NAME);
        HUI_ACTION_DATE = getTime(jsonObject, "HUI_ACTION_DATE");
        HUI_ADD_TIME = getTime(jsonObject, "HUI_ADD_TIME");
        HUI_MONEY = getFloat(jsonObject, "HUI_MONEY", HUI_MONEY);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        // A JSONException at any put skips the following keys and is only printed, and a null
        // HUI_ACTION_NAME makes put remove that key.
        try {
            jsonObject.put("HUI_ACTION_NAME", HUI_ACTION_NAME);
            putTime(jsonObject, "HUI_ACTION_DATE", HUI_ACTION_DATE);
            putTime(jsonObject, "HUI_ADD_TIME", HUI_ADD_TIME);
            jsonObject.put("HUI_MONEY", HUI_MONEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public String getHUI_ACTION_NAME() {
        return HUI_ACTION_NAME;
    }

    public void setHUI_ACTION_NAME(String HUI_ACTION_NAME) {
        this.HUI_ACTION_NAME = HUI_ACTION_NAME;
    }

    public float getHUI_MONEY() {
        return HUI_MONEY;
    }

    public void setHUI_MONEY(float HUI_MONEY) {
        this.HUI_MONEY = HUI_MONEY;
    }

    public Date getHUI_ACTION_DATE() {
        return HUI_ACTION_DATE;
    }

    public void setHUI_ACTION_DATE(Date HUI_ACTION_DATE) {
        this.HUI_ACTION_DATE = HUI_ACTION_DATE;
    }

    public Date getHUI_ADD_TIME() {
        return HUI_ADD_TIME;
    }

    public void setHUI_ADD_TIME(Date HUI_ADD_TIME) {
        this.HUI_ADD_TIME = HUI_ADD_TIME;
    }
}
