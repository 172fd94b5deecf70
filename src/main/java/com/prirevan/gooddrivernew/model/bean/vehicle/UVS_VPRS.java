/*
 * Holds a vehicle's settings as eleven boolean flags, grouped as acc flags and turn flags.
 * _fromJson and _toJson map each flag to its own short key, setData copies all eleven from another
 * instance, and equals compares all eleven. Instances come either from the UVS object for a stored
 * vehicle or from US_COMMON_JSON, and fillUploadData attaches an instance to an outgoing UVS.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.US_COMMON_JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class UVS_VPRS extends BaseUVSData {
    public static final int ACC_LIMIT_COUNT = 30;
    public static final int ACC_MIN_LIMIT_VSS = 25;
    public static final int ACC_MAX_LIMIT_VSS = 100;
    /**
     * Each initial value here is also passed as the last argument of the matching putState call in
     * _toJson. For example, acc true goes with key A and accNormal false with key AN.
     */
    private boolean acc = true;
    private boolean accNormal = false;
    private boolean accFierce = true;
    private boolean accContinue = true;
    private boolean accSline = true;
    private boolean accBreak = true;
    private boolean accHalfMoon = true;
    private boolean accOpp = false;
    private boolean turn = false;
    private boolean turnNormal = false;
    private boolean turnFierce = false;

    /**
     * Copies all eleven flags and returns this for chaining; a null argument changes nothing.
     */
    public UVS_VPRS setData(UVS_VPRS uvsVprs) {
        if (uvsVprs == null) return this;
        acc = uvsVprs.acc;
        accNormal = uvsVprs.accNormal;
        accFierce = uvsVprs.accFierce;
        accContinue = uvsVprs.accContinue;
        accSline = uvsVprs.accSline;
        accBreak = uvsVprs.accBreak;
        accHalfMoon = uvsVprs.accHalfMoon;
        accOpp = uvsVprs.accOpp;
        turn = uvsVprs.turn;
        turnNormal = uvsVprs.turnNormal;
        turnFierce = uvsVprs.turnFierce;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the eleven flags one by one. Null or any other type gives false.
        if (o instanceof UVS_VPRS) {
            UVS_VPRS vprsValue = (UVS_VPRS) o;
            return vprsValue.acc == acc && vprsValue.accNormal == accNormal && vprsValue.accFierce == accFierce && vprsValue.accContinue == accContinue && vprsValue.accSline == accSline && vprsValue.accBreak == accBreak && vprsValue.accHalfMoon == accHalfMoon && vprsValue.accOpp == accOpp && vprsValue.turn == turn && vprsValue.turnNormal == turnNormal && vprsValue.turnFierce == turnFierce;
        }
        return false;
    }

    @Override
    protected void _fromJson(JSONObject jsonObject) {
        // Base fields are read first. Then each flag reads one short key with its current value
        // passed along; this key set matches the one _toJson writes.
        super._fromJson(jsonObject);
        acc = getState(jsonObject, "A", acc);
        accNormal = getState(jsonObject, "AN", accNormal);
        accFierce = getState(jsonObject, "AF", accFierce);
        accContinue = getState(jsonObject, "AC", accContinue);
        accSline = getState(jsonObject, "AS", accSline);
        accBreak = getState(jsonObject, "AB", accBreak);
        accHalfMoon = getState(jsonObject, "AH", accHalfMoon);
        accOpp = getState(jsonObject, "AO", accOpp);
        turn = getState(jsonObject, "T", turn);
        turnNormal = getState(jsonObject, "TN", turnNormal);
        turnFierce = getState(jsonObject, "TF", turnFierce);
    }

    @Override
    protected void _toJson(JSONObject jsonObject) {
        super._toJson(jsonObject);
        // All eleven puts share one try block, so a JSONException skips the remaining puts and is
        // only printed.
        try {
            putState(jsonObject, "A", acc, true);
            putState(jsonObject, "AN", accNormal, false);
            putState(jsonObject, "AF", accFierce, true);
            putState(jsonObject, "AC", accContinue, true);
            putState(jsonObject, "AS", accSline, true);
            putState(jsonObject, "AB", accBreak, true);
            putState(jsonObject, "AH", accHalfMoon, true);
            putState(jsonObject, "AO", accOpp, false);
            putState(jsonObject, "T", turn, false);
            putState(jsonObject, "TN", turnNormal, false);
            putState(jsonObject, "TF", turnFierce, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isAcc() {
        return acc;
    }

    public void setAcc(boolean acc) {
        this.acc = acc;
    }

    public boolean isAccNormal() {
        return accNormal;
    }

    public void setAccNormal(boolean accNormal) {
        this.accNormal = accNormal;
    }

    public boolean isAccFierce() {
        return accFierce;
    }

    public void setAccFierce(boolean accFierce) {
        this.accFierce = accFierce;
    }

    public boolean isAccContinue() {
        return accContinue;
    }

    public void setAccContinue(boolean accContinue) {
        this.accContinue = accContinue;
    }

    public boolean isAccSline() {
        return accSline;
    }

    public void setAccSline(boolean accSline) {
        this.accSline = accSline;
    }

    public boolean isAccBreak() {
        return accBreak;
    }

    public void setAccBreak(boolean accBreak) {
        this.accBreak = accBreak;
    }

    public boolean isAccHalfMoon() {
        return accHalfMoon;
    }

    public void setAccHalfMoon(boolean accHalfMoon) {
        this.accHalfMoon = accHalfMoon;
    }

    public boolean isAccOpp() {
        return accOpp;
    }

    public void setAccOpp(boolean accOpp) {
        this.accOpp = accOpp;
    }

    public boolean isTurn() {
        return turn;
    }

    public void setTurn(boolean turn) {
        this.turn = turn;
    }

    public boolean isTurnNormal() {
        return turnNormal;
    }

    public void setTurnNormal(boolean turnNormal) {
        this.turnNormal = turnNormal;
    }

    public boolean isTurnFierce() {
        return turnFierce;
    }

    public void setTurnFierce(boolean turnFierce) {
        this.turnFierce = turnFierce;
    }

    /**
     * Returns whatever US_COMMON_JSON.getUvsVprs gives, without wrapping it; null input gives
     * null.
     */
    static UVS_VPRS fromUserSetting(US_COMMON_JSON usCommonData) {
        if (usCommonData == null) return null;
        return usCommonData.getUvsVprs();
    }

    public static UVS_VPRS getUvsVprs(Context context, USER_VEHICLE user_vehicle) {
        // A null vehicle or a UV_ID of 0 returns null at once. Otherwise the settings come from
        // the UVS object for that vehicle.
        if (user_vehicle == null || user_vehicle.getUV_ID() == 0) return null;
        return UVS.getUvs(context, user_vehicle).getUvsVprs();
    }
    @Override
    protected void fillUploadData(UVS uvs) {
        super.fillUploadData(uvs);
        uvs.setUvsVprs(this);
    }
}
