/*
 * Holds one vehicle-model row: identity (brand, series, type, logo), a maintenance reminder day
 * count, road-condition coefficients, weight, gearbox details and a start-stop flag, each behind a
 * plain getter and setter, plus one class-wide fuel constant. Unlike the other beans here, it
 * implements Serializable without extending Bean.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;

/**
 * 车型表
 */
public class DICT_VEHICLE_NEW implements Serializable {

    /**
     * 平均油耗
     */
    public static final float AVG_FUEL = 8.88F;

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or
     * changing members changes it and stops older serialized instances from loading.
     */
    private int DVN_ID = 0;//主键
    private String DVN_BRAND = null;//车辆品牌
    private String DVN_SERIES = null;//车辆系列
    private String DVN_TYPE = null;//车辆型号
    private int DVN_NOTIC_DATE = 0;//保养日期提醒（天为单位）
    /**
     * The three condition coefficients are floats that default to 0, so an unset row reports 0 for
     * each rather than any average.
     */
    private float DVN_URBAN_CONDITION = 0;// 驾驶习惯：市区路况系数
    private float DVN_SUBURBAN_CONDITION = 0;// 驾驶习惯：郊外路况系数
    private float DVN_COMPREHENSIVE_CONDITION = 0;//综合路况系数
    private int DVN_WEIGHT = 0;
    private int DVN_PL = 0;
    /**
     * DVN_GEARBOXES is an int while its specification DVN_GEARBOXES_TYPE is a free-form string;
     * neither is validated.
     */
    private int DVN_GEARBOXES = 0;//变速箱
    private String DVN_GEARBOXES_TYPE = null;//变速箱规格
    private String DVN_BRAND_LOGO = null;//品牌Logo
    /**
     * An int rather than a boolean, so callers compare it against whatever codes they expect; the
     * default is 0.
     */
    private int DVN_START_STOP = 0;//是否支持启停功能


    public int getDVN_ID() {
        return DVN_ID;
    }

    public void setDVN_ID(int dVN_ID) {
        this.DVN_ID = dVN_ID;
    }

    public String getDVN_BRAND() {
        return DVN_BRAND;
    }

    public void setDVN_BRAND(String dVN_BRAND) {
        this.DVN_BRAND = dVN_BRAND;
    }

    public String getDVN_SERIES() {
        return DVN_SERIES;
    }

    public void setDVN_SERIES(String dVN_SERIES) {
        this.DVN_SERIES = dVN_SERIES;
    }

    public String getDVN_TYPE() {
        return DVN_TYPE;
    }

    public void setDVN_TYPE(String dVN_TYPE) {
        this.DVN_TYPE = dVN_TYPE;
    }

    public int getDVN_NOTIC_DATE() {
        return DVN_NOTIC_DATE;
    }

    public void setDVN_NOTIC_DATE(int dVN_NOTIC_DATE) {
        this.DVN_NOTIC_DATE = dVN_NOTIC_DATE;
    }

    public float getDVN_URBAN_CONDITION() {
        return DVN_URBAN_CONDITION;
    }

    public void setDVN_URBAN_CONDITION(float dVN_URBAN_CONDITION) {
        this.DVN_URBAN_CONDITION = dVN_URBAN_CONDITION;
    }

    public float getDVN_SUBURBAN_CONDITION() {
        return DVN_SUBURBAN_CONDITION;
    }

    public void setDVN_SUBURBAN_CONDITION(float dVN_SUBURBAN_CONDITION) {
        this.DVN_SUBURBAN_CONDITION = dVN_SUBURBAN_CONDITION;
    }

    public float getDVN_COMPREHENSIVE_CONDITION() {
        return DVN_COMPREHENSIVE_CONDITION;
    }

    /**
     * Like every setter here it stores the value unchecked, so negative or NaN coefficients are
     * accepted.
     */
    public void setDVN_COMPREHENSIVE_CONDITION(
            float dVN_COMPREHENSIVE_CONDITION) {
        this.DVN_COMPREHENSIVE_CONDITION = dVN_COMPREHENSIVE_CONDITION;
    }

    public int getDVN_WEIGHT() {
        return DVN_WEIGHT;
    }

    public void setDVN_WEIGHT(int dVN_WEIGHT) {
        this.DVN_WEIGHT = dVN_WEIGHT;
    }

    public int getDVN_PL() {
        return DVN_PL;
    }

    public void setDVN_PL(int dVN_PL) {
        this.DVN_PL = dVN_PL;
    }

    public int getDVN_GEARBOXES() {
        return DVN_GEARBOXES;
    }

    public void setDVN_GEARBOXES(int dVN_GEARBOXES) {
        this.DVN_GEARBOXES = dVN_GEARBOXES;
    }

    public String getDVN_GEARBOXES_TYPE() {
        return DVN_GEARBOXES_TYPE;
    }

    public void setDVN_GEARBOXES_TYPE(String dVN_GEARBOXES_TYPE) {
        this.DVN_GEARBOXES_TYPE = dVN_GEARBOXES_TYPE;
    }

    public String getDVN_BRAND_LOGO() {
        return DVN_BRAND_LOGO;
    }

    public void setDVN_BRAND_LOGO(String dVN_BRAND_LOGO) {
        this.DVN_BRAND_LOGO = dVN_BRAND_LOGO;
    }

    public int getDVN_START_STOP() {
        return DVN_START_STOP;
    }

    /**
     * The parameter shadows the field, so the this. qualifier is what makes this line assign the
     * field.
     */
    public void setDVN_START_STOP(int DVN_START_STOP) {
        this.DVN_START_STOP = DVN_START_STOP;
    }


}
