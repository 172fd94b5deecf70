/*
 * Holds five string values and maps each to a JSON key spelled exactly like its field, so fromJson
 * and toJson read and write the same keys in the same order: imgUrl_user, nick, imgUrl_logo,
 * brand, value.
 */
package com.prirevan.gooddrivernew.module.shouyi.ranking;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingData extends BaseJson {

    public String getImgUrl_user() {
        return imgUrl_user;
    }

    public void setImgUrl_user(String imgUrl_user) {
        this.imgUrl_user = imgUrl_user;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getImgUrl_logo() {
        return imgUrl_logo;
    }

    public void setImgUrl_logo(String imgUrl_logo) {
        this.imgUrl_logo = imgUrl_logo;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String imgUrl_user;
    private String nick;
    private String imgUrl_logo;
    private String brand;
    private String value;


    /**
     * Each key is looked up with getString, passing the field's present value as the third
     * argument, so the result for an absent key rests on what getString does with that argument.
     */
    @Override
    protected void fromJson(JSONObject json) {
        imgUrl_user=getString(json,"imgUrl_user",imgUrl_user);
        nick=getString(json,"nick",nick);
        imgUrl_logo=getString(json,"imgUrl_logo",imgUrl_logo);
        brand=getString(json,"brand",brand);
        value=getString(json,"value",value);

    }

    @Override
    protected void toJson(JSONObject json) {
        // A JSONException from any put is printed and swallowed, and the keys after the failing
        // one are not written; with org.json, a null field leaves its key out.
        try {
            json.put("imgUrl_user",imgUrl_user);
            json.put("nick",nick);
            json.put("imgUrl_logo",imgUrl_logo);
            json.put("brand",brand);
            json.put("value",value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
