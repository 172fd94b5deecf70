/*
 * Holds one monthly driving-score record and converts it to and from org.json objects through the
 * fromJson/toJson hooks of AssetDetail_BaseModel. fromJson copies the flat fields first. It then
 * reads HUA_DATA_JSON through getString and parses it into an AssetDetail_SAFETY_HUA_DATA_JSON,
 * while toJson puts that nested value back as a JSON object. getHUA_STATE turns HUA_SCORE into a
 * risk label, and getHUA_ACTION hands the action id and category to an inherited helper, so both
 * use whatever fromJson or the setters last stored.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddrivernew.module.AssetDetail_BaseModel;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联表-安全驾驶-历史分数
 */

public class AssetDetail_SAFETY extends AssetDetail_BaseModel {

    /**
     * HUA_ID : 1397067
     * U_ID : 7951
     * HUA_SCORE : 93
     * HUA_MONTH : 201601
     * HUA_CATEGORY : 1
     * HUA_ACTION_ID : 0
     * HUA_ACTION_DESC : 3次急加油
     * HUA_DATA_JSON : {"SafeScore":86.67,"FatigueDrivingCount":1,"NightDrivingCount":0,"FierceRefuelCount":1,"FierceBrakeCount":0}
     * HUA_ADD_TIME : 2016-02-04 17:21:29
     */

    private int HUA_ID;
    private int U_ID;
    private int HUA_SCORE;
    private int HUA_MONTH;
    private int HUA_CATEGORY;
    private int HUA_ACTION_ID;
    private String HUA_ACTION_DESC;
    /**
     * Stays null until fromJson or setHUA_DATA_JSON assigns it, which is why toJson checks for
     * null before nesting it.
     */
    private AssetDetail_SAFETY_HUA_DATA_JSON HUA_DATA_JSON;
    private Date HUA_ADD_TIME;

    public AssetDetail_SAFETY() {
    }

    @Override
    protected void fromJson(JSONObject object) {
        // Each int and string read passes the field's current value as the third argument, while
        // HUA_ADD_TIME and HUA_DATA_JSON are read with no such argument.
        HUA_ID = getInt(object, "HUA_ID", HUA_ID);
        U_ID = getInt(object, "U_ID", U_ID);
        HUA_SCORE = getInt(object, "HUA_SCORE", HUA_SCORE);
        HUA_MONTH = getInt(object, "HUA_MONTH", HUA_MONTH);
        HUA_CATEGORY = getInt(object, "HUA_CATEGORY", HUA_CATEGORY);
        HUA_ACTION_ID = getInt(object, "HUA_ACTION_ID", HUA_ACTION_ID);
        HUA_ACTION_DESC = getString(object, "HUA_ACTION_DESC", HUA_ACTION_DESC);
        HUA_ADD_TIME = getTime(object, "HUA_ADD_TIME");
        // Read as a string and parsed with parseObject(String, Class), whereas toJson stores the
        // same field as a nested JSON object built by toJsonObject().
        String json = getString(object,"HUA_DATA_JSON");
        HUA_DATA_JSON = AssetDetail_SAFETY_HUA_DATA_JSON.parseObject(json,AssetDetail_SAFETY_HUA_DATA_JSON.class);
    }

    @Override
    protected void toJson(JSONObject object) {
        // A JSONException at any put skips every later key, including HUA_ADD_TIME and
        // HUA_DATA_JSON, and is only printed, not rethrown.
        try {
            object.put("HUA_ID", HUA_ID);
            object.put("U_ID", U_ID);
            object.put("HUA_SCORE", HUA_SCORE);
            object.put("HUA_MONTH", HUA_MONTH);
            object.put("HUA_CATEGORY", HUA_CATEGORY);
            object.put("HUA_ACTION_ID", HUA_ACTION_ID);
            // If HUA_ACTION_DESC is null, org.json's put removes the key instead of storing a null
            // value.
            object.put("HUA_ACTION_DESC", HUA_ACTION_DESC);
            putTime(object, "HUA_ADD_TIME", HUA_ADD_TIME);
            if (HUA_DATA_JSON != null) {
                object.put("HUA_DATA_JSON", HUA_DATA_JSON.toJsonObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts HUA_SCORE into four bands: below 60, 60 to 79, 80 to 89 and 90 to 100. For example, 93
     * gives 低风险 and 75 gives 中风险. A negative score lands in the first band, and any score above
     * 100 reaches the final branch and returns null, so callers must allow for null.
     */
    public String getHUA_STATE() {
        if (getHUA_SCORE() < 60) {
            return "高风险";
        } else if (getHUA_SCORE() >= 60 && getHUA_SCORE() < 80) {
            return "中风险";
        } else if (getHUA_SCORE() >= 80 && getHUA_SCORE() < 90) {
            return "一般风险";
        } else if (getHUA_SCORE() >= 90 && getHUA_SCORE() <= 100) {
            return "低风险";
        } else {
            return null;
        }
    }

    /**
     * Passes HUA_ACTION_ID first and HUA_CATEGORY second to getHUA_ACTION_ inherited from
     * AssetDetail_BaseModel.
     */
    public String getHUA_ACTION() {
        return getHUA_ACTION_(getHUA_ACTION_ID(), getHUA_CATEGORY());
    }

    public int getHUA_ID() {
        return HUA_ID;
    }

    public void setHUA_ID(int HUA_ID) {
        this.HUA_ID = HUA_ID;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int U_ID) {
        this.U_ID = U_ID;
    }

    public int getHUA_SCORE() {
        return HUA_SCORE;
    }

    public void setHUA_SCORE(int HUA_SCORE) {
        this.HUA_SCORE = HUA_SCORE;
    }

    public int getHUA_MONTH() {
        return HUA_MONTH;
    }

    public void setHUA_MONTH(int HUA_MONTH) {
        this.HUA_MONTH = HUA_MONTH;
    }

    public int getHUA_CATEGORY() {
        return HUA_CATEGORY;
    }

    public void setHUA_CATEGORY(int HUA_CATEGORY) {
        this.HUA_CATEGORY = HUA_CATEGORY;
    }

    public int getHUA_ACTION_ID() {
        return HUA_ACTION_ID;
    }

    public void setHUA_ACTION_ID(int HUA_ACTION_ID) {
        this.HUA_ACTION_ID = HUA_ACTION_ID;
    }

    public String getHUA_ACTION_DESC() {
        return HUA_ACTION_DESC;
    }

    public void setHUA_ACTION_DESC(String HUA_ACTION_DESC) {
        this.HUA_ACTION_DESC = HUA_ACTION_DESC;
    }

    public AssetDetail_SAFETY_HUA_DATA_JSON getHUA_DATA_JSON() {
        return HUA_DATA_JSON;
    }

    public void setHUA_DATA_JSON(AssetDetail_SAFETY_HUA_DATA_JSON HUA_DATA_JSON) {
        this.HUA_DATA_JSON = HUA_DATA_JSON;
    }

    public Date getHUA_ADD_TIME() {
        return HUA_ADD_TIME;
    }

    public void setHUA_ADD_TIME(Date HUA_ADD_TIME) {
        this.HUA_ADD_TIME = HUA_ADD_TIME;
    }


}
