/*
 * Holds one battery voltage check result read from JSON. It records the IDs, the maximum, minimum,
 * original and stable voltages, the check time, a status code and the stable duration. It only
 * reads JSON, since BaseJsonResult makes toJson a no-op, and it offers plain getters and setters
 * for every field.
 */
package com.prirevan.gooddrivernew.task.model;

import java.util.Date;

import org.json.JSONObject;

/**
 * BVH_STATUS	int			电池检测状态：- [ 1 ]未检测   - [ 2 ] 正常  - [ 3 ] 亏电  - [ 4 ] 严重亏电 - [ 5 ] 过高
 */
public class BATTERY_VOLTAGE_HISTORY extends BaseJsonResult {

    /**
     * fromJson does not check BVH_STATUS against these codes, so any integer from the server is
     * stored as given.
     */
    public static final int BATTERY_NOCHECK = 1;
    public static final int BATTERY_NORMAL = 2;
    public static final int BATTERY_LOSS = 3;
    public static final int BATTERY_SERIOUS_LOSS = 4;
    public static final int BATTERY_HIGH = 5;

    /**
     * BVH_ID and R_ID are read as longs, while U_ID and UV_ID are ints.
     */
    private long BVH_ID;
    private int U_ID;
    private int UV_ID;
    private long R_ID;

    private float BVH_VOLTAGE_MAX;
    private float BVH_VOLTAGE_MIN;

    private float BVH_VOLTAGE_ORIGINAL;

    private float BVH_VOLTAGE_STABLE;

    private Date BVH_CHECK_TIME;

    private int BVH_STATUS;

    /**
     * Stays 0 when the JSON has no BVH_STABLE_DURATION key, assuming getFloat returns the fallback
     * it is given.
     */
    private float BVH_STABLE_DURATION = 0;

    @Override
    protected void fromJson(JSONObject jsonObject) {
        // Each numeric field passes its current value as the fallback argument. BVH_CHECK_TIME
        // comes from getTime, which takes no fallback argument.
        BVH_ID = getLong(jsonObject, "BVH_ID", BVH_ID);
        U_ID = getInt(jsonObject, "U_ID", U_ID);
        UV_ID = getInt(jsonObject, "UV_ID", UV_ID);
        R_ID = getLong(jsonObject, "R_ID", R_ID);
        BVH_VOLTAGE_MAX = getFloat(jsonObject, "BVH_VOLTAGE_MAX", BVH_VOLTAGE_MAX);
        BVH_VOLTAGE_MIN = getFloat(jsonObject, "BVH_VOLTAGE_MIN", BVH_VOLTAGE_MIN);
        BVH_VOLTAGE_ORIGINAL = getFloat(jsonObject, "BVH_VOLTAGE_ORIGINAL", BVH_VOLTAGE_ORIGINAL);
        BVH_VOLTAGE_STABLE = getFloat(jsonObject, "BVH_VOLTAGE_STABLE", BVH_VOLTAGE_STABLE);
        BVH_CHECK_TIME = getTime(jsonObject, "BVH_CHECK_TIME");
        BVH_STATUS = getInt(jsonObject, "BVH_STATUS", BVH_STATUS);
        BVH_STABLE_DURATION = getFloat(jsonObject, "BVH_STABLE_DURATION", BVH_STABLE_DURATION);
    }

    public long getBVH_ID() {
        return BVH_ID;
    }

    public void setBVH_ID(long BVH_ID) {
        this.BVH_ID = BVH_ID;
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
    }

    public long getR_ID() {
        return R_ID;
    }

    public void setR_ID(long r_ID) {
        R_ID = r_ID;
    }

    public float getBVH_VOLTAGE_MAX() {
        return BVH_VOLTAGE_MAX;
    }

    public void setBVH_VOLTAGE_MAX(float BVH_VOLTAGE_MAX) {
        this.BVH_VOLTAGE_MAX = BVH_VOLTAGE_MAX;
    }

    public float getBVH_VOLTAGE_MIN() {
        return BVH_VOLTAGE_MIN;
    }

    public void setBVH_VOLTAGE_MIN(float BVH_VOLTAGE_MIN) {
        this.BVH_VOLTAGE_MIN = BVH_VOLTAGE_MIN;
    }

    public float getBVH_VOLTAGE_ORIGINAL() {
        return BVH_VOLTAGE_ORIGINAL;
    }

    public void setBVH_VOLTAGE_ORIGINAL(float BVH_VOLTAGE_ORIGINAL) {
        this.BVH_VOLTAGE_ORIGINAL = BVH_VOLTAGE_ORIGINAL;
    }

    public Date getBVH_CHECK_TIME() {
        return BVH_CHECK_TIME;
    }

    public void setBVH_CHECK_TIME(Date BVH_CHECK_TIME) {
        this.BVH_CHECK_TIME = BVH_CHECK_TIME;
    }

    public float getBVH_VOLTAGE_STABLE() {
        return BVH_VOLTAGE_STABLE;
    }

    public void setBVH_VOLTAGE_STABLE(float BVH_VOLTAGE_STABLE) {
        this.BVH_VOLTAGE_STABLE = BVH_VOLTAGE_STABLE;
    }

    public int getBVH_STATUS() {
        return BVH_STATUS;
    }

    public void setBVH_STATUS(int BVH_STATUS) {
        this.BVH_STATUS = BVH_STATUS;
    }

    public float getBVH_STABLE_DURATION() {
        return BVH_STABLE_DURATION;
    }

    public void setBVH_STABLE_DURATION(float BVH_STABLE_DURATION) {
        this.BVH_STABLE_DURATION = BVH_STABLE_DURATION;
    }
}
