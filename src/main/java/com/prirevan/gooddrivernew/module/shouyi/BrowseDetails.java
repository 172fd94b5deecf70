/*
 * Holds one browsing-detail row, made up of a text field, a timestamp and an int coin count, and
 * maps it to and from org.json objects through BaseJson's fromJson/toJson hooks.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联表-浏览明细
 */

public class BrowseDetails extends BaseJson {


    /**
     * HCG_3TH_ORGANIZATION : 一般风险
     * HCG_ADD_TIME : 2016-02-04 17:21:29
     * HCG_COIN : 93
     */

    private String HCG_3TH_ORGANIZATION;
    /**
     * Set only by getTime in fromJson or by the setter; toJson writes it back with putTime.
     */
    private Date HCG_ADD_TIME;
    private int HCG_COIN;

    public BrowseDetails() {
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {

        // The string and int reads pass the current field value as the third argument, while the
        // timestamp read passes none.
        HCG_3TH_ORGANIZATION = getString(jsonObject,"HCG_3TH_ORGANIZATION",HCG_3TH_ORGANIZATION);
        HCG_ADD_TIME = getTime(jsonObject,"HCG_ADD_TIME");
        HCG_COIN = getInt(jsonObject,"HCG_COIN",HCG_COIN);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {

        // Keys are written in the order text, coin, time. A JSONException at one put skips the
        // rest and is only printed, and a null HCG_3TH_ORGANIZATION makes put drop that key.
        try {
            jsonObject.put("HCG_3TH_ORGANIZATION",HCG_3TH_ORGANIZATION);
            jsonObject.put("HCG_COIN",HCG_COIN);
            putTime(jsonObject,"HCG_ADD_TIME",HCG_ADD_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getHCG_3TH_ORGANIZATION() {
        return HCG_3TH_ORGANIZATION;
    }

    public void setHCG_3TH_ORGANIZATION(String HCG_3TH_ORGANIZATION) {
        this.HCG_3TH_ORGANIZATION = HCG_3TH_ORGANIZATION;
    }

    public Date getHCG_ADD_TIME() {
        return HCG_ADD_TIME;
    }

    public void setHCG_ADD_TIME(Date HCG_ADD_TIME) {
        this.HCG_ADD_TIME = HCG_ADD_TIME;
    }

    public int getHCG_COIN() {
        return HCG_COIN;
    }

    public void setHCG_COIN(int HCG_COIN) {
        this.HCG_COIN = HCG_COIN;
    }


}
