/*
 * Holds one device sensor sample for a record, namely a time plus three-axis gravity and gyroscope
 * readings stored as ints, together with integer codes for driving events. Each event family has a
 * base code ending in 0 and a left code one higher. The right code is the left code negated, which
 * is why leftRight can switch between the two sides. The class only carries values and does no
 * database work itself.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle.driving;

/**
 * 设备传感器数据
 */
public class DrivingDeviceSensorData {
    // 急加速
    public static final int TYPE_ACC_FIERCE = 20;
    /**
     * The pattern for every family is left = base + 1 and right = -(base + 1), so here the codes
     * are 21 and -21.
     */
    public static final int TYPE_ACC_FIERCE_LEFT = 21;
    public static final int TYPE_ACC_FIERCE_RIGHT = TYPE_ACC_FIERCE_LEFT * -1;
    // 普通加速
    public static final int TYPE_ACC_NORMAL = 10;
    public static final int TYPE_ACC_NORMAL_LEFT = 11;
    public static final int TYPE_ACC_NORMAL_RIGHT = TYPE_ACC_NORMAL_LEFT * -1;
    // 持续加速
    public static final int TYPE_ACC_CONTINUE = 30;
    public static final int TYPE_ACC_CONTINUE_LEFT = 31;
    public static final int TYPE_ACC_CONTINUE_RIGHT = TYPE_ACC_CONTINUE_LEFT * -1;
    public static final int TYPE_ACC_SLINE = 40;
    public static final int TYPE_ACC_SLINE_LEFT = 41;
    public static final int TYPE_ACC_SLINE_RIGHT = TYPE_ACC_SLINE_LEFT * -1;
    // 急刹车
    public static final int TYPE_ACC_BREAK = 50;
    /**
     * Braking has three left/right pairs, 51 to 53 and their negatives, where the other families
     * have one.
     */
    public static final int TYPE_ACC_BREAK_DS_LEFT = 51;
    public static final int TYPE_ACC_BREAK_DS_RIGHT = TYPE_ACC_BREAK_DS_LEFT * -1;
    public static final int TYPE_ACC_BREAK_QS_LEFT = 52;
    public static final int TYPE_ACC_BREAK_QS_RIGHT = TYPE_ACC_BREAK_QS_LEFT * -1;
    public static final int TYPE_ACC_BREAK_JS_LEFT = 53;
    public static final int TYPE_ACC_BREAK_JS_RIGHT = TYPE_ACC_BREAK_JS_LEFT * -1;
    public static final int TYPE_ACC_HALF_MOON = 60;
    public static final int TYPE_ACC_HALF_MOON_LEFT = 61;
    public static final int TYPE_ACC_HALF_MOON_RIGHT = TYPE_ACC_HALF_MOON_LEFT * -1;
    // 普通转弯
    public static final int TYPE_TURN_NORMAL = 70;
    public static final int TYPE_TURN_NORMAL_LEFT = 71;
    public static final int TYPE_TURN_NORMAL_RIGHT = TYPE_TURN_NORMAL_LEFT * -1;
    // 急转弯
    public static final int TYPE_TURN_FIERCE_LEFT = 72;
    public static final int TYPE_TURN_FIERCE_RIGHT = TYPE_TURN_FIERCE_LEFT * -1;

    /**
     * These statuses reuse -1, 0 and 1, and 0 equals TYPE_NONE, so a bare int does not show which
     * set it comes from.
     */
    public static final int ACC_ADJUST_STATUS_ABNORMAL = -1; // 调整异常
    public static final int ACC_ADJUST_STATUS_NONE = 0; // 没有调整
    public static final int ACC_ADJUST_STATUS_NORMAL = 1; // 调整正常

    /**
     * Negating 0 gives 0, so leftRight leaves TYPE_NONE unchanged.
     */
    public static final int TYPE_NONE = 0; // 无事件

    /**
     * 左右方向互换
     */
    public static int leftRight(int direction) {
        // leftRight(71) returns -71, which is TYPE_TURN_NORMAL_RIGHT, and applying it twice gives
        // back the input. Base codes such as 70 map to -70, which no constant names.
        return direction * -1;
    }

    /**
     * 数据库ID
     */
    private int DSD_ID = 0;
    /**
     * 记录ID
     */
    private int LR_ID = 0;
    /**
     * 传感器记录时间
     */
    private int DSD_TIME = 0;
    /**
     * 重力传感器 X值
     */
    private int DSD_GRA_X = 0;
    /**
     * 重力传感器 Y值
     */
    private int DSD_GRA_Y = 0;
    /**
     * 重力传感器 Z值
     */
    private int DSD_GRA_Z = 0;
    /**
     * 陀螺仪传感器 X值
     */
    private int DSD_GY_X = 0;
    /**
     * 陀螺仪传感器 Y值
     */
    private int DSD_GY_Y = 0;
    /**
     * 陀螺仪传感器 Z值
     */
    private int DSD_GY_Z = 0;

    /**
     * The accessors pass values in and out unchanged; every field starts at 0, so an unfilled
     * instance reads as all zeros.
     */
    public int getDSD_ID() {
        return DSD_ID;
    }

    public void setDSD_ID(int dSD_ID) {
        DSD_ID = dSD_ID;
    }

    public int getLR_ID() {
        return LR_ID;
    }

    public void setLR_ID(int lR_ID) {
        LR_ID = lR_ID;
    }

    public int getDSD_TIME() {
        return DSD_TIME;
    }

    public void setDSD_TIME(int dSD_TIME) {
        DSD_TIME = dSD_TIME;
    }

    public int getDSD_GRA_X() {
        return DSD_GRA_X;
    }

    public void setDSD_GRA_X(int dSD_GRA_X) {
        DSD_GRA_X = dSD_GRA_X;
    }

    public int getDSD_GRA_Y() {
        return DSD_GRA_Y;
    }

    public void setDSD_GRA_Y(int dSD_GRA_Y) {
        DSD_GRA_Y = dSD_GRA_Y;
    }

    public int getDSD_GRA_Z() {
        return DSD_GRA_Z;
    }

    public void setDSD_GRA_Z(int dSD_GRA_Z) {
        DSD_GRA_Z = dSD_GRA_Z;
    }

    public int getDSD_GY_X() {
        return DSD_GY_X;
    }

    public void setDSD_GY_X(int dSD_GY_X) {
        DSD_GY_X = dSD_GY_X;
    }

    public int getDSD_GY_Y() {
        return DSD_GY_Y;
    }

    public void setDSD_GY_Y(int dSD_GY_Y) {
        DSD_GY_Y = dSD_GY_Y;
    }

    public int getDSD_GY_Z() {
        return DSD_GY_Z;
    }

    public void setDSD_GY_Z(int dSD_GY_Z) {
        DSD_GY_Z = dSD_GY_Z;
    }
}
