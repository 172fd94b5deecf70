/*
 * Holds one vehicle-parameter reading: a type code, its value, a latitude and longitude and a
 * time, with plain getters and setters.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.util.Date;

/**
 * Description: 车辆参数
 */

public class ANALYZE_VEHICLE_PARAMETER extends Bean {

    private int TYPE = 0; // 车辆参数对应类型
    private float VALUE = 0; // 车辆参数数据
    /**
     * Position starts at 0, 0 and TIME at null until the setters run; unlike the analysis beans,
     * this class is not Serializable.
     */
    private double LAT = 0;
    private double LNG = 0;
    private Date TIME = null;

    public int getTYPE() {
        return TYPE;
    }

    public float getVALUE() {
        return VALUE;
    }

    public void setTYPE(int value) {
        this.TYPE = value;
    }

    public void setVALUE(float value) {
        this.VALUE = value;
    }

    public double getLAT() {
        return LAT;
    }

    public double getLNG() {
        return LNG;
    }

    public Date getTIME() {
        return TIME;
    }

    public void setLAT(double value) {
        this.LAT = value;
    }

    public void setLNG(double value) {
        this.LNG = value;
    }

    public void setTIME(Date value) {
        this.TIME = value;
    }
}
