/*
 * Holds a set of integer totals, three timestamps and three nested records of types ID_User,
 * ID_DrivingLicense and ID_DriversLicense, and copies them to and from a JSONObject through
 * BaseJson's fromJson and toJson hooks. Integers are stored under keys equal to their field names.
 * Dates pass through BaseJson's getTime and putTime. Nested records are rebuilt with
 * ID_User.parseObject on read and written with their own toJsonObject on write. Everything after
 * toJson is getters and setters with no checks.
 */
package com.prirevan.gooddrivernew.module.zhengjian;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadResulLicense extends BaseJson {

    private int UV_ID;
    private int U_ID;
    private int UAI_ASSET_PREV;
    private int UAI_ASSET_SUM;
    private int UAI_ASSET_IDENTITY;
    private int UAI_ASSET_FIXED;
    private int UAI_ASSET_SAFETY;
    private int UAI_ASSET_CAR;
    private int UAI_ASSET_PREFERENCE;
    /**
     * These three dates go in and out only through getTime and putTime, never JSONObject directly,
     * so their JSON form is whatever those BaseJson helpers produce.
     */
    private Date UAI_ASSET_TIME;
    private Date UAI_COIN_TIME;
    private Date UAI_INCOME_TIME;
    private int UAI_COIN_SUM;
    private int UAI_INCOME_SUM;
    /**
     * Nested records: fromJson reassigns all three on every call, and toJson leaves out the key of
     * any that is null.
     */
    private ID_User UAI_DATA_ID_MAN;
    private ID_DrivingLicense UAI_DATA_ID_CAR;
    private ID_DriversLicense UAI_DATA_ID_DRIVING;

    /**
     * The integer reads pass the field's current value as the last argument, while the date and
     * nested-record reads take only the key and overwrite the field with whatever the helper
     * returns.
     */
    @Override
    protected void fromJson(JSONObject jsonObject) {
        UV_ID = getInt(jsonObject,"UV_ID",UV_ID);
        U_ID = getInt(jsonObject,"U_ID",U_ID);
        UAI_ASSET_PREV = getInt(jsonObject,"UAI_ASSET_PREV",UAI_ASSET_PREV);
        UAI_ASSET_SUM = getInt(jsonObject,"UAI_ASSET_SUM",UAI_ASSET_SUM);
        UAI_ASSET_IDENTITY = getInt(jsonObject,"UAI_ASSET_IDENTITY",UAI_ASSET_IDENTITY);
        UAI_ASSET_FIXED = getInt(jsonObject,"UAI_ASSET_FIXED",UAI_ASSET_FIXED);
        UAI_ASSET_SAFETY = getInt(jsonObject,"UAI_ASSET_SAFETY",UAI_ASSET_SAFETY);
        UAI_ASSET_CAR = getInt(jsonObject,"UAI_ASSET_CAR",UAI_ASSET_CAR);
        UAI_ASSET_PREFERENCE = getInt(jsonObject,"UAI_ASSET_PREFERENCE",UAI_ASSET_PREFERENCE);
        UAI_ASSET_TIME = getTime(jsonObject,"UAI_ASSET_TIME");
        UAI_COIN_TIME = getTime(jsonObject,"UAI_COIN_TIME");
        UAI_INCOME_TIME = getTime(jsonObject,"UAI_INCOME_TIME");
        UAI_COIN_SUM = getInt(jsonObject,"UAI_COIN_SUM",UAI_COIN_SUM);
        UAI_INCOME_SUM = getInt(jsonObject,"UAI_INCOME_SUM",UAI_INCOME_SUM);

        // Each nested record is fetched as a string and handed to ID_User.parseObject along with
        // the class to build; the _CAR key produces an ID_DrivingLicense and the _DRIVING key an
        // ID_DriversLicense.
        UAI_DATA_ID_MAN = ID_User.parseObject(getString(jsonObject, "UAI_DATA_ID_MAN"), ID_User.class);
        UAI_DATA_ID_CAR = ID_User.parseObject(getString(jsonObject, "UAI_DATA_ID_CAR"), ID_DrivingLicense.class);
        UAI_DATA_ID_DRIVING = ID_User.parseObject(getString(jsonObject, "UAI_DATA_ID_DRIVING"), ID_DriversLicense.class);

    }

    /**
     * Writes keys in the same order fromJson reads them; the whole body shares one try, so a
     * JSONException stops at the failing put, leaves earlier keys in place, and is only printed.
     */
    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("UV_ID",UV_ID);
            jsonObject.put("U_ID",U_ID);
            jsonObject.put("UAI_ASSET_PREV",UAI_ASSET_PREV);
            jsonObject.put("UAI_ASSET_SUM",UAI_ASSET_SUM);
            jsonObject.put("UAI_ASSET_IDENTITY",UAI_ASSET_IDENTITY);
            jsonObject.put("UAI_ASSET_FIXED",UAI_ASSET_FIXED);
            jsonObject.put("UAI_ASSET_SAFETY",UAI_ASSET_SAFETY);
            jsonObject.put("UAI_ASSET_CAR",UAI_ASSET_CAR);
            jsonObject.put("UAI_ASSET_PREFERENCE",UAI_ASSET_PREFERENCE);
            putTime(jsonObject,"UAI_ASSET_TIME", UAI_ASSET_TIME );
            putTime(jsonObject,"UAI_COIN_TIME",UAI_COIN_TIME);
            putTime(jsonObject,"UAI_INCOME_TIME",UAI_INCOME_TIME);
            jsonObject.put("UAI_COIN_SUM",UAI_COIN_SUM);
            jsonObject.put("UAI_INCOME_SUM",UAI_INCOME_SUM);

            // Nested records go out as JSON objects from toJsonObject, whereas fromJson reads
            // these keys with getString and parses that text; a null field adds no entry at all
            // rather than a null value.
            if(UAI_DATA_ID_MAN!=null)jsonObject.put("UAI_DATA_ID_MAN",UAI_DATA_ID_MAN.toJsonObject());
            if(UAI_DATA_ID_CAR!=null)jsonObject.put("UAI_DATA_ID_CAR",UAI_DATA_ID_CAR.toJsonObject());
            if(UAI_DATA_ID_DRIVING!=null)jsonObject.put("UAI_DATA_ID_DRIVING",UAI_DATA_ID_DRIVING.toJsonObject());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int U_ID) {
        this.U_ID = U_ID;
    }

    public int getUAI_ASSET_PREV() {
        return UAI_ASSET_PREV;
    }

    public void setUAI_ASSET_PREV(int UAI_ASSET_PREV) {
        this.UAI_ASSET_PREV = UAI_ASSET_PREV;
    }

    public int getUAI_ASSET_SUM() {
        return UAI_ASSET_SUM;
    }

    public void setUAI_ASSET_SUM(int UAI_ASSET_SUM) {
        this.UAI_ASSET_SUM = UAI_ASSET_SUM;
    }

    public int getUAI_ASSET_IDENTITY() {
        return UAI_ASSET_IDENTITY;
    }

    public void setUAI_ASSET_IDENTITY(int UAI_ASSET_IDENTITY) {
        this.UAI_ASSET_IDENTITY = UAI_ASSET_IDENTITY;
    }

    public int getUAI_ASSET_FIXED() {
        return UAI_ASSET_FIXED;
    }

    public void setUAI_ASSET_FIXED(int UAI_ASSET_FIXED) {
        this.UAI_ASSET_FIXED = UAI_ASSET_FIXED;
    }

    public int getUAI_ASSET_SAFETY() {
        return UAI_ASSET_SAFETY;
    }

    public void setUAI_ASSET_SAFETY(int UAI_ASSET_SAFETY) {
        this.UAI_ASSET_SAFETY = UAI_ASSET_SAFETY;
    }

    public int getUAI_ASSET_CAR() {
        return UAI_ASSET_CAR;
    }

    public void setUAI_ASSET_CAR(int UAI_ASSET_CAR) {
        this.UAI_ASSET_CAR = UAI_ASSET_CAR;
    }

    public int getUAI_ASSET_PREFERENCE() {
        return UAI_ASSET_PREFERENCE;
    }

    public void setUAI_ASSET_PREFERENCE(int UAI_ASSET_PREFERENCE) {
        this.UAI_ASSET_PREFERENCE = UAI_ASSET_PREFERENCE;
    }

    public Date getUAI_ASSET_TIME() {
        return UAI_ASSET_TIME;
    }

    public void setUAI_ASSET_TIME(Date UAI_ASSET_TIME) {
        this.UAI_ASSET_TIME = UAI_ASSET_TIME;
    }

    public Date getUAI_COIN_TIME() {
        return UAI_COIN_TIME;
    }

    public void setUAI_COIN_TIME(Date UAI_COIN_TIME) {
        this.UAI_COIN_TIME = UAI_COIN_TIME;
    }

    public Date getUAI_INCOME_TIME() {
        return UAI_INCOME_TIME;
    }

    public void setUAI_INCOME_TIME(Date UAI_INCOME_TIME) {
        this.UAI_INCOME_TIME = UAI_INCOME_TIME;
    }

    public int getUAI_COIN_SUM() {
        return UAI_COIN_SUM;
    }

    public void setUAI_COIN_SUM(int UAI_COIN_SUM) {
        this.UAI_COIN_SUM = UAI_COIN_SUM;
    }

    public int getUAI_INCOME_SUM() {
        return UAI_INCOME_SUM;
    }

    public void setUAI_INCOME_SUM(int UAI_INCOME_SUM) {
        this.UAI_INCOME_SUM = UAI_INCOME_SUM;
    }

    /**
     * Getters hand back the stored nested objects themselves, so changes made through them show up
     * in the next toJson.
     */
    public ID_User getUAI_DATA_ID_MAN() {
        return UAI_DATA_ID_MAN;
    }

    public void setUAI_DATA_ID_MAN(ID_User UAI_DATA_ID_MAN) {
        this.UAI_DATA_ID_MAN = UAI_DATA_ID_MAN;
    }

    public ID_DrivingLicense getUAI_DATA_ID_CAR() {
        return UAI_DATA_ID_CAR;
    }

    public void setUAI_DATA_ID_CAR(ID_DrivingLicense UAI_DATA_ID_CAR) {
        this.UAI_DATA_ID_CAR = UAI_DATA_ID_CAR;
    }

    public ID_DriversLicense getUAI_DATA_ID_DRIVING() {
        return UAI_DATA_ID_DRIVING;
    }

    public void setUAI_DATA_ID_DRIVING(ID_DriversLicense UAI_DATA_ID_DRIVING) {
        this.UAI_DATA_ID_DRIVING = UAI_DATA_ID_DRIVING;
    }
}
