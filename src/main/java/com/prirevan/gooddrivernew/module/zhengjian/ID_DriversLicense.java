/*
 * Holds ten string fields and copies them to and from a JSON object through BaseJson's fromJson
 * and toJson hooks. Each field uses a key string spelled exactly like its name. Getters and
 * setters expose the fields directly.
 */
package com.prirevan.gooddrivernew.module.zhengjian;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾驶证
 */
public class ID_DriversLicense extends BaseJson {
    /**
     * The JSON key for each field is the same literal as its name. A field added here needs
     * matching lines in both fromJson and toJson.
     */
    private String NAME;
    private String SEX;
    private String NATION;
    private String BIRTH;
    private String FIRST_ISSUE;
    private String CLASS;
    private String ADDRESS;
    private String VALID_BEGIN;
    private String VALID_END;
    private String NO;

    @Override
    protected void fromJson(JSONObject object) {
        // These seven reads pass the field's current value as getString's third argument.
        // FIRST_ISSUE, VALID_BEGIN and VALID_END below use the two-argument form, so their
        // previous values are not passed in.
        NAME = getString(object, "NAME", NAME);
        SEX = getString(object, "SEX", SEX);
        NATION = getString(object, "NATION", NATION);
        BIRTH = getString(object, "BIRTH", BIRTH);
        CLASS = getString(object, "CLASS", CLASS);
        ADDRESS = getString(object, "ADDRESS", ADDRESS);
        NO = getString(object, "NO", NO);
        FIRST_ISSUE = getString(object, "FIRST_ISSUE");
        VALID_BEGIN = getString(object, "VALID_BEGIN");
        VALID_END = getString(object, "VALID_END");
    }

    @Override
    protected void toJson(JSONObject jsEntity) {
        try {
            // org.json removes a key when put is given a null value, so unset fields are left out
            // of the output rather than written as null.
            jsEntity.put("NAME", NAME);
            jsEntity.put("SEX", SEX);
            jsEntity.put("NATION", NATION);
            jsEntity.put("BIRTH", BIRTH);
            jsEntity.put("CLASS", CLASS);
            jsEntity.put("ADDRESS", ADDRESS);
            jsEntity.put("NO", NO);
            jsEntity.put("FIRST_ISSUE", FIRST_ISSUE);
            jsEntity.put("VALID_BEGIN", VALID_BEGIN);
            jsEntity.put("VALID_END", VALID_END);
        } catch (JSONException e) {
            // The exception is only printed, and any keys already put stay in jsEntity.
            e.printStackTrace();
        }
    }

    /**
     * The accessors read and write fields with no validation, trimming or format conversion.
     */
    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getSEX() {
        return SEX;
    }

    public void setSEX(String SEX) {
        this.SEX = SEX;
    }

    public String getNATION() {
        return NATION;
    }

    public void setNATION(String NATION) {
        this.NATION = NATION;
    }

    public String getBIRTH() {
        return BIRTH;
    }

    public void setBIRTH(String BIRTH) {
        this.BIRTH = BIRTH;
    }

    public String getFIRST_ISSUE() {
        return FIRST_ISSUE;
    }

    public void setFIRST_ISSUE(String FIRST_ISSUE) {
        this.FIRST_ISSUE = FIRST_ISSUE;
    }

    public String getCLASS() {
        return CLASS;
    }

    public void setCLASS(String CLASS) {
        this.CLASS = CLASS;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getVALID_BEGIN() {
        return VALID_BEGIN;
    }

    public void setVALID_BEGIN(String VALID_BEGIN) {
        this.VALID_BEGIN = VALID_BEGIN;
    }

    public String getVALID_END() {
        return VALID_END;
    }

    public void setVALID_END(String VALID_END) {
        this.VALID_END = VALID_END;
    }

    public String getNO() {
        return NO;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }
}
