/*
 * Fetches a vehicle's detection condition and stores its detail string under UV_ID in the local
 * database. It also stores any route trouble data that comes with it, then publishes the parsed
 * result. The public constructor unpacks the vehicle into the private one, which builds the path
 * and keeps UV_ID for the database write.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.check.VEHICLE_DETECT_RESULT;
import com.prirevan.gooddrivernew.sqlite.common.VehicleDetectOperation;
import com.prirevan.gooddrivernew.sqlite.vehicle2.TroubleDatabaseAgent;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

//通过URL获取车辆检测情况
//UserServices/GetUserVehicleCondition/{U_ID}/{UV_ID}
public class VehicleDetectLoadTask extends BaseNodeJsTask
{
    private int UV_ID;

    public VehicleDetectLoadTask(USER_VEHICLE vehicle)
    {
        this(vehicle.getU_ID(), vehicle.getUV_ID());
    }

    private VehicleDetectLoadTask(int U_ID, int UV_ID)
    {
        super("UserServices/GetUserVehicleCondition/" + U_ID + "/" + UV_ID);
        this.UV_ID = UV_ID;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        VEHICLE_DETECT_RESULT result = BaseJson.parseObject(getData(), VEHICLE_DETECT_RESULT.class);
        if (result != null)
        {
            VehicleDetectOperation.updateOrInsertVehicleDetect(UV_ID, result.getDetailResultString());
            // Trouble data is optional, but the detection detail is written whether or not it is
            // present.
            if (result.getVEHICLE_ROUTE_TROUBLE() != null)
                TroubleDatabaseAgent.addUploadTrouble(result.getVEHICLE_ROUTE_TROUBLE());
            setParseResult(result);
            return AbsWebTask.TaskResult.SUCCEED;
        }
        return null;
    }
}
