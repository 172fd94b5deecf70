/*
 * Holds one maintenance item within a manual: which item it is (dictionary code, name, sort
 * weight), which manual it belongs to, and its schedule. The schedule is split into first, second,
 * normal and aging stages, each a month, a mileage and a type value, plus fixed intervals and
 * aging-stage intervals. All members are plain fields with getters and setters. No schedule
 * arithmetic happens here, so what the month, mileage and type values mean depends on the callers
 * that read them.
 */
package com.prirevan.gooddrivernew.model.bean;

/**
 * 保养手册周期表
 */
public class DICT_MANUAL_CYCLE extends Bean {
    /**
     * LDMC_ID int 主键
     * DMC_ID int 服务端主键id
     * DM_ID int 保养手册主键
     * DMI_CODE String 保养类型，对应辞典表；G0：轮胎更换，G1：机油，G2：机滤
     * DMI_NAME String 保养名称
     * DMI_SORT int排序
     * DMC_FIRST_MONTH int 对应保养手册LDMC_FIRST_MONTH 首次保养时间
     * DMC_FIRST_MILEAGE int 对应保养手册LDMC_FIRST_MILEAGE 首次保养公里数
     * DMC_FIRST_TYPE int
     * DMC_SECOND_MONTH int 对应保养手册LDMC_SECOND_MONTH 第二次保养时间
     * DMC_SECOND_MILEAGE int 对应保养手册LDMC_SECOND_MILEAGE 第二次保养里程
     * DMC_SECOND_TYPE int
     * DMC_MONTH_INTERVAL int 对应保养手册LDMC_MONTH_INTERVAL 固定保养时间周期（月为单位）
     * DMC_MILEAGE_INTERVAL int 对应保养手册LDMC_MILEAGE_INTERVAL 固定保养公里周期（公里为单位）
     * DMC_NORMAL_MONTH int
     * DMC_NORMAL_MILEAGE int
     * DMC_NORMAL_TYPE int
     * DMC_AGING_MONTH int
     * DMC_AGING_MILEAGE int
     * DMC_AGING_TYPE int
     * DMC_AGING_MONTH_INTERVAL int
     * DMC_AGING_MILEAGE_INTERVAL int
     */
    private int LDMC_ID = 0;
    /**
     * Two keys per row: LDMC_ID and DMC_ID, described above as the primary key and the server-side
     * key; they are independent fields and nothing ties them together.
     */
    private int DMC_ID = 0;
    /**
     * Links the row to its manual by value; DICT_MANUAL also holds these rows directly in its
     * DICT_MANUAL_CYCLEs list, and nothing checks that the two agree.
     */
    private int DM_ID = 0;
    private String DMI_CODE = null;//保养种类，后续去查找辞典表。
    private String DMI_NAME = null;
    /**
     * Defaults to 10000 rather than 0, so a row whose sort weight was never set compares above any
     * row given a smaller value.
     */
    private int DMI_SORT = 10000;
    private int DMC_FIRST_MONTH = 0;
    private int DMC_FIRST_MILEAGE = 0;
    /**
     * The *_TYPE member of each stage carries no documented codes here and defaults to 0 like the
     * other ints.
     */
    private int DMC_FIRST_TYPE = 0;
    private int DMC_SECOND_MONTH = 0;
    private int DMC_SECOND_MILEAGE = 0;
    private int DMC_SECOND_TYPE = 0;
    /**
     * The normal stage has no counterpart among DICT_MANUAL's fields, which stop at first, second
     * and quality values.
     */
    private int DMC_NORMAL_MONTH = 0;
    private int DMC_NORMAL_MILEAGE = 0;
    private int DMC_NORMAL_TYPE = 0;
    /**
     * These two intervals match DICT_MANUAL's DM_MONTH_INTERVAL and DM_MILEAGE_INTERVAL by name,
     * but hold one value per item instead of one per manual.
     */
    private int DMC_MONTH_INTERVAL = 0;
    private int DMC_MILEAGE_INTERVAL = 0;
    /**
     * The aging stage is the only one with its own month and mileage interval pair in addition to
     * its start values.
     */
    private int DMC_AGING_MONTH = 0;
    private int DMC_AGING_MILEAGE = 0;
    private int DMC_AGING_TYPE = 0;
    private int DMC_AGING_MONTH_INTERVAL = 0;
    private int DMC_AGING_MILEAGE_INTERVAL = 0;

    public int getLDMC_ID() {
        return LDMC_ID;
    }

    public void setLDMC_ID(int lDMC_ID) {
        this.LDMC_ID = lDMC_ID;
    }

    public int getDMC_ID() {
        return DMC_ID;
    }

    public void setDMC_ID(int dMC_ID) {
        this.DMC_ID = dMC_ID;
    }

    public int getDM_ID() {
        return DM_ID;
    }

    public void setDM_ID(int dM_ID) {
        this.DM_ID = dM_ID;
    }

    public String getDMI_CODE() {
        return DMI_CODE;
    }

    /**
     * Stored as given, with no check against the dictionary it names; an unknown or null code is
     * accepted.
     */
    public void setDMI_CODE(String dMI_CODE) {
        this.DMI_CODE = dMI_CODE;
    }

    public String getDMI_NAME() {
        return DMI_NAME;
    }

