/*
 * Carries five int values and maps them to and from a JSONObject under the DIS_ keys, with
 * fromJson and toJson overriding BaseJson's hooks. Reading goes through getInt with each field's
 * current value as the third argument. Writing puts each key in turn. The fields are plain ints
 * with unchecked setters.
 */
package com.prirevan.gooddrivernew.module.chexian;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车险默认方案
 */
public class InsuranceStarDict extends BaseJson{
    private int DIS_STAR;  //积分星级
    private int DIS_SAFE_SCORE;  //安全分达多少积分
    private int DIS_CORP_ID;  //分成公司id
    private int DIS_COIN_SUM;  //小金币分红总数
    private int DIS_PERCENT_SUM;  //降价百分比分红总数

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // Each call receives the field's current value, so reading into an object that already
        // holds values passes those values on rather than 0.
        DIS_STAR=getInt(jsonObject,"DIS_STAR",DIS_STAR);
        DIS_SAFE_SCORE=getInt(jsonObject,"DIS_SAFE_SCORE",DIS_SAFE_SCORE);
        DIS_CORP_ID=getInt(jsonObject,"DIS_CORP_ID",DIS_CORP_ID);
        DIS_COIN_SUM=getInt(jsonObject,"DIS_COIN_SUM",DIS_COIN_SUM);
        DIS_PERCENT_SUM=getInt(jsonObject,"DIS_PERCENT_SUM",DIS_PERCENT_SUM);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        // If a put throws, the keys after it are not written and the exception is only printed, so
        // the caller receives no error and gets a partly filled object.
        try {
            jsonObject.put("DIS_STAR", DIS_STAR);
            jsonObject.put("DIS_SAFE_SCORE", DIS_SAFE_SCORE);
            jsonObject.put("DIS_CORP_ID", DIS_CORP_ID);
            jsonObject.put("DIS_COIN_SUM", DIS_COIN_SUM);
            jsonObject.put("DIS_PERCENT_SUM", DIS_PERCENT_SUM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getDIS_STAR() {
        return DIS_STAR;
    }

    public void setDIS_STAR(int DIS_STAR) {
        this.DIS_STAR = DIS_STAR;
    }

    public int getDIS_SAFE_SCORE() {
        return DIS_SAFE_SCORE;
    }

    public void setDIS_SAFE_SCORE(int DIS_SAFE_SCORE) {
        this.DIS_SAFE_SCORE = DIS_SAFE_SCORE;
    }

    public int getDIS_CORP_ID() {
        return DIS_CORP_ID;
    }

    public void setDIS_CORP_ID(int DIS_CORP_ID) {
        this.DIS_CORP_ID = DIS_CORP_ID;
    }

    public int getDIS_COIN_SUM() {
        return DIS_COIN_SUM;
    }

    public void setDIS_COIN_SUM(int DIS_COIN_SUM) {
        this.DIS_COIN_SUM = DIS_COIN_SUM;
    }

    public int getDIS_PERCENT_SUM() {
        return DIS_PERCENT_SUM;
    }

    public void setDIS_PERCENT_SUM(int DIS_PERCENT_SUM) {
        this.DIS_PERCENT_SUM = DIS_PERCENT_SUM;
    }


}
