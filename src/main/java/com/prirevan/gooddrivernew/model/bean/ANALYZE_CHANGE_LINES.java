/*
 * Holds one detected driving event on a route: its kind, a position, start and end times,
 * duration, risk level, average speed, a brake-type string and a linked DICT_DRIVEMODEL, each
 * behind a plain getter and setter. The TYPE_ACC_ and RISK_ constants are the values meant for
 * ACL_TYPE and ACL_RISK, but nothing in the class checks them. Flag bits come from Bean.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.util.Date;

/**
 * Description: 线路信息对象
 */

public class ANALYZE_CHANGE_LINES extends Bean {

    public static final int TYPE_ACC_NONE = -1; // 没有异常
    public static final int TYPE_ACC_FIERCE_LEFT = 0; // 急左转弯
    public static final int TYPE_ACC_FIERCE_RIGHT = 1; // 急右转弯
    public static final int TYPE_ACC_SLINE = 2; // 蛇形驾驶
    public static final int TYPE_ACC_CONTINUE = 3; // 连续变道
    public static final int TYPE_ACC_BREAK = 4; // 刹车

    public static final int RISK_NORMAL = 1;
    public static final int RISK_HIGH = 2;
    public static final int RISK_OVER = 3;

    /**
     * Starts as TYPE_ACC_FIERCE_LEFT (0), not TYPE_ACC_NONE, so a new object reads as that event
     * kind until setACL_TYPE is called.
     */
    private int ACL_TYPE = TYPE_ACC_FIERCE_LEFT;
    private double ACL_BAIDU_LAT = 0;
    private double ACL_BAIDU_LNG = 0;
    private Date ACL_STARTTIME = null;
    private Date ACL_ENDTIME = null;
    private float ACL_TIMELENGTH = 0;
    /**
     * Starts at 0, which matches none of the RISK_ constants (1 to 3), so an unset risk can be
     * told apart from RISK_NORMAL.
     */
    private int ACL_RISK = 0;
    private float ACL_AVGSPEED = 0;
    private String ACL_BRAKE_TYPE = null;

    /**
     * The field shares its type's name, so Java resolves a bare DICT_DRIVEMODEL in an expression
     * to this field and resolves it to the class only in type positions.
     */
    private DICT_DRIVEMODEL DICT_DRIVEMODEL = null;

    public int getACL_TYPE() {
        return ACL_TYPE;
    }

    public void setACL_TYPE(int value) {
        this.ACL_TYPE = value;
    }

    public double getACL_BAIDU_LAT() {
        return ACL_BAIDU_LAT;
    }

    public void setACL_BAIDU_LAT(double value) {
        this.ACL_BAIDU_LAT = value;
    }

    public double getACL_BAIDU_LNG() {
        return ACL_BAIDU_LNG;
    }

    public void setACL_BAIDU_LNG(double value) {
        this.ACL_BAIDU_LNG = value;
    }

    public Date getACL_STARTTIME() {
        return ACL_STARTTIME;
    }

    public void setACL_STARTTIME(Date value) {
        this.ACL_STARTTIME = value;
    }

    public Date getACL_ENDTIME() {
        return ACL_ENDTIME;
    }

    public void setACL_ENDTIME(Date value) {
        this.ACL_ENDTIME = value;
    }

    public float getACL_TIMELENGTH() {
        return ACL_TIMELENGTH;
    }

    public void setACL_TIMELENGTH(float value) {
        this.ACL_TIMELENGTH = value;
    }

    public int getACL_RISK() {
        return ACL_RISK;
    }

    public void setACL_RISK(int value) {
        this.ACL_RISK = value;
    }

    public float getACL_AVGSPEED() {
        return ACL_AVGSPEED;
    }

    public void setACL_AVGSPEED(float value) {
        this.ACL_AVGSPEED = value;
    }

    public String getACL_BRAKE_TYPE() {
        return ACL_BRAKE_TYPE;
    }

    public void setACL_BRAKE_TYPE(String value) {
        this.ACL_BRAKE_TYPE = value;
    }

    public DICT_DRIVEMODEL getDICT_DRIVEMODEL() {
        return DICT_DRIVEMODEL;
    }

    public void setDICT_DRIVEMODEL(DICT_DRIVEMODEL value) {
        this.DICT_DRIVEMODEL = value;
    }

}
