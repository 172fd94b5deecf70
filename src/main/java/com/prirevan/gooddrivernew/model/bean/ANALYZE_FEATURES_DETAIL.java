/*
 * Holds one occurrence of a driving feature: its type, start and end times, duration, start
 * position, fuel saved, start, end and average speeds, mileage and a line string, each reached
 * only through its getter and setter. Instances are Serializable, so they can travel inside the
 * detail list of ANALYZE_FEATURES.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;
import java.util.Date;

public class ANALYZE_FEATURES_DETAIL extends Bean implements Serializable {

    /**
     * Fixed so serialized copies stay loadable after compatible field changes; the flags from the
     * non-serializable Bean superclass read back as 0.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0; ANALYZE_FEATURES.getTitleByType gives labels only for 1 to 4 and returns null
     * for this default.
     */
    private int AFD_TYPE = 0;
    private Date AFD_STARTTIME = null;

    private Date AFD_ENDTIME = null;
    private float AFD_TIMELENGTH = 0;
    private double AFD_START_LNG = 0;
    private double AFD_START_LAT = 0;
    /**
     * The only double among the measurement fields, and its setter takes a double, while the
     * speeds and mileage are float.
     */
    private double AFD_SAVINGFUEL = 0;
    private float AFD_START_SPEED = 0;
    private float AFD_END_SPEED = 0;
    private float AFD_AVG_SPEED = 0;
    private float AFD_MILEAGE = 0;

    /**
     * Kept as a single String; nothing here parses or checks its content, and it is null until
     * set.
     */
    private String AFD_LINE = null;

    public int getAFD_TYPE() {
        return AFD_TYPE;
    }

    public Date getAFD_STARTTIME() {
        return AFD_STARTTIME;
    }

    public Date getAFD_ENDTIME() {
        return AFD_ENDTIME;
    }

    public float getAFD_TIMELENGTH() {
        return AFD_TIMELENGTH;
    }

    public double getAFD_START_LNG() {
        return AFD_START_LNG;
    }

    public double getAFD_START_LAT() {
        return AFD_START_LAT;
    }

    public double getAFD_SAVINGFUEL() {
        return AFD_SAVINGFUEL;
    }

    public float getAFD_START_SPEED() {
        return AFD_START_SPEED;
    }

    public float getAFD_END_SPEED() {
        return AFD_END_SPEED;
    }

    public float getAFD_AVG_SPEED() {
        return AFD_AVG_SPEED;
    }

    public float getAFD_MILEAGE() {
        return AFD_MILEAGE;
    }

    public String getAFD_LINE() {
        return AFD_LINE;
    }

    public void setAFD_TYPE(int AFD_TYPE) {
        this.AFD_TYPE = AFD_TYPE;
    }

    public void setAFD_STARTTIME(Date AFD_STARTTIME) {
        this.AFD_STARTTIME = AFD_STARTTIME;
    }

    public void setAFD_ENDTIME(Date AFD_ENDTIME) {
        this.AFD_ENDTIME = AFD_ENDTIME;
    }

    public void setAFD_TIMELENGTH(float AFD_TIMELENGTH) {
        this.AFD_TIMELENGTH = AFD_TIMELENGTH;
    }

    public void setAFD_START_LNG(double AFD_START_LNG) {
        this.AFD_START_LNG = AFD_START_LNG;
    }

    public void setAFD_START_LAT(double AFD_START_LAT) {
        this.AFD_START_LAT = AFD_START_LAT;
    }

    public void setAFD_SAVINGFUEL(double AFD_SAVINGFUEL) {
        this.AFD_SAVINGFUEL = AFD_SAVINGFUEL;
    }

    public void setAFD_START_SPEED(float AFD_START_SPEED) {
        this.AFD_START_SPEED = AFD_START_SPEED;
    }

    public void setAFD_END_SPEED(float AFD_END_SPEED) {
        this.AFD_END_SPEED = AFD_END_SPEED;
    }

    public void setAFD_AVG_SPEED(float AFD_AVG_SPEED) {
        this.AFD_AVG_SPEED = AFD_AVG_SPEED;
    }

    public void setAFD_MILEAGE(float AFD_MILEAGE) {
        this.AFD_MILEAGE = AFD_MILEAGE;
    }

    public void setAFD_LINE(String AFD_LINE) {
        this.AFD_LINE = AFD_LINE;
    }
}
