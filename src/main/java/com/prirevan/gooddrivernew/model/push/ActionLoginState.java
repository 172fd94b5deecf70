/*
 * Carries a rearview login state (URD_STATE) from a push action. Handling it reloads the vehicle's
 * rearview device data and then broadcasts the state through PushBroadcast.
 */
package com.prirevan.gooddrivernew.model.push;

import android.content.Context;

import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.rearview.RearviewDeviceManager;
import com.prirevan.gooddrivernew.task.web.UserRearviewDeviceLoadTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionLoginState extends BasePushAction
{

    /**
     * Passed as the fallback to getInt, so 1 remains when URD_STATE is missing.
     */
    private int mSate = 1;

    @Override
    void _fromJson(JSONObject json)
    {
        mSate = getInt(json, "URD_STATE", mSate);
    }

    @Override
    void _toJson(JSONObject json)
    {
        try
        {
            json.put("URD_STATE", mSate);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public int getState()
    {
        return mSate;
    }

    @Override
    public void handleAction(final Context context)
    {
        // Does nothing on a rearview device itself, or when the UV_ID matches no known vehicle.
        if (RearviewDeviceManager.isRearview(context)) return;
        USER_VEHICLE userVehicle = VehicleControler.getVehicleById(getUV_ID());
        if (userVehicle == null) return;
        // The broadcast is sent only from onSucceed, so receivers get the new state after the
        // device data has reloaded.
        new UserRearviewDeviceLoadTask(userVehicle).start(new WebRequestListenerAdapter()
        {
            @Override
            public void onSucceed(Object object)
            {
                PushBroadcast.getInstance(context).onNewRearviewLoginState(ActionLoginState.this);
            }
        });
    }

}
