/*
 * Posts the vehicle's U_ID and UV_ID to fetch where it last stopped and for how long. It writes
 * the station and stay time onto both the passed-in vehicle and the cached vehicle with the same
 * UV_ID. It then saves the user and publishes the location stamped with the request ids.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.LastCarLocation;

import org.json.JSONObject;

//通过URL获取车辆停靠位置
//UserServices/getLastCarStopInfo
public class VehicleLastLocationLoadTask extends BaseNodeJsTask
{
    private USER_VEHICLE mVehicle;

    public VehicleLastLocationLoadTask(USER_VEHICLE vehicle)
    {
        super("UserServices/getLastCarStopInfo");
        mVehicle = vehicle;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("U_ID", mVehicle.getU_ID());
        jsonObject.put("UV_ID", mVehicle.getUV_ID());
        String json = postData(jsonObject.toString());
        LastCarLocation carLocation = (LastCarLocation) new LastCarLocation().parseJson(json);
        if (carLocation != null)
        {
            mVehicle.setUV_LAST_STATION(carLocation.getUV_LAST_STATION());
            mVehicle.setUV_LAST_STAYTIME(carLocation.getUV_LAST_STAYTIME());

            USER user = UserControler.getUser();
            // The passed-in vehicle and the cached one can be different objects, so both get the
            // new values; the cached one is skipped if the lookup finds nothing.
            USER_VEHICLE uv = VehicleControler.getVehicleById(mVehicle.getUV_ID());
            if (uv != null)
            {
                uv.setUV_LAST_STATION(carLocation.getUV_LAST_STATION());
                uv.setUV_LAST_STAYTIME(carLocation.getUV_LAST_STAYTIME());
            }
            UserControler.updateUser(user);

            // The ids come from the request vehicle, so the published location carries them
            // whatever the response held.
            carLocation.setU_ID(mVehicle.getU_ID());
            carLocation.setUV_ID(mVehicle.getUV_ID());
            setParseResult(carLocation);
            return AbsWebTask.TaskResult.SUCCEED;
        }
        return null;
    }
}
