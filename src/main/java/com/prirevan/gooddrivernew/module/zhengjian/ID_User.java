/*
 * Holds six string fields and maps each one to a JSON key of the same name through BaseJson's
 * fromJson and toJson. The same six fields, with the same keys, also appear in ID_DriversLicense.
 */
package com.prirevan.gooddrivernew.module.zhengjian;

import com.prirevan.gooddriver.model.BaseJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class ID_User extends BaseJson {
    private String NAME;
    private String SEX;
    private String NATION;
    private String BIRTH;
    private String ADDRESS;
    private String NO;

    @Override
    protected void fromJson(JSONObject object) {
        // All six reads pass the field's current value as getString's third argument.
        NAME = getString(object, "NAME", NAME);
        SEX = getString(object, "SEX", SEX);
        NATION = getString(object, "NATION", NATION);
        BIRTH = getString(object, "BIRTH", BIRTH);
        ADDRESS = getString(object, "ADDRESS", ADDRESS);
        NO = getString(object, "NO", NO);
    }

    @Override
    protected void toJson(JSONObject jsEntity) {
        try {
            // Null fields are left out, because org.json's put removes a key whose value is null.
            jsEntity.put("NAME", NAME);
            jsEntity.put("SEX", SEX);
            jsEntity.put("NATION", NATION);
            jsEntity.put("BIRTH", BIRTH);
            jsEntity.put("ADDRESS", ADDRESS);
            jsEntity.put("NO", NO);
        } catch (JSONException e) {
            // The catch only prints the trace. Keys already put remain in jsEntity.
            e.printStackTrace();
        }
    }

    /**
     * The accessors below do no checks or conversion.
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

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getNO() {
        return NO;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }
}