    public void setDMI_NAME(String dMI_NAME) {
        this.DMI_NAME = dMI_NAME;
    }

    public int getDMC_FIRST_MONTH() {
        return DMC_FIRST_MONTH;
    }

    public void setDMC_FIRST_MONTH(int dMC_FIRST_MONTH) {
        this.DMC_FIRST_MONTH = dMC_FIRST_MONTH;
    }

    public int getDMC_FIRST_MILEAGE() {
        return DMC_FIRST_MILEAGE;
    }

    public void setDMC_FIRST_MILEAGE(int dMC_FIRST_MILEAGE) {
        this.DMC_FIRST_MILEAGE = dMC_FIRST_MILEAGE;
    }

    public int getDMC_FIRST_TYPE() {
        return DMC_FIRST_TYPE;
    }

    public void setDMC_FIRST_TYPE(int dMC_FIRST_TYPE) {
        this.DMC_FIRST_TYPE = dMC_FIRST_TYPE;
    }

    public int getDMC_SECOND_MONTH() {
        return DMC_SECOND_MONTH;
    }

    public void setDMC_SECOND_MONTH(int dMC_SECOND_MONTH) {
        this.DMC_SECOND_MONTH = dMC_SECOND_MONTH;
    }

    public int getDMC_SECOND_MILEAGE() {
        return DMC_SECOND_MILEAGE;
    }

    public void setDMC_SECOND_MILEAGE(int dMC_SECOND_MILEAGE) {
        this.DMC_SECOND_MILEAGE = dMC_SECOND_MILEAGE;
    }

    public int getDMC_SECOND_TYPE() {
        return DMC_SECOND_TYPE;
    }

    public void setDMC_SECOND_TYPE(int dMC_SECOND_TYPE) {
        this.DMC_SECOND_TYPE = dMC_SECOND_TYPE;
    }

    public int getDMC_NORMAL_MONTH() {
        return DMC_NORMAL_MONTH;
    }

    public void setDMC_NORMAL_MONTH(int dMC_NORMAL_MONTH) {
        this.DMC_NORMAL_MONTH = dMC_NORMAL_MONTH;
    }

    public int getDMC_NORMAL_MILEAGE() {
        return DMC_NORMAL_MILEAGE;
    }

    public void setDMC_NORMAL_MILEAGE(int dMC_NORMAL_MILEAGE) {
        this.DMC_NORMAL_MILEAGE = dMC_NORMAL_MILEAGE;
    }

    public int getDMC_NORMAL_TYPE() {
        return DMC_NORMAL_TYPE;
    }

    public void setDMC_NORMAL_TYPE(int dMC_NORMAL_TYPE) {
        this.DMC_NORMAL_TYPE = dMC_NORMAL_TYPE;
    }

    public int getDMC_MONTH_INTERVAL() {
        return DMC_MONTH_INTERVAL;
    }

    public void setDMC_MONTH_INTERVAL(int dMC_MONTH_INTERVAL) {
        this.DMC_MONTH_INTERVAL = dMC_MONTH_INTERVAL;
    }

    public int getDMC_MILEAGE_INTERVAL() {
        return DMC_MILEAGE_INTERVAL;
    }

    public void setDMC_MILEAGE_INTERVAL(int dMC_MILEAGE_INTERVAL) {
        this.DMC_MILEAGE_INTERVAL = dMC_MILEAGE_INTERVAL;
    }

    public int getDMC_AGING_MONTH() {
        return DMC_AGING_MONTH;
    }

    public void setDMC_AGING_MONTH(int dMC_AGING_MONTH) {
        this.DMC_AGING_MONTH = dMC_AGING_MONTH;
    }

    public int getDMC_AGING_MILEAGE() {
        return DMC_AGING_MILEAGE;
    }

    public void setDMC_AGING_MILEAGE(int dMC_AGING_MILEAGE) {
        this.DMC_AGING_MILEAGE = dMC_AGING_MILEAGE;
    }

    public int getDMC_AGING_TYPE() {
        return DMC_AGING_TYPE;
    }

    public void setDMC_AGING_TYPE(int dMC_AGING_TYPE) {
        this.DMC_AGING_TYPE = dMC_AGING_TYPE;
    }

    public int getDMC_AGING_MONTH_INTERVAL() {
        return DMC_AGING_MONTH_INTERVAL;
    }

    public void setDMC_AGING_MONTH_INTERVAL(int dMC_AGING_MONTH_INTERVAL) {
        this.DMC_AGING_MONTH_INTERVAL = dMC_AGING_MONTH_INTERVAL;
    }

    public int getDMC_AGING_MILEAGE_INTERVAL() {
        return DMC_AGING_MILEAGE_INTERVAL;
    }

    public void setDMC_AGING_MILEAGE_INTERVAL(int dMC_AGING_MILEAGE_INTERVAL) {
        this.DMC_AGING_MILEAGE_INTERVAL = dMC_AGING_MILEAGE_INTERVAL;
    }

    public int getDMI_SORT() {
        return DMI_SORT;
    }

    /**
     * Replaces the 10000 default; there is no range check, so any int, negatives included, is
     * accepted.
     */
    public void setDMI_SORT(int dMI_SORT) {
        this.DMI_SORT = dMI_SORT;
    }


}
