/*
 * Classifies device type codes. getDeviceVersion turns a DEVICE's type into a version code,
 * promoting it when isVersionX holds. The predicate switches then decide which support values
 * setDevicePrivateParams passes to the params, in a fixed order.
 */
package com.prirevan.gooddrivernew.controler;

import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.obd.params.DevicePrivateParams;

public class DeviceControler
{

    public static boolean isDeviceTypeWeb(DEVICE device)
    {
        // A null device counts as not web-bound.
        if (device == null) return false;

        return device.isbindWebDevice();
    }

    public static int getDeviceVersion(DEVICE device)
    {
        // A null device yields 0, which matches no predicate case and no case in
        // setDevicePrivateParams.
        if (device == null) return 0;

        int type = device.getType();
        switch (type)
        {
            case 4:
            case 5:
            case 6:
                // Promotion changes the capabilities, e.g. 4 becomes 9, which still supports power
                // and ATT but is no longer in the ACC set. Likewise 3 becomes 8, which keeps power
                // and loses ACC.
                if (device.isVersionX()) type = 9;
                break;
            case 3:
                if (device.isVersionX()) type = 8;
                break;
        }
        return type;
    }

    /**
     * 设置硬件相应配置
     */
    public static void setDevicePrivateParams(DevicePrivateParams devicePrivateParams, int deviceVersion)
    {

        // The calls run in a fixed order: power (1), ACC (2), ATT (5), then the exact versions.
        // For example, version 4 triggers 1, 2 and then 5; version 7 triggers 1, 2 and then 3;
        // version 13 triggers 5 and then 6; version 8 triggers only 1.
        if (DeviceControler.isDeviceTypeSupportPower(deviceVersion)) devicePrivateParams
                .setDeviceSupport(1);

        if (DeviceControler.isDeviceTypeContainAcc(deviceVersion))
            devicePrivateParams.setDeviceSupport(2);

        if (DeviceControler.isDeviceTypeContainAtt(deviceVersion))
            devicePrivateParams.setDeviceSupport(5);

        // Versions 7, 10, 11 and 13 get their specific value after the predicate checks.
        switch (deviceVersion)
        {
            case 7:
                devicePrivateParams.setDeviceSupport(3);
                break;
            case 10:
                devicePrivateParams.setDeviceSupport(4);
                break;
            case 11:
            case 13:
                devicePrivateParams.setDeviceSupport(6);
                break;
        }
    }

    /**
     * 是否包含ACC通道
     */
    public static boolean isDeviceTypeContainAcc(int type)
    {
        // Types 3 through 7 have an ACC channel.
        switch (type)
        {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return true;
        }
        return false;
    }

    /**
     * 是否包含全ATT通道
     */
    public static boolean isDeviceTypeContainAtt(int type)
    {
        // Types 9, 13 and 15 qualify for ATT here, though they do not all qualify for power.
        switch (type)
        {
            case 4:
            case 5:
            case 6:
            case 9:
            case 13:
            case 15:
                return true;
        }
        return false;
    }

    /**
     * 设备是否支持电源
     */
    public static boolean isDeviceTypeSupportPower(int type)
    {
        // Types 3 through 9 support power, including the promoted versions 8 and 9.
        switch (type)
        {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                return true;
        }
        return false;
    }

}
