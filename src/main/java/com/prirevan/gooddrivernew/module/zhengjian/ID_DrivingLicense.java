/*
 * Holds ten string fields and moves them between Java and a JSON object through BaseJson's
 * fromJson and toJson. Each field is read and written under a key identical to its name. Plain
 * getters and setters give direct access to every field.
 */
package com.prirevan.gooddrivernew.module.zhengjian;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行驶证
 */
public class ID_DrivingLicense extends BaseJson {
    /**
     * Key literals in fromJson and toJson must stay identical to these names, because nothing else
     * links a field to its key.
     */
    private String PLATE_NO;
    private String VEHICLE_TYPE;
    private String OWNER;
    private String ADDRESS;
    private String USE_CHARACTER;
    private String MODEL;
    private String VIN;
    private String ENGINE_NO;
    private String REGISTER_TIME;
    private String ISSUE_DATE;

    @Override
    protected void fromJson(JSONObject object) {
        // Eight fields hand their current value to getString as the third argument. REGISTER_TIME
        // and ISSUE_DATE call the two-argument overload, so their old values play no part in the
        // read.
        PLATE_NO = getString(object, "PLATE_NO", PLATE_NO);
        VEHICLE_TYPE = getString(object, "VEHICLE_TYPE", VEHICLE_TYPE);
        OWNER = getString(object, "OWNER", OWNER);
        ADDRESS = getString(object, "ADDRESS", ADDRESS);
        USE_CHARACTER = getString(object, "USE_CHARACTER", USE_CHARACTER);
        MODEL = getString(object, "MODEL", MODEL);
        VIN = getString(object, "VIN", VIN);
        ENGINE_NO = getString(object, "ENGINE_NO", ENGINE_NO);
        REGISTER_TIME = getString(object, "REGISTER_TIME");
        ISSUE_DATE = getString(object, "ISSUE_DATE");
    }

    @Override
    protected void toJson(JSONObject jsEntity) {
        try {
            // A null field is dropped from jsEntity, because org.json's put removes the key
            // instead of storing null.
            jsEntity.put("PLATE_NO", PLATE_NO);
            jsEntity.put("VEHICLE_TYPE", VEHICLE_TYPE);
            jsEntity.put("OWNER", OWNER);
            jsEntity.put("ADDRESS", ADDRESS);
            jsEntity.put("USE_CHARACTER", USE_CHARACTER);
            jsEntity.put("MODEL", MODEL);
            jsEntity.put("VIN", VIN);
            jsEntity.put("ENGINE_NO", ENGINE_NO);
            jsEntity.put("REGISTER_TIME", REGISTER_TIME);
            jsEntity.put("ISSUE_DATE", ISSUE_DATE);
        } catch (JSONException e) {
            // Only the stack trace is printed. Keys put before the failing one remain, and the
            // rest are skipped.
            e.printStackTrace();
        }
    }

    /**
     * The getters and setters below do no checks or conversion, so callers see exactly the strings
     * that were parsed or set.
     */
    public String getPLATE_NO() {
        return PLATE_NO;
    }

    public void setPLATE_NO(String PLATE_NO) {
        this.PLATE_NO = PLATE_NO;
    }

    public String getVEHICLE_TYPE() {
        return VEHICLE_TYPE;
    }

    public void setVEHICLE_TYPE(String VEHICLE_TYPE) {
        this.VEHICLE_TYPE = VEHICLE_TYPE;
    }

    public String getOWNER() {
        return OWNER;
    }

    public void setOWNER(String OWNER) {
        this.OWNER = OWNER;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getUSE_CHARACTER() {
        return USE_CHARACTER;
    }

    public void setUSE_CHARACTER(String USE_CHARACTER) {
        this.USE_CHARACTER = USE_CHARACTER;
    }

    public String getMODEL() {
        return MODEL;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getENGINE_NO() {
        return ENGINE_NO;
    }

    public void setENGINE_NO(String ENGINE_NO) {
        this.ENGINE_NO = ENGINE_NO;
    }

    public String getREGISTER_TIME() {
        return REGISTER_TIME;
    }

    public void setREGISTER_TIME(String REGISTER_TIME) {
        this.REGISTER_TIME = REGISTER_TIME;
    }

    public String getISSUE_DATE() {
        return ISSUE_DATE;
    }

    public void setISSUE_DATE(String ISSUE_DATE) {
        this.ISSUE_DATE = ISSUE_DATE;
    }
}
