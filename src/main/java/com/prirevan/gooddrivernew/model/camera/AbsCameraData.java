package com.prirevan.gooddrivernew.model.camera;

/**
 * 电子眼数据抽象类
 */
public abstract class AbsCameraData {
    /**
     * Identity of the camera; equals compares only this field.
     */
    private final int id; // 编号
    private int type; // 类型
    private int direction; // 朝向
    private int speedLimit; // 限速
    private double lng; // 经度
    private double lat; // 纬度
    /**
     * -1 means no distance measured yet; a negative value still counts as "near" in the distance
     * tests of CameraData.
     */
    private int distance = -1; // 距离
    /**
     * -1 means no speed measured yet; CameraData.setVss ignores negative input, so this stays -1
     * until a real speed arrives.
     */
    private float speed = -1; // 车速

    AbsCameraData(int id, int type, int direction, int speedLimit, double lat, double lng) {
        this.id = id;
        this.type = type;
        this.direction = direction;
        this.speedLimit = speedLimit;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public String toString() {
        return "id=" + id + ",type=" + type + ",(" + lng + "," + lat + ")" + "direction=" + direction + ",speedLimit=" + speedLimit
                + ",distance=" + getDistance() + ",speed=" + getSpeed();
    }

    /**
     * Two cameras are equal when their ids match, whatever their position or type. hashCode is not
     * overridden, so equal cameras may still hash apart in hash-based sets.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AbsCameraData && this.getId() == ((AbsCameraData) o).getId();
    }

    /**
     * 获取电子眼编号
     *
     * @return 编号
     */
    public final int getId() {
        return id;
    }

    /**
     * 获取电子眼类型, 请参照 CameraType
     *
     * @return 类型
     */
    public final int getType() {
        return type;
    }

    /**
     * 获取电子眼朝向
     *
     * @return 朝向
     */
    public final int getDirection() {
        return direction;
    }

    /**
     * 获取电子眼限速
     *
     * @return 限速
     */
    public final int getSpeedLimit() {
        return speedLimit;
    }

    /**
     * 获取电子眼经度
     *
     * @return 经度
     */
    public final double getLng() {
        return lng;
    }

    /**
     * 获取电子眼纬度
     *
     * @return 纬度
     */
    public final double getLat() {
        return lat;
    }

    /**
     * Package-private so only subclasses in this package read the raw speed.
     */
    final float getSpeed() {
        return speed;
    }

    /**
     * 获取电子眼距离, 单位m
     *
     * @return 距离
     */
    public final int getDistance() {
        return distance;
    }

    /**
     * 外部设置测量距离
     *
     * @param distance 距离
     */
    public final void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * 外部设置测量车速
     *
     * @param speed 车速
     */
    public final void setSpeed(float speed) {
        this.speed = speed;
    }
}
