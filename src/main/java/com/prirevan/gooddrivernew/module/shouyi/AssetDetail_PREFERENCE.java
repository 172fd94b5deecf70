/*
 * One PREFERENCE record, built by AssetDetail_ from each element of its PREFERENCE array. It
 * shares the nine keys of the other record types, but HUA_DATA_JSON is held as a nested
 * AssetDetail_PREFERENCE_HUA_DATA_JSON object. fromJson reads that key as a string and parses it
 * with parseObject, while toJson writes it back as a JSON object from toJsonObject, so a round
 * trip turns the string into a nested object. getHUA_STATE rates HUA_SCORE in five bands.
 */
package com.prirevan.gooddrivernew.module.shouyi;

import com.prirevan.gooddrivernew.module.AssetDetail_BaseModel;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetDetail_PREFERENCE extends AssetDetail_BaseModel {

    private int HUA_ID;
    private int U_ID;
    private int HUA_SCORE;
    private int HUA_MONTH;
    private int HUA_CATEGORY;
    private int HUA_ACTION_ID;
    private String HUA_ACTION_DESC;
    /**
     * Holds the parsed object rather than the raw string kept by the sibling record types.
     */
    private AssetDetail_PREFERENCE_HUA_DATA_JSON HUA_DATA_JSON;
    private Date HUA_ADD_TIME;

    @Override
    protected void fromJson(JSONObject jo) {
        // Int and string reads pass the field's current value as the third argument; HUA_DATA_JSON
        // below is read through the two-argument getString instead.
        HUA_ID = getInt(jo, "HUA_ID", HUA_ID);
        U_ID = getInt(jo, "U_ID", U_ID);
        HUA_SCORE = getInt(jo, "HUA_SCORE", HUA_SCORE);
        HUA_MONTH = getInt(jo, "HUA_MONTH", HUA_MONTH);
        HUA_CATEGORY = getInt(jo, "HUA_CATEGORY", HUA_CATEGORY);
        HUA_ACTION_ID = getInt(jo, "HUA_ACTION_ID", HUA_ACTION_ID);
        HUA_ACTION_DESC = getString(jo, "HUA_ACTION_DESC", HUA_ACTION_DESC);
        HUA_ADD_TIME = getTime(jo, "HUA_ADD_TIME");
        // The string value is parsed into its own object here, after the other fields are set.
        HUA_DATA_JSON = AssetDetail_PREFERENCE_HUA_DATA_JSON.parseObject(getString(jo, "HUA_DATA_JSON"), AssetDetail_PREFERENCE_HUA_DATA_JSON.class);
    }

    @Override
    protected void toJson(JSONObject jo) {
        try {
            jo.put("HUA_ID", HUA_ID);
            jo.put("U_ID", U_ID);
            jo.put("HUA_SCORE", HUA_SCORE);
            jo.put("HUA_MONTH", HUA_MONTH);
            jo.put("HUA_CATEGORY", HUA_CATEGORY);
            jo.put("HUA_ACTION_ID", HUA_ACTION_ID);
            jo.put("HUA_ACTION_DESC", HUA_ACTION_DESC);
            putTime(jo, "HUA_ADD_TIME", HUA_ADD_TIME);
            // When no nested object is held, the key is left out of jo instead of being written.
            if (HUA_DATA_JSON != null) {
                jo.put("HUA_DATA_JSON", HUA_DATA_JSON.toJsonObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getHUA_ACTION() {
        return getHUA_ACTION_(getHUA_ACTION_ID(), getHUA_CATEGORY());
    }

    /**
     * Bands are tested from low to high: below 0 is 较差 (poor), 0 to 12 is 一般 (average), 13 to 21
     * is 良好 (good), and 22 to 29 is 优秀 (excellent). A score of 30, say, passes every earlier test
     * and reaches the last branch, giving 极好 (outstanding).
     */
    public String getHUA_STATE(){
        if ( getHUA_SCORE( )<0){
            return "较差";
        }else if (getHUA_SCORE( ) >=0&&getHUA_SCORE( ) <=12 ){
            return "一般";
        }else if (getHUA_SCORE( ) >=13&&getHUA_SCORE( ) <=21 ){
            return "良好";
        }else if (getHUA_SCORE( ) >=22&&getHUA_SCORE( ) <=29 ){
            return "优秀";
        }else if (getHUA_SCORE( ) >=20 ){
            return "极好";
        }
        // Every int is matched by one of the branches above, so this null is never returned.
        return null;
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

    public AssetDetail_PREFERENCE_HUA_DATA_JSON getHUA_DATA_JSON() {
        return HUA_DATA_JSON;
    }

    public void setHUA_DATA_JSON(AssetDetail_PREFERENCE_HUA_DATA_JSON hUA_DATA_JSON) {
        this.HUA_DATA_JSON = hUA_DATA_JSON;
    }

    public Date getHUA_ADD_TIME() {
        return HUA_ADD_TIME;
    }

    public void setHUA_ADD_TIME(Date hUA_ADD_TIME) {
        this.HUA_ADD_TIME = hUA_ADD_TIME;
    }
}
