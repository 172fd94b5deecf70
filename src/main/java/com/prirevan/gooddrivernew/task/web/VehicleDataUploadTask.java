/*
 * Sends selected vehicle fields to the server as key/value pairs next to U_ID and UV_ID, then
 * applies the same values to the cached vehicle. Map keys must match USER_VEHICLE field names.
 * onSucceed finds each declared field by name, calls the setter "set" + key with the map value,
 * then saves the user. When UserControler.isType2() is true, doLocalTask applies the values
 * locally and returns success itself instead of using the base doLocalTask.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

//通过URL提交车辆本地数据到服务器 /UserServices/UpdUserVehicleByKey
//U_ID UV_ID
//key value

public class VehicleDataUploadTask extends BaseNodeJsTask
{
    private USER_VEHICLE mVehicle;

    private Map<String, Object> mMap = null;

    public VehicleDataUploadTask(USER_VEHICLE vehicle, Map<String, Object> map)
    {
        super("UserServices/UpdUserVehicleByKey");
        mVehicle = vehicle;
        mMap = map;
    }

    @Override
    protected AbsWebTask.TaskResult doLocalTask()
    {
        if (UserControler.isType2())
        {
            onSucceed();
            return AbsWebTask.TaskResult.SUCCEED;
        }
        return super.doLocalTask();
    }

    // Applies each map entry to the local vehicle through its matching "set" + key method
    private void onSucceed()
    {
        // The setters act on the vehicle looked up by UV_ID, not on mVehicle itself.
        USER_VEHICLE uv = VehicleControler.getVehicleById(mVehicle.getUV_ID());
        Field[] fieldList = USER_VEHICLE.class.getDeclaredFields();
        for (String key : mMap.keySet())
            for (Field field : fieldList)
                if (field.getName().equals(key))
                {
                    try
                    {
                        // Example: key "UV_NAME" with a String field resolves to
                        // setUV_NAME(String). A key with no matching field is skipped. A missing
                        // setter or a value of the wrong type throws, is printed, and only that
                        // key is skipped.
                        USER_VEHICLE.class.getMethod("set" + key, field.getType()).invoke(uv, mMap.get(key));
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
                }
        UserControler.updateUser(UserControler.getUser());
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("U_ID", mVehicle.getU_ID());
        jsonObject.put("UV_ID", mVehicle.getUV_ID());
        // Map entries go in after the ids, so a map key named U_ID or UV_ID replaces the id from
        // the vehicle.
        for (String key : mMap.keySet())
            jsonObject.put(key, mMap.get(key));

        String json = postData(jsonObject.toString());
        if (AbsWebResponseResult.isTrue(json))
        {
            onSucceed();
            return AbsWebTask.TaskResult.SUCCEED;
        }
        return null;
    }
}
