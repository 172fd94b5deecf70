/*
 * Makes the no-device case of ConnectUI prompt the user to bind a device, and leaves the other
 * connection steps to subclasses.
 */
package com.prirevan.gooddrivernew.ui.activity.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.obd.vehicle.ConnectUI;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.fragment.usecar.device.DeviceBindFragment;

public abstract class ConnectVehicleUI extends ConnectUI
{

    /**
     * Declared final, so subclasses cannot replace the bind prompt.
     */
    protected final void onNODevice(Context context, USER_VEHICLE userVehicle)
    {
        showNoDevice(context, userVehicle);
    }

    public static void showNoDevice(final Context context, final USER_VEHICLE vehicle)
    {
        ShowHelper.showDialog(context, "绑定", "您还没有绑定优驾盒子！\n立刻去绑定？", new ShowHelper.DialogCallBack()
        {
            public void onCallback(int which)
            {
                // Only callback value 1 opens the device-bind page for this vehicle's UV_ID; any
                // other value does nothing here.
                if (which == 1)
                {
                    VehicleCommonActivity.toVehicleActivity(context, DeviceBindFragment.class, vehicle.getUV_ID());
                }
            }
        });
    }
}
