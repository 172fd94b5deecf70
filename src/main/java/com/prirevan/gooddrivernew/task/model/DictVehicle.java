/*
 * Holds one vehicle-model dictionary record and converts it to and from JSON through the BaseJson
 * hooks fromJson and toJson. Reads pass each numeric field's current value as the default
 * argument, and writes go through the _put helpers, which leave out numbers that are not positive
 * and strings that are null. fromVehicle builds a stub carrying only the two ids of a user
 * vehicle, and toVehicleDict copies catalogue fields into a DICT_VEHICLE_NEW bean. The search
 * result type, key and pinyin are set only through setters and are never read from or written to
 * JSON.
 */
package com.prirevan.gooddrivernew.task.model;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.DICT_VEHICLE_NEW;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型
 */
public class DictVehicle extends BaseJson {
    public static final String VEHICLE_KEY = "VEHICLE_KEY";
    //搜索结果类型
    public static final int TYPE_BRAND = 1;
    public static final int TYPE_SERIES = 2;
    public static final int TYPE_MODEL = 3;
    /**
     * Starts at 0, which matches none of the three type constants until setSearchResultType is
     * called.
     */
    private int searchResultType;
    private int DVN_ID = 0;
    private String DVN_BRAND = null;
    private String DVN_SERIES = null;
    private String DVN_TYPE = null;
    private String DVN_GAS = null;
    private int DVN_NOTIC_DATE = 0;
    private float DVN_URBAN_CONDITION = 0;
    private float DVN_SUBURBAN_CONDITION = 0;
    private float DVN_COMPREHENSIVE_CONDITION = 0;
    private int DVN_WEIGHT = 0;
    private int DVN_PL = 0;
    private int DVN_GEARBOXES = 0;
    private String DVN_GEARBOXES_TYPE = null;
    private String DVN_TIRES_FRONT = null;
    private String DVN_TIRES_REAR = null;
    private String DVN_BRAND_LOGO = null;
    private int DVN_OIL_VOLUME = 0;
    private int DVN_START_STOP = 0;
    private int UV_ID;
    /**
     * Unlike the DVN fields, this flag and UV_ID are always written by toJson, even when false or
     * 0.
     */
    private boolean first = false;
    /**
     * Travels under the JSON key "VehicleCount", not under the field's own name, in both fromJson
     * and toJson.
     */
    private int typeCountOfSeries = 0;

    /**
     * Key and pinyin are not part of the JSON form, so they are lost when a record is serialized
     * and then parsed back.
     */
    private String key = null;
    private String pinyin = null;


    public DictVehicle() {
    }

    /**
     * Builds a fresh instance and casts whatever parseJson returns to DictVehicle.
     */
    public static DictVehicle fromJsonString(String json) {
        return (DictVehicle) new DictVehicle().parseJson(json);
    }

    public void setSearchResultType(int searchResultType) {
        this.searchResultType = searchResultType;
    }

