/*
 * Holds one row of the asset ranking list: integer ids, the UAI_ASSET_SUM total and RANK, plus
 * strings for nickname, avatar, logo and vehicle names. fromJson and toJson use keys spelled like
 * the fields, so an item written by toJson reads back into the same values. The helpers
 * getDBName_Model and getAvatar build display text from the raw fields.
 */
package com.prirevan.gooddrivernew.module.shouyi.ranking;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.task.BaseWebTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingTypeAsseItem extends BaseJson {

    private int U_ID;
    private int UV_ID;
    private int UAI_ASSET_SUM;
    private int RANK;
    private String U_NICKNAME;
    private String U_USERAVATAR;
    private String DB_LOGO_NEW;
    private String DB_NAME;
    private String DVS_NAME;
    private String DV_MODEL;

    /**
     * Numbers go through getInt and strings through getString, each given the field's present
     * value as the third argument; on a fresh object those values are 0 and null.
     */
    @Override
    protected void fromJson(JSONObject json) {
        U_ID = getInt(json, "U_ID", U_ID);
        UV_ID = getInt(json, "UV_ID", UV_ID);
        UAI_ASSET_SUM = getInt(json, "UAI_ASSET_SUM", UAI_ASSET_SUM);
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

        // Ints are put as JSON numbers. A JSONException stops the remaining puts and is only
        // printed, which leaves a partly filled object.
        try {
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            json.put("UAI_ASSET_SUM", UAI_ASSET_SUM);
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
     * Joins DB_NAME and DV_MODEL with no separator, so "A" and "B1" give "AB1"; Java string
     * concatenation renders a null part as the text null.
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

    public int getUAI_ASSET_SUM() {
        return UAI_ASSET_SUM;
    }

    public void setUAI_ASSET_SUM(int UAI_ASSET_SUM) {
        this.UAI_ASSET_SUM = UAI_ASSET_SUM;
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

    /**
     * Returns BaseWebTask.formatUrl applied to the raw U_USERAVATAR. The stored field is left
     * unchanged, so getU_USERAVATAR still gives the raw value.
     */
    public String getAvatar() {
        return BaseWebTask.formatUrl(getU_USERAVATAR());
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
}
