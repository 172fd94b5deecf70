/*
 * Fetches one vehicle's settings from the server, merges them with the copy held locally, and
 * stores the chosen copy in config and on the vehicle. The two-argument constructor builds the GET
 * path from U_ID and UV_ID and takes an optional token, which is sent as a "token" header. When a
 * token is given, requestToken tells the base task not to get one of its own.
 * doInBackgroundBusiness parses the response, picks between local and server copies through
 * getNew, then saves and publishes the winner.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserVehicleSettingLoadTask extends BaseNodeJsTask
{
    private USER_VEHICLE mVehicle;
    private String token;

    public UserVehicleSettingLoadTask(USER_VEHICLE vehicle)
    {
        this(vehicle, null);
    }

    public UserVehicleSettingLoadTask(USER_VEHICLE vehicle, String token)
    {
        super("UserServices/GetUserVehicleSetting/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID());
        mVehicle = vehicle;
        this.token = token;
    }

    @Override
    protected Map<String, String> getHeadExtras()
    {
        Map<String, String> headers = super.getHeadExtras();
        if(token != null)
        {
            // The base class may return no header map, so a new one is made before the token is
            // added.
            headers = headers != null ? headers : new HashMap<String, String>();
            headers.put("token", token);
        }
        return headers;
    }

    @Override
    protected boolean requestToken()
    {
        // This is true only for the one-argument constructor or a null token, so the base token
        // request stays on only when no token was given.
        return token == null;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        try
        {
            String data = getData();
            if (data != null)
            {
                UVS newSetting = (UVS) new UVS().parseJson(data);
                if (newSetting != null)
                {
                    UVS old = mVehicle.getVehicleSetting();
                    // If the vehicle object holds no setting, the copy saved in config for this
                    // UV_ID becomes the local side of the comparison, and it may still be null.
                    old = old != null ? old : UVS.fromConfig(MainApp.mApp, mVehicle.getUV_ID());
                    UVS setting = getNew(newSetting, old);
                    UVS.toConfig(MainApp.mApp, setting);
                    mVehicle.setSetting(setting);
                    setParseResult(setting);
                    return AbsWebTask.TaskResult.SUCCEED;
                }
            }
        } catch (WebResponseException ex)
        {
            // A no-record error means the server has no setting for this vehicle; it counts as
            // success with no parse result and nothing saved. Any other server error is swallowed,
            // and the method falls through to return null.
            if (ex.getError().isNoRecord())
                return AbsWebTask.TaskResult.SUCCEED;
        }
        return null;
    }

    // Keeps the local setting only if it was changed after the server's last update
    private static UVS getNew(UVS newSetting, UVS localSetting)
    {
        // Example: a local copy marked changed at 10:05 beats a server copy last updated at 10:00.
        // If either time is missing, or the local copy is unchanged, the server copy wins.
        if (localSetting != null && localSetting.isDataSetChanged())
        {
            Date localChangedTime = localSetting.getLocalChangedTime();
            if (localChangedTime != null)
            {
                Date webTime = newSetting.getUvsLastTime();
                if (webTime != null && localChangedTime.getTime() > webTime.getTime())
                    return localSetting;
            }
        }
        return newSetting;
    }
}
