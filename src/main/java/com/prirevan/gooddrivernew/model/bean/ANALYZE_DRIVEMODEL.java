/*
 * Carries one analysed driving-behaviour segment: identifiers, start and end times, scene,
 * duration, distance, risk, score, start position and speeds, an assessment and a flag value, plus
 * a linked DICT_DRIVEMODEL, a type and a count. Every value moves through its getter and setter,
 * and AM_STARTTIME can also be reached as a public field. Being Serializable, an instance can be
 * written to a stream and read back whole, linked model included.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Bean is not Serializable, so on deserialization its no-argument constructor runs and flags come
 * back as 0, whatever they were when written.
 */
public class ANALYZE_DRIVEMODEL extends Bean implements Serializable {

    /**
     * A fixed value means serialized copies still load after compatible field changes such as
     * added fields; changing it makes older copies fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Skill and safety level values; no member of this class reads them, and AM_RISK starts at 0,
     * which is in neither set.
     */
    public static final int SKILL_RISK_LEVEL_BAD = -1;
    public static final int SKILL_RISK_LEVEL_GOOD = 1;
    public static final int SKILL_RISK_LEVEL_VERYGOOD = 2;

    public static final int SAFE_RISK_LEVEL_NORMAL = 1;
    public static final int SAFE_RISK_LEVEL_HIGH = 2;
    public static final int SAFE_RISK_LEVEL_SUPER = 3;

    private float AM_AVG_SPEED = 0f;

    private int AM_ID = 0;
    private long R_ID = 0;
    private String AM_CODE = null;
    /**
     * Public, unlike every other field, so code can read or write the start time directly as well
     * as through getAM_STARTTIME and setAM_STARTTIME; both routes touch the same value.
     */
    public Date AM_STARTTIME = null;
    private Date AM_ENDTIME = null;
    private String AM_SCENE = null;
    private float AM_TIMELENGTH = 0;
    private float AM_DIST = 0;
    private int AM_RISK = 0;
    private float AM_SCORE = 0;
    private double AM_START_LNG = 0;
    private double AM_START_LAT = 0;
    private int AM_ASSESS = 0;
    private float AM_START_SPEED = 0f;
    private float AM_END_SPEED = 0f;
    private int AM_FLAG = 0;


    /**
     * Serialized along with this object when non-null, so DICT_DRIVEMODEL must itself be
     * Serializable or writeObject throws NotSerializableException.
     */
    private DICT_DRIVEMODEL DICT_DRIVEMODEL = null;

    private int type = 0;

    public int getAM_ID() {
        return AM_ID;
    }

    public void setAM_ID(int value) {
        this.AM_ID = value;
    }

    public long getR_ID() {
        return R_ID;
    }

    public void setR_ID(long value) {
        this.R_ID = value;
    }

    public String getAM_CODE() {
        return AM_CODE;
    }

    public void setAM_CODE(String value) {
        this.AM_CODE = value;
    }

    public Date getAM_STARTTIME() {
        return AM_STARTTIME;
    }

    public void setAM_STARTTIME(Date value) {
        this.AM_STARTTIME = value;
    }

    public Date getAM_ENDTIME() {
        return AM_ENDTIME;
    }

    public void setAM_ENDTIME(Date value) {
        this.AM_ENDTIME = value;
    }

    public String getAM_SCENE() {
        return AM_SCENE;
    }

    public void setAM_SCENE(String value) {
        this.AM_SCENE = value;
    }

    public float getAM_TIMELENGTH() {
        return AM_TIMELENGTH;
    }

    public void setAM_TIMELENGTH(float value) {
        this.AM_TIMELENGTH = value;
    }

    public float getAM_DIST() {
        return AM_DIST;
    }

    public void setAM_DIST(float value) {
        this.AM_DIST = value;
    }

    public int getAM_RISK() {
        return AM_RISK;
    }

    public void setAM_RISK(int value) {
        this.AM_RISK = value;
    }

    public float getAM_SCORE() {
        return AM_SCORE;
    }

    public void setAM_SCORE(float value) {
        this.AM_SCORE = value;
    }

    public double getAM_START_LNG() {
        return AM_START_LNG;
    }

    public void setAM_START_LNG(double value) {
        this.AM_START_LNG = value;
    }

    public double getAM_START_LAT() {
        return AM_START_LAT;
    }

    public void setAM_START_LAT(double value) {
        this.AM_START_LAT = value;
    }

    public int getAM_ASSESS() {
        return AM_ASSESS;
    }

    public void setAM_ASSESS(int value) {
        this.AM_ASSESS = value;
    }

    public float getAM_START_SPEED() {
        return AM_START_SPEED;
    }

    public float getAM_END_SPEED() {
        return AM_END_SPEED;
    }

    public void setAM_START_SPEED(float value) {
        this.AM_START_SPEED = value;
    }

    public void setAM_END_SPEED(float value) {
        this.AM_END_SPEED = value;
    }

    public DICT_DRIVEMODEL getDICT_DRIVEMODEL() {
        return DICT_DRIVEMODEL;
    }

    public void setDICT_DRIVEMODEL(DICT_DRIVEMODEL value) {
        this.DICT_DRIVEMODEL = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Declared apart from the other fields but serialized the same way; it starts at 0 until
     * setCOUNT is called.
     */
    private int COUNT = 0;

    public int getCOUNT() {
        return this.COUNT;
    }

    public void setCOUNT(int value) {
        this.COUNT = value;
    }


    public int getAM_FLAG() {
        return AM_FLAG;
    }

    public void setAM_FLAG(int value) {
        this.AM_FLAG = value;
    }

    public float getAM_AVG_SPEED() {
        return AM_AVG_SPEED;
    }

    public void setAM_AVG_SPEED(float value) {
        this.AM_AVG_SPEED = value;
    }
}
