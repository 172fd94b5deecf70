package com.prirevan.gooddrivernew.model.camera;

import com.prirevan.gooddriver.model.BaseJson;

/**
 * User edit record for a camera; the fields are named to match the JSON keys handled by BaseJson,
 * so renaming them changes the wire format.
 */
public abstract class AbsUserCamera extends BaseJson {
    /**
     * 修改类型 - 删除
     */
    public static final int MOD_TYPE_DELETE = 2;
    /**
     * 修改类型 - 修改限速
     */
    public static final int MOD_TYPE_MODIFY = 3;
    /**
     * 修改类型 - 添加限速
     */
    public static final int MOD_TYPE_ADD = 4;
    /**
     * 修改类型 - 使状态变为无效
     */
    public static final int MOD_TYPE_OFF = 1;
    /**
     * 修改类型 - 初始状态
     */
    public static final int MOD_TYPE_NONE = 0;
    private int DC_ID = 0; // 电子眼id
    private int DC_TYPE = 0; // 电子眼类型
    private int DC_COURSE = 0; // 朝向
    private double DC_LNG = 0; // 经度
    private double DC_LAT = 0; // 纬度
    private int UC_MOD_TYPE = 0; // 修改类型
    /**
     * Only read in place of the camera's own limit when the mod type is MOD_TYPE_MODIFY.
     */
    private int UC_LIMIT_SPEED = 0; // 修改限速

    /**
     * Matches cameras by type, direction and exact coordinates and ignores the id, so two records
     * with different ids can still match. The coordinates are compared as exact doubles, with no
     * tolerance. Throws if either argument is null.
     */
    public static boolean isSame(AbsUserCamera ac1, AbsUserCamera ac2) {
        return ac1.getType() == ac2.getType()
                && ac1.getDirection() == ac2.getDirection()
                && ac1.getLat() == ac2.getLat()
                && ac1.getLng() == ac2.getLng();
    }

    /**
     * 获取编号.
     *
     * @return 编号
     */
    public int getId() {
        return DC_ID;
    }

    /**
     * 设置编号.
     *
     * @param id 编号
     */
    public void setId(int id) {
        DC_ID = id;
    }

    /**
     * 获取电子眼类型.
     *
     * @return 类型
     */
    public int getType() {
        return DC_TYPE;
    }

    /**
     * 设置电子眼类型.
     *
     * @param type 类型
     */
    public void setType(int type) {
        DC_TYPE = type;
    }

    /**
     * 获取朝向.
     *
     * @return 朝向
     */
    public int getDirection() {
        return DC_COURSE;
    }

    /**
     * 设置朝向.
     *
     * @param direction 朝向
     */
    public void setDirection(int direction) {
        DC_COURSE = direction;
    }

    /**
     * 获取经度.
     *
     * @return 经度
     */
    public double getLng() {
        return DC_LNG;
    }

    /**
     * 设置经度.
     *
     * @param lng 经度
     */
    public void setLng(double lng) {
        this.DC_LNG = lng;
    }

    /**
     * 获取纬度.
     *
     * @return 纬度
     */
    public double getLat() {
        return DC_LAT;
    }

    /**
     * 设置纬度.
     *
     * @param lat 纬度
     */
    public void setLat(double lat) {
        this.DC_LAT = lat;
    }

    /**
     * 获取修改类型.
     *
     * @return 修改类型
     */
    public int getModType() {
        return UC_MOD_TYPE;
    }

    /**
     * 设置修改类型.
     *
     * @param modType 修改类型
     */
    public void setModType(int modType) {
        this.UC_MOD_TYPE = modType;
    }

    /**
     * 获取修改后的限速.
     *
     * @return 修改后的限速
     */
    public int getModSpeedLimit() {
        return UC_LIMIT_SPEED;
    }

    /**
     * 设置修改后的限速.
     *
     * @param speedLimit 修改后的限速
     */
    public void setModSpeedLimit(int speedLimit) {
        this.UC_LIMIT_SPEED = speedLimit;
    }
}
