/*
 * One IDENTITY record, built by AssetDetail_ from each element of its IDENTITY array. fromJson
 * copies nine keys into fields through the inherited getInt, getString and getTime helpers, and
 * toJson writes them back under the same keys. getHUA_ACTION turns the action id and category into
 * a label through the inherited getHUA_ACTION_. Unlike the CARDATA and PREFERENCE records, it has
 * no score rating.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddrivernew.module.AssetDetail_BaseModel;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetDetail_IDENTITY extends AssetDetail_BaseModel {

    private int HUA_ID;
    private int U_ID;
    private int HUA_SCORE;
    private int HUA_MONTH;
    private int HUA_CATEGORY;
    private int HUA_ACTION_ID;
    private String HUA_ACTION_DESC;
    private String HUA_DATA_JSON;
    /**
     * Set only by getTime in fromJson or by the setter.
     */
    private Date HUA_ADD_TIME;

    @Override
    protected void fromJson(JSONObject jo) {
        // Each int and string read passes the field's current value as the third argument, so a
        // new object passes 0 or null.
        HUA_ID = getInt(jo, "HUA_ID", HUA_ID);
        U_ID = getInt(jo, "U_ID", U_ID);
        HUA_SCORE = getInt(jo, "HUA_SCORE", HUA_SCORE);
        HUA_MONTH = getInt(jo, "HUA_MONTH", HUA_MONTH);
        HUA_CATEGORY = getInt(jo, "HUA_CATEGORY", HUA_CATEGORY);
        HUA_ACTION_ID = getInt(jo, "HUA_ACTION_ID", HUA_ACTION_ID);
        HUA_ACTION_DESC = getString(jo, "HUA_ACTION_DESC", HUA_ACTION_DESC);
        HUA_DATA_JSON = getString(jo, "HUA_DATA_JSON", HUA_DATA_JSON);
        // The time read takes no current value.
        HUA_ADD_TIME = getTime(jo, "HUA_ADD_TIME");
    }

    @Override
    protected void toJson(JSONObject jo) {
        try {
            // Every put sits in one try, so a JSONException stops the writes after the failing key
            // and is only printed.
            jo.put("HUA_ID", HUA_ID);
            jo.put("U_ID", U_ID);
            jo.put("HUA_SCORE", HUA_SCORE);
            jo.put("HUA_MONTH", HUA_MONTH);
            jo.put("HUA_CATEGORY", HUA_CATEGORY);
            jo.put("HUA_ACTION_ID", HUA_ACTION_ID);
            jo.put("HUA_ACTION_DESC", HUA_ACTION_DESC);
            jo.put("HUA_DATA_JSON", HUA_DATA_JSON);
            // The date is written with the inherited putTime rather than a plain put.
            putTime(jo, "HUA_ADD_TIME", HUA_ADD_TIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The action id goes first and the category second in the lookup.
     */
    public String getHUA_ACTION() {
        return getHUA_ACTION_(getHUA_ACTION_ID(), getHUA_CATEGORY());
    }

    public int getHUA_ID() {
        return HUA_ID;
    }

    public void setHUA_ID(int hUA_ID) {
        this.HUA_ID = hUA_ID;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        this.U_ID = u_ID;
    }

    public int getHUA_SCORE() {
        return HUA_SCORE;
    }

    public void setHUA_SCORE(int hUA_SCORE) {
        this.HUA_SCORE = hUA_SCORE;
    }

    public int getHUA_MONTH() {
        return HUA_MONTH;
    }

    public void setHUA_MONTH(int hUA_MONTH) {
        this.HUA_MONTH = hUA_MONTH;
    }

    public int getHUA_CATEGORY() {
        return HUA_CATEGORY;
    }

    public void setHUA_CATEGORY(int hUA_CATEGORY) {
        this.HUA_CATEGORY = hUA_CATEGORY;
    }

    public int getHUA_ACTION_ID() {
        return HUA_ACTION_ID;
    }

    public void setHUA_ACTION_ID(int hUA_ACTION_ID) {
        this.HUA_ACTION_ID = hUA_ACTION_ID;
    }

    public String getHUA_ACTION_DESC() {
        return HUA_ACTION_DESC;
    }

    public void setHUA_ACTION_DESC(String hUA_ACTION_DESC) {
        this.HUA_ACTION_DESC = hUA_ACTION_DESC;
    }

    public String getHUA_DATA_JSON() {
        return HUA_DATA_JSON;
    }

    public void setHUA_DATA_JSON(String hUA_DATA_JSON) {
        this.HUA_DATA_JSON = hUA_DATA_JSON;
    }

    public Date getHUA_ADD_TIME() {
        return HUA_ADD_TIME;
    }

    public void setHUA_ADD_TIME(Date hUA_ADD_TIME) {
        this.HUA_ADD_TIME = hUA_ADD_TIME;
    }

}
