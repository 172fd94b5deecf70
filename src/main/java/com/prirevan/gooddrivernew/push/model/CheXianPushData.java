/*
 * Carries one push record as eight integer fields plus a date, read from and written to JSON under
 * keys spelled exactly like the field names. fromJson and toJson handle the same keys, using the
 * BaseJson helpers getInt, getTime and putTime. isPushData decides whether a parsed record holds a
 * usable entry.
 */
package com.prirevan.gooddrivernew.push.model;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CheXianPushData extends BaseJson {
    private int IC_ID;
    private int U_ID;
    private int UV_ID;
    private int DIS_CORP_ID;
    private int IC_POLICY_ID;
    private int IC_COIN;
    private int IC_IS_GRANT;
    private int IC_IS_FIRST;
    private Date IC_DATE;

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // Each getInt call receives the field's current value as its third argument, which is 0 in
        // a fresh object. IC_DATE has no such argument and is taken from getTime alone.
        IC_ID = getInt(jsonObject, "IC_ID", IC_ID);
        U_ID = getInt(jsonObject, "U_ID", U_ID);
        UV_ID = getInt(jsonObject, "UV_ID", UV_ID);
        DIS_CORP_ID = getInt(jsonObject, "DIS_CORP_ID", DIS_CORP_ID);
        IC_POLICY_ID = getInt(jsonObject, "IC_POLICY_ID", IC_POLICY_ID);
        IC_COIN = getInt(jsonObject, "IC_COIN", IC_COIN);
        IC_IS_GRANT = getInt(jsonObject, "IC_IS_GRANT", IC_IS_GRANT);
        IC_IS_FIRST = getInt(jsonObject,"IC_IS_FIRST",IC_IS_FIRST);
        IC_DATE = getTime(jsonObject,"IC_DATE");
    }

    @Override
    protected void toJson(JSONObject jsonObject) {

        // All the puts share one try block. If any put throws JSONException, the trace is printed,
        // the remaining keys are skipped, and the object keeps only the keys written before the
        // failure.
        try {
            jsonObject.put("IC_ID", IC_ID);
            jsonObject.put("U_ID", U_ID);
            jsonObject.put("UV_ID", UV_ID);
            jsonObject.put("DIS_CORP_ID",DIS_CORP_ID);
            jsonObject.put("IC_POLICY_ID",IC_POLICY_ID);
            jsonObject.put("IC_COIN",IC_COIN);
            jsonObject.put("IC_IS_GRANT",IC_IS_GRANT);
            jsonObject.put("IC_IS_FIRST",IC_IS_FIRST);
            putTime(jsonObject,"IC_DATE",IC_DATE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * A fresh object starts with IC_ID 0, which fails this test, as does any negative id; only a
     * positive id counts as push data.
     */
    boolean isPushData() {
        return IC_ID > 0;
    }

    public int getIC_ID() {
        return IC_ID;
    }

    public void setIC_ID(int IC_ID) {
        this.IC_ID = IC_ID;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
    }

    public int getDIS_CORP_ID() {
        return DIS_CORP_ID;
    }

    public void setDIS_CORP_ID(int DIS_CORP_ID) {
        this.DIS_CORP_ID = DIS_CORP_ID;
    }

    public int getIC_POLICY_ID() {
        return IC_POLICY_ID;
    }

    public void setIC_POLICY_ID(int IC_POLICY_ID) {
        this.IC_POLICY_ID = IC_POLICY_ID;
    }

    public int getIC_COIN() {
        return IC_COIN;
    }

    public void setIC_COIN(int IC_COIN) {
        this.IC_COIN = IC_COIN;
    }

    public int getIC_IS_GRANT() {
        return IC_IS_GRANT;
    }

    public void setIC_IS_GRANT(int IC_IS_GRANT) {
        this.IC_IS_GRANT = IC_IS_GRANT;
    }

    public int getIC_IS_FIRST() {
        return IC_IS_FIRST;
    }

    public void setIC_IS_FIRST(int IC_IS_FIRST) {
        this.IC_IS_FIRST = IC_IS_FIRST;
    }

    public Date getIC_DATE() {
        return IC_DATE;
    }

    public void setIC_DATE(Date IC_DATE) {
        this.IC_DATE = IC_DATE;
    }
}
