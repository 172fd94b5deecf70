/*
 * Holds the data of a scanned QR-code message and converts it to and from JSON through the
 * BaseJson hooks. Only CODE, NAME, P_TYPE, U_ID and TYPE are read and written. D_NUMBER and
 * UVML_TYPE are set only through their setters.
 */
package com.prirevan.gooddrivernew.ui.model;

import com.prirevan.gooddriver.model.BaseJson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RearviewQrCodeBeanMESSAGE extends BaseJson implements Serializable {
    private String CODE;

    private String NAME;

    private int P_TYPE;

    private int U_ID;

    private int TYPE;     //后视镜二维码 2

    private String D_NUMBER;

    private int UVML_TYPE;

    /**
     * Values for TYPE; the field's own comment gives 2 for the mirror code.
     */
    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_MIRROR = 2;
    public static final int TYPE_CJ = 3;
    public static final int TYPE_HUD = 4;

    public String getD_NUMBER() {
        return D_NUMBER;
    }

    public void setD_NUMBER(String d_NUMBER) {
        D_NUMBER = d_NUMBER;
    }

    public int getUVML_TYPE() {
        return UVML_TYPE;
    }

    public void setUVML_TYPE(int UVML_TYPE) {
        this.UVML_TYPE = UVML_TYPE;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public int getP_TYPE() {
        return P_TYPE;
    }

    public void setP_TYPE(int p_TYPE) {
        P_TYPE = p_TYPE;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    @Override
    protected void fromJson(JSONObject json) {
        // CODE, P_TYPE, U_ID and TYPE pass their current value as the fallback, while NAME is read
        // without one.
        CODE = getString(json, "CODE", CODE);
        NAME = getString(json, "NAME");
        P_TYPE = getInt(json, "P_TYPE", P_TYPE);
        U_ID = getInt(json, "U_ID", U_ID);
        TYPE = getInt(json, "TYPE", TYPE);
    }

    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("CODE", CODE);
            json.put("NAME", NAME);
            json.put("P_TYPE", P_TYPE);
            json.put("U_ID", U_ID);
            json.put("TYPE", TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
