/*
 * Holds one coin-grant entry with a title, a coin amount and a time, and maps it to and from
 * org.json objects through BaseJson's fromJson/toJson hooks. It uses the same HCG_COIN and
 * HCG_ADD_TIME keys as BrowseDetails.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryCoinGrant extends BaseJson{

    /**
     * HCG_COIN : 93
     * HCG_ADD_TIME : 2016-02-04 17:21:29
     */

    private String HCG_TITLE;
    private int HCG_COIN;
    private Date HCG_ADD_TIME;

    public HistoryCoinGrant() {
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {

        // HCG_TITLE is read with the field's current value as the third argument, which is null on
        // a fresh instance.
        HCG_TITLE = getString(jsonObject,"HCG_TITLE",HCG_TITLE);
        HCG_ADD_TIME = getTime(jsonObject,"HCG_ADD_TIME");
        HCG_COIN = getInt(jsonObject,"HCG_COIN",HCG_COIN);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        // Writes title, time and coin in that order; a JSONException stops the remaining puts and
        // is printed, not rethrown, and a null title makes put remove that key.
        try {
            jsonObject.put("HCG_TITLE",HCG_TITLE);
            putTime(jsonObject,"HCG_ADD_TIME",HCG_ADD_TIME);
            jsonObject.put("HCG_COIN",HCG_COIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    public String getHCG_TITLE() {
        return HCG_TITLE;
    }

    public void setHCG_TITLE(String HCG_TITLE) {
        this.HCG_TITLE = HCG_TITLE;
    }

    public int getHCG_COIN() {
        return HCG_COIN;
    }

    public void setHCG_COIN(int HCG_COIN) {
        this.HCG_COIN = HCG_COIN;
    }

    public Date getHCG_ADD_TIME() {
        return HCG_ADD_TIME;
    }

    public void setHCG_ADD_TIME(Date HCG_ADD_TIME) {
        this.HCG_ADD_TIME = HCG_ADD_TIME;
    }




}