    public int getSearchResultType() {
        return searchResultType;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void fromJson(JSONObject json) {
        // Each int and float read passes the field's current value as the default, which is 0 on a
        // new instance. String reads take no default.
        DVN_ID = getInt(json, "DVN_ID", DVN_ID);
        DVN_BRAND = getString(json, "DVN_BRAND");
        DVN_SERIES = getString(json, "DVN_SERIES");
        DVN_TYPE = getString(json, "DVN_TYPE");
        DVN_GAS = getString(json, "DVN_GAS");
        DVN_NOTIC_DATE = getInt(json, "DVN_NOTIC_DATE", DVN_NOTIC_DATE);
        DVN_URBAN_CONDITION = getFloat(json, "DVN_URBAN_CONDITION", DVN_URBAN_CONDITION);
        DVN_SUBURBAN_CONDITION = getFloat(json, "DVN_SUBURBAN_CONDITION", DVN_SUBURBAN_CONDITION);
        DVN_COMPREHENSIVE_CONDITION = getFloat(json, "DVN_COMPREHENSIVE_CONDITION", DVN_COMPREHENSIVE_CONDITION);
        DVN_WEIGHT = getInt(json, "DVN_WEIGHT", DVN_WEIGHT);
        DVN_PL = getInt(json, "DVN_PL", DVN_PL);
        DVN_GEARBOXES = getInt(json, "DVN_GEARBOXES", DVN_GEARBOXES);
        DVN_GEARBOXES_TYPE = getString(json, "DVN_GEARBOXES_TYPE");
        DVN_TIRES_FRONT = getString(json, "DVN_TIRES_FRONT");
        DVN_TIRES_REAR = getString(json, "DVN_TIRES_REAR");
        DVN_BRAND_LOGO = getString(json, "DVN_BRAND_LOGO");
        DVN_OIL_VOLUME = getInt(json, "DVN_OIL_VOLUME", DVN_OIL_VOLUME);
        DVN_START_STOP = getInt(json, "DVN_START_STOP", DVN_START_STOP);
        // Reads the series count from "VehicleCount", the same key toJson writes it under.
        typeCountOfSeries = getInt(json, "VehicleCount", typeCountOfSeries);
        UV_ID = getInt(json, "UV_ID", UV_ID);
        // Uses a fixed false default here instead of the current field value.
        first = getBoolean(json, "first", false);
    }

    @Override
    protected void toJson(JSONObject json) {
        // The DVN fields and the count go through _put, so zero, negative and null values produce
        // no key. UV_ID and first use json.put directly and are always present. Key order in a
        // JSONObject carries no meaning, so the logo being written earlier than it is read does
        // not matter.
        try {
            _put(json, "DVN_ID", DVN_ID);
            _put(json, "DVN_BRAND", DVN_BRAND);
            _put(json, "DVN_SERIES", DVN_SERIES);
            _put(json, "DVN_TYPE", DVN_TYPE);
            _put(json, "DVN_BRAND_LOGO", DVN_BRAND_LOGO);
            _put(json, "DVN_GAS", DVN_GAS);
            _put(json, "DVN_NOTIC_DATE", DVN_NOTIC_DATE);
            _put(json, "DVN_URBAN_CONDITION", DVN_URBAN_CONDITION);
            _put(json, "DVN_SUBURBAN_CONDITION", DVN_SUBURBAN_CONDITION);
            _put(json, "DVN_COMPREHENSIVE_CONDITION", DVN_COMPREHENSIVE_CONDITION);
            _put(json, "DVN_WEIGHT", DVN_WEIGHT);
            _put(json, "DVN_PL", DVN_PL);
            _put(json, "DVN_GEARBOXES", DVN_GEARBOXES);
            _put(json, "DVN_GEARBOXES_TYPE", DVN_GEARBOXES_TYPE);
            _put(json, "DVN_TIRES_FRONT", DVN_TIRES_FRONT);
            _put(json, "DVN_TIRES_REAR", DVN_TIRES_REAR);
            _put(json, "DVN_OIL_VOLUME", DVN_OIL_VOLUME);
            _put(json, "DVN_START_STOP", DVN_START_STOP);
            _put(json, "VehicleCount", typeCountOfSeries);
            json.put("UV_ID", UV_ID);
            json.put("first", first);
        } catch (JSONException e) {
            // The stack trace is only printed, and any keys put before the failure stay in the
            // object.
            e.printStackTrace();
        }
    }

    /**
     * Skips values of 0 or less. For example, a DVN_URBAN_CONDITION of 0 produces no
     * "DVN_URBAN_CONDITION" key at all.
     */
    private static void _put(JSONObject json, String key, float value) throws JSONException {
        if (value > 0) {
            json.put(key, value);
        }
    }

    /**
     * Same rule for ints, so a DVN_ID of 0 or a negative weight is left out of the JSON.
     */
    private static void _put(JSONObject json, String key, int value) throws JSONException {
        if (value > 0) {
            json.put(key, value);
        }
    }

    /**
     * Only null is skipped, so an empty string is still written.
     */
    private static void _put(JSONObject json, String key, String value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }

    public int getDVN_ID() {
        return DVN_ID;
    }

    public void setDVN_ID(int DVN_ID) {
        this.DVN_ID = DVN_ID;
    }

    //get方法
    public String getBrand() {
        return DVN_BRAND;
    }

    public String getSeries() {
        return DVN_SERIES;
    }

    public String getType() {
        return DVN_TYPE;
    }

    public String getGas() {
        return DVN_GAS;
    }

    public int getNoticeDate() {
        return DVN_NOTIC_DATE;
    }

    public int getWeight() {
        return DVN_WEIGHT;
    }

    public int getPL() {
        return DVN_PL;
    }

    public int getGearBoxes() {
        return DVN_GEARBOXES;
    }

    public String getGearBoxesType() {
        return DVN_GEARBOXES_TYPE;
    }

    public String getFrontTires() {
        return DVN_TIRES_FRONT;
    }

    public String getRearTires() {
        return DVN_TIRES_REAR;
    }

    public String getLogo() {
        return DVN_BRAND_LOGO;
    }

    public int getVolume() {
        return DVN_OIL_VOLUME;
    }

    public int getStartStopMode() {
        return DVN_START_STOP;
    }

    public int getVehicleCount() {
        return typeCountOfSeries;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getKey() {
        return key;
    }

    /**
     * Copies just UV_ID and DVN_ID, and every other field keeps its default. A null user_vehicle
     * throws a NullPointerException on the first getter call.
     */
    public static DictVehicle fromVehicle(USER_VEHICLE user_vehicle) {
        DictVehicle vehicle = new DictVehicle();
        vehicle.setUV_ID(user_vehicle.getUV_ID());
        vehicle.setDVN_ID(user_vehicle.getDVN_ID());
        return vehicle;
    }

    /**
     * Copies fourteen fields. DVN_GAS, both tire fields, DVN_OIL_VOLUME, UV_ID, first and the
     * series count are not carried over to the bean.
     */
    public DICT_VEHICLE_NEW toVehicleDict() {
        DICT_VEHICLE_NEW DICT_VEHICLE_NEW = new DICT_VEHICLE_NEW();
        DICT_VEHICLE_NEW.setDVN_ID(DVN_ID);
        DICT_VEHICLE_NEW.setDVN_BRAND(DVN_BRAND);
        DICT_VEHICLE_NEW.setDVN_SERIES(DVN_SERIES);
        DICT_VEHICLE_NEW.setDVN_TYPE(DVN_TYPE);
        DICT_VEHICLE_NEW.setDVN_NOTIC_DATE(DVN_NOTIC_DATE);
        DICT_VEHICLE_NEW.setDVN_URBAN_CONDITION(DVN_URBAN_CONDITION);
        DICT_VEHICLE_NEW.setDVN_SUBURBAN_CONDITION(DVN_SUBURBAN_CONDITION);
        DICT_VEHICLE_NEW.setDVN_COMPREHENSIVE_CONDITION(DVN_COMPREHENSIVE_CONDITION);
        DICT_VEHICLE_NEW.setDVN_WEIGHT(DVN_WEIGHT);
        DICT_VEHICLE_NEW.setDVN_PL(DVN_PL);
        DICT_VEHICLE_NEW.setDVN_GEARBOXES(DVN_GEARBOXES);
        DICT_VEHICLE_NEW.setDVN_GEARBOXES_TYPE(DVN_GEARBOXES_TYPE);
        DICT_VEHICLE_NEW.setDVN_BRAND_LOGO(DVN_BRAND_LOGO);
        DICT_VEHICLE_NEW.setDVN_START_STOP(DVN_START_STOP);
        return DICT_VEHICLE_NEW;
    }
}
