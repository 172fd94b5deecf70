/*
 * Holds one maintenance manual: identifiers, month and mileage values for first, second and
 * quality stages, fixed month and mileage intervals, the manual's source, copied vehicle
 * descriptors, and a list of DICT_MANUAL_CYCLE rows with per-item schedules. Every member is a
 * plain field with a getter and setter; nothing is computed or validated. Int fields start at 0
 * and object fields at null.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.util.ArrayList;

/**
 * 保养手册
 */
public class DICT_MANUAL extends Bean {
    private int LDM_ID = 0;
    /**
     * DICT_MANUAL_CYCLE carries a DM_ID of its own, which its field list names as the manual's
     * key; the two are linked only by value, since neither class checks it.
     */
    private int DM_ID = 0;
    /**
     * DVN_ID and the DVN_ fields below share names with DICT_VEHICLE_NEW's fields; here they are
     * separate copies held beside the manual, not a reference to that object.
     */
    private int DVN_ID = 0;
    private int DM_MONTH_INTERVAL = 0;//固定保养时间周期，月为单位
    private int DM_MILEAGE_INTERVAL = 0;//固定保养公里周期，公里为单位
    /**
     * The first, second and quality values come in month and mileage pairs; cycle rows hold their
     * own per-item first and second pairs, and nothing here keeps the two in step.
     */
    private int DM_FIRST_MONTH = 0;
    private int DM_FIRST_MILEAGE = 0;
    private int DM_SECOND_MONTH = 0;
    private int DM_SECOND_MILEAGE = 0;
    private int DM_QUALITY_MONTH = 0;
    private int DM_QUALITY_MILEAGE = 0;
    /**
     * Holds one of the source codes listed on setDM_SOURCE_TYPE; the default 0 is none of them.
     */
    private int DM_SOURCE_TYPE = 0;
    private int DM_SOURCE_ID = 0;
    //扩充车型属性
    private String DVN_BRAND = null;
    private String DVN_SERIES = null;
    private String DVN_TYPE = null;
    private String DVN_BRAND_LOGO = null;

    /**
     * Null until set; the getter hands back this same list, so callers must null-check it and any
     * change they make to it changes the manual.
     */
    private ArrayList<DICT_MANUAL_CYCLE> DICT_MANUAL_CYCLEs = null;

    public int getLDM_ID() {
        return LDM_ID;
    }

    public void setLDM_ID(int lDM_ID) {
        this.LDM_ID = lDM_ID;
    }

    public int getDM_ID() {
        return DM_ID;
    }

    public void setDM_ID(int dM_ID) {
        this.DM_ID = dM_ID;
    }

    public int getDVN_ID() {
        return DVN_ID;
    }

    public void setDVN_ID(int dVN_ID) {
        this.DVN_ID = dVN_ID;
    }

    public int getDM_FIRST_MONTH() {
        return DM_FIRST_MONTH;
    }

    public void setDM_FIRST_MONTH(int dM_FIRST_MONTH) {
        this.DM_FIRST_MONTH = dM_FIRST_MONTH;
    }

    public int getDM_FIRST_MILEAGE() {
        return DM_FIRST_MILEAGE;
    }

    public void setDM_FIRST_MILEAGE(int dM_FIRST_MILEAGE) {
        this.DM_FIRST_MILEAGE = dM_FIRST_MILEAGE;
    }

    public int getDM_SECOND_MONTH() {
        return DM_SECOND_MONTH;
    }

    public void setDM_SECOND_MONTH(int dM_SECOND_MONTH) {
        this.DM_SECOND_MONTH = dM_SECOND_MONTH;
    }

    public int getDM_SECOND_MILEAGE() {
        return DM_SECOND_MILEAGE;
    }

    public void setDM_SECOND_MILEAGE(int dM_SECOND_MILEAGE) {
        this.DM_SECOND_MILEAGE = dM_SECOND_MILEAGE;
    }

    public int getDM_QUALITY_MONTH() {
        return DM_QUALITY_MONTH;
    }

    public void setDM_QUALITY_MONTH(int dM_QUALITY_MONTH) {
        this.DM_QUALITY_MONTH = dM_QUALITY_MONTH;
    }

    public int getDM_QUALITY_MILEAGE() {
        return DM_QUALITY_MILEAGE;
    }

    public void setDM_QUALITY_MILEAGE(int dM_QUALITY_MILEAGE) {
        this.DM_QUALITY_MILEAGE = dM_QUALITY_MILEAGE;
    }

    public ArrayList<DICT_MANUAL_CYCLE> getDICT_MANUAL_CYCLEs() {
        return DICT_MANUAL_CYCLEs;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * here.
     */
    public void setDICT_MANUAL_CYCLEs(ArrayList<DICT_MANUAL_CYCLE> dICT_MANUAL_CYCLEs) {
        this.DICT_MANUAL_CYCLEs = dICT_MANUAL_CYCLEs;
    }


    /**
     * 车辆品牌
     */
    public String getDVN_BRAND() {
        return DVN_BRAND;
    }

    /**
     * 设置车辆品牌
     */
    public void setDVN_BRAND(String dVN_BRAND) {
        this.DVN_BRAND = dVN_BRAND;
    }

    /**
     * 车辆系列
     */
    public String getDVN_SERIES() {
        return DVN_SERIES;
    }

    /**
     * 设置车辆系列
     */
    public void setDVN_SERIES(String dVN_SERIES) {
        this.DVN_SERIES = dVN_SERIES;
    }

    /**
     * 车辆型号
     */
    public String getDVN_TYPE() {
        return DVN_TYPE;
    }

    /**
     * 设置车辆型号
     */
    public void setDVN_TYPE(String dVN_TYPE) {
        this.DVN_TYPE = dVN_TYPE;
    }

    public int getDM_SOURCE_TYPE() {
        return DM_SOURCE_TYPE;
    }

    /**
     * 保养手册来源:1=>驾校;2=>厂家;3=>D-Search
     */
    public void setDM_SOURCE_TYPE(int dM_SOURCE_TYPE) {
        this.DM_SOURCE_TYPE = dM_SOURCE_TYPE;
    }

    public String getDVN_BRAND_LOGO() {
        return DVN_BRAND_LOGO;
    }

    public void setDVN_BRAND_LOGO(String dVN_BRAND_LOGO) {
        this.DVN_BRAND_LOGO = dVN_BRAND_LOGO;
    }

    public int getDM_MONTH_INTERVAL() {
        return DM_MONTH_INTERVAL;
    }

    public void setDM_MONTH_INTERVAL(int dM_MONTH_INTERVAL) {
        this.DM_MONTH_INTERVAL = dM_MONTH_INTERVAL;
    }

    public int getDM_MILEAGE_INTERVAL() {
        return DM_MILEAGE_INTERVAL;
    }

    public void setDM_MILEAGE_INTERVAL(int dM_MILEAGE_INTERVAL) {
        this.DM_MILEAGE_INTERVAL = dM_MILEAGE_INTERVAL;
    }

    public int getDM_SOURCE_ID() {
        return DM_SOURCE_ID;
    }

    public void setDM_SOURCE_ID(int dM_SOURCE_ID) {
        this.DM_SOURCE_ID = dM_SOURCE_ID;
    }


}
