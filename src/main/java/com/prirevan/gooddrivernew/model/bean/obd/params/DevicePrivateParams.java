/*
 * Records which device features are supported. POWER, ACC and ATT are bit flags that accumulate in
 * mFlags. SYNC, H1 and WEB share one mDeviceType slot, so setting one replaces another.
 * isDeviceSupport reads whichever store the type uses.
 */
package com.prirevan.gooddrivernew.model.bean.obd.params;

public class DevicePrivateParams {

    public static final int DEVICE_TYPE_ACC = 2;
    public static final int DEVICE_TYPE_SYNC = 3;
    public static final int DEVICE_TYPE_H1 = 4;
    public static final int DEVICE_TYPE_ATT = 5;
    public static final int DEVICE_TYPE_WEB = 6;
    private static final int DEVICE_TYPE_NONE = 0;
    public static final int DEVICE_TYPE_POWER = 1;
    private static final int FLAG_SUPPORT_POWER = 1;
    private static final int FLAG_SUPPORT_ACC = 2;
    private static final int FLAG_SUPPORT_ATT = 4;

    /**
     * Bit set of FLAG_SUPPORT_ values; e.g. setting ACC then ATT gives 2|4 = 6.
     */
    private int mFlags;
    /**
     * Holds NONE until SYNC, H1 or WEB is set, and only the last of these is kept.
     */
    private int mDeviceType;

    public DevicePrivateParams() {
        mFlags = 0;
        mDeviceType = DEVICE_TYPE_NONE;
    }

    private void addFlags(int flags) {
        mFlags |= flags;
    }

    private boolean containFlags(int flags) {
        return (mFlags & flags) == flags;
    }

    /**
     * Unknown types, including NONE, give false; e.g. after setting SYNC then WEB, SYNC reports
     * false.
     */
    public boolean isDeviceSupport(int deviceType) {
        switch (deviceType) {
            case DEVICE_TYPE_POWER:
                return containFlags(FLAG_SUPPORT_POWER);
            case DEVICE_TYPE_ACC:
                return containFlags(FLAG_SUPPORT_ACC);
            case DEVICE_TYPE_SYNC:
                return mDeviceType == DEVICE_TYPE_SYNC;
            case DEVICE_TYPE_WEB:
                return mDeviceType == DEVICE_TYPE_WEB;
            case DEVICE_TYPE_H1:
                return mDeviceType == DEVICE_TYPE_H1;
            case DEVICE_TYPE_ATT:
                return containFlags(FLAG_SUPPORT_ATT);
        }
        return false;
    }

    /**
     * Unknown types are ignored, and NONE cannot be set.
     */
    public void setDeviceSupport(int deviceType) {
        switch (deviceType) {
            case DEVICE_TYPE_POWER:
                addFlags(FLAG_SUPPORT_POWER);
                break;
            case DEVICE_TYPE_ACC:
                addFlags(FLAG_SUPPORT_ACC);
                break;
            case DEVICE_TYPE_SYNC:
            case DEVICE_TYPE_H1:
            case DEVICE_TYPE_WEB:
                mDeviceType = deviceType;
                break;
            case DEVICE_TYPE_ATT:
                addFlags(FLAG_SUPPORT_ATT);
                break;
        }
    }

}
