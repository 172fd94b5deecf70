/*
 * Keeps connection settings for a vehicle: whether to scan commands, a protocol number starting at
 * -1, and a speed adjustment starting at 5.
 */
package com.prirevan.gooddrivernew.obd.params;

public class VehicleConfigParams {
    private boolean scanCommand;
    private int protocol;
    private int speedAdjust;

    public VehicleConfigParams() {
        scanCommand = true;
        protocol = -1;
        speedAdjust = 5;
    }

    /**
     * 车速调整系数,限制在[-10,10]之间
     */
    public int getSpeedAdjust() {
        // The setter stores any value unchecked and this getter limits it, so a stored 15 reads as
        // 10 and a stored -12 reads as -10.
        if (speedAdjust < -10) {
            return -10;
        } else if (speedAdjust > 10) {
            return 10;
        }
        return speedAdjust;
    }

    public void setSpeedAdjust(int speedAdjust) {
        this.speedAdjust = speedAdjust;
    }

    public boolean isScanCommand() {
        return scanCommand;
    }

    public void setScanCommand(boolean scanCommand) {
        this.scanCommand = scanCommand;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }
}
