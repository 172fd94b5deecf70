/*
 * Loads the CAN-reported oil volume for a vehicle and copies it onto the cached vehicle. The UV_ID
 * inside the response, not the one in the request path, decides which cached vehicle is updated.
 * The parsed value is published and success returned even when no user is logged in or the vehicle
 * is not cached; only the local update is skipped in those cases.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.local.VehicleFLI_OBD_CAN;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

//通过URL获取车辆油量
public class VehicleFLILoadTask extends BaseNodeJsTask
{
    public VehicleFLILoadTask(USER_VEHICLE vehicle)
    {
        super("OBDServices/GetCanOilVolume/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID());
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        String data = getData();
        if (data != null)
        {
            VehicleFLI_OBD_CAN can = (VehicleFLI_OBD_CAN) new VehicleFLI_OBD_CAN().parseJson(data);
            if (can != null)
            {
                USER user = UserControler.getUser();
                if (user != null)
                {
                    USER_VEHICLE vehicle = VehicleControler.getVehicleById(can.getUV_ID());
                    if (vehicle != null)
                    {
                        can.updateVehicle(vehicle);
                        // The user is saved after the vehicle changes, the same way the other
                        // tasks here store a cached vehicle change.
                        UserControler.updateUser(user);
                    }
                }
                setParseResult(can);
                return AbsWebTask.TaskResult.SUCCEED;
            }
        }
        return null;
    }
}
