/*
 * Holds a single driving flag that is true when an instance is created and can only be switched
 * off.
 */
package com.prirevan.gooddrivernew.model.driving.model;

/**
 * 开车的状态
 */
public class DrivingState {

    private boolean isDriving = false;

    public DrivingState() {
        isDriving = true;
    }

    /**
     * 获取开车状态
     *
     * @return 是否正在开车
     */
    public boolean isDriving() {
        return isDriving;
    }

    public void stopDriving() {
        isDriving = false;
    }

}
