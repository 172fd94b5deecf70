/*
 * Holds one row of the income ranking list with the same fields as the asset row, except that the
 * total, UAI_INCOME_SUM, is a float read with getFloat. fromJson and toJson share keys spelled
 * like the fields. getDBName_Model and getAvatar derive display strings without changing the
 * stored values.
 */
package com.prirevan.gooddrivernew.module.shouyi.ranking;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.task.BaseWebTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingTypeInComeItem extends BaseJson {

    private int U_ID;
    private int UV_ID;
    private float UAI_INCOME_SUM;
    private int RANK;
    private String U_NICKNAME;
    private String U_USERAVATAR;
    private String DB_LOGO_NEW;
    private String DB_NAME;
    private String DVS_NAME;
    private String DV_MODEL;

    /**
     * Each key is read with the matching typed helper and the field's present value as the third
     * argument; on a new item those values are 0, 0f or null.
     */
    @Override
    protected void fromJson(JSONObject json) {
        U_ID = getInt(json, "U_ID", U_ID);
        UV_ID = getInt(json, "UV_ID", UV_ID);
        UAI_INCOME_SUM = getFloat(json, "UAI_INCOME_SUM", UAI_INCOME_SUM);
        RANK = getInt(json, "RANK", RANK);
        U_NICKNAME = getString(json, "U_NICKNAME", U_NICKNAME);
        U_USERAVATAR = getString(json, "U_USERAVATAR", U_USERAVATAR);
        DB_LOGO_NEW = getString(json, "DB_LOGO_NEW", DB_LOGO_NEW);
        DB_NAME = getString(json, "DB_NAME", DB_NAME);
        DVS_NAME = getString(json, "DVS_NAME", DVS_NAME);
        DV_MODEL = getString(json, "DV_MODEL", DV_MODEL);

    }

    @Override
    protected void toJson(JSONObject json) {

        // org.json has no float overload, so UAI_INCOME_SUM is widened to double, and 0.1f is
        // written as 0.10000000149011612. A JSONException stops the later puts and is only
        // printed.
        try {
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            json.put("UAI_INCOME_SUM", UAI_INCOME_SUM);
            json.put("RANK", RANK);
            json.put("U_NICKNAME", U_NICKNAME);
            json.put("U_USERAVATAR", U_USERAVATAR);
            json.put("DB_LOGO_NEW", DB_LOGO_NEW);
            json.put("DB_NAME", DB_NAME);
            json.put("DVS_NAME", DVS_NAME);
            json.put("DV_MODEL", DV_MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Plain concatenation of DB_NAME then DV_MODEL with no space, so "A" and "B1" give "AB1"; a
     * null part shows as the text null.
     */
    public String getDBName_Model() {
        return getDB_NAME() + getDV_MODEL();
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int U_ID) {
        this.U_ID = U_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
    }

    /**
     * A float keeps about seven significant digits, so a total of 123456.78 is held as
     * 123456.78125.
     */
    public float getUAI_INCOME_SUM() {
        return UAI_INCOME_SUM;
    }

    public void setUAI_INCOME_SUM(float UAI_INCOME_SUM) {
        this.UAI_INCOME_SUM = UAI_INCOME_SUM;
    }

    public int getRANK() {
        return RANK;
    }

    public void setRANK(int RANK) {
        this.RANK = RANK;
    }

    public String getU_NICKNAME() {
        return U_NICKNAME;
    }

    public void setU_NICKNAME(String U_NICKNAME) {
        this.U_NICKNAME = U_NICKNAME;
    }

    public String getU_USERAVATAR() {
        return U_USERAVATAR;
    }

    public void setU_USERAVATAR(String U_USERAVATAR) {
        this.U_USERAVATAR = U_USERAVATAR;
    }

    public String getDB_LOGO_NEW() {
        return DB_LOGO_NEW;
    }

    public void setDB_LOGO_NEW(String DB_LOGO_NEW) {
        this.DB_LOGO_NEW = DB_LOGO_NEW;
    }

    public String getDB_NAME() {
        return DB_NAME;
    }

    public void setDB_NAME(String DB_NAME) {
        this.DB_NAME = DB_NAME;
    }

    public String getDVS_NAME() {
        return DVS_NAME;
    }

    public void setDVS_NAME(String DVS_NAME) {
        this.DVS_NAME = DVS_NAME;
    }

    public String getDV_MODEL() {
        return DV_MODEL;
    }

    public void setDV_MODEL(String DV_MODEL) {
        this.DV_MODEL = DV_MODEL;
    }

    /**
     * Passes the raw U_USERAVATAR through BaseWebTask.formatUrl and returns that result;
     * getU_USERAVATAR still gives the unformatted value.
     */
    public String getAvatar() {
        return BaseWebTask.formatUrl(getU_USERAVATAR());
    }
}
