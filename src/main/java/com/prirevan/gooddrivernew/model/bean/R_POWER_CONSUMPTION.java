/*
 * Stores one power-consumption record as a Serializable bean with terse field names. Each getter
 * and setter pair passes its value through unchanged, with no computation and no validation.
 */
package com.prirevan.gooddrivernew.model.bean;

import java.io.Serializable;

public class R_POWER_CONSUMPTION implements Serializable {

    /**
     * Not read anywhere in this class.
     */
    public static final int SYSTEM_ANDROID = 0x00;

    public final static int STATUS_BATTERY_DISCHARGE = 0x00;// 电池放电
    public final static int STATUS_BATTERY_CHARGE = 0x01;// 电池充电中

    /**
     * Starts as the discharge status. setS accepts any int, so values other than the two status
     * constants are not rejected.
     */
    private int S = STATUS_BATTERY_DISCHARGE;// 状态
    private String M = null;// 信息
    private long L = 0l;// 电量
    private long D = 0l;// 时长
    private long T = 0l;// 时间
    private int ST = 0;// 开始温度
    private int ET = 0;// 结束温度
    private int C = 0;// 次数
    /**
     * A plain long with no unit conversion, holding 0 until setCT is called.
     */
    private long CT = 0l;// 记录时间

    public int getS() {
        return S;
    }

    public void setS(int status) {
        this.S = status;
    }

    public String getM() {
        return M;
    }

    public void setM(String message) {
        this.M = message;
    }

    public long getL() {
        return L;
    }

    public void setL(long level) {
        this.L = level;
    }

    public long getD() {
        return D;
    }

    public void setD(long duration) {
        this.D = duration;
    }

    public long getT() {
        return T;
    }

    public void setT(long time) {
        this.T = time;
    }

    public int getST() {
        return ST;
    }

    public void setST(int startTemperature) {
        this.ST = startTemperature;
    }

    public int getET() {
        return ET;
    }

    public void setET(int endTemperature) {
        this.ET = endTemperature;
    }

    public int getC() {
        return C;
    }

    public void setC(int count) {
        this.C = count;
    }

    public long getCT() {
        return CT;
    }

    public void setCT(long createTime) {
        this.CT = createTime;
    }
}
