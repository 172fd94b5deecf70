/*
 * Settings that upload themselves: each upload builds a fresh UVS with the vehicle's user and
 * vehicle ids, lets the subclass add its fields through fillUploadData, then sends it.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.web.UserVehicleSettingUploadTask;

import org.json.JSONObject;

public abstract class BaseUVSData extends BaseUVS
{
    public final void upload(Context context, USER_VEHICLE userVehicle)
    {
        // Nothing is sent for a null vehicle or a UV_ID of 0.
        if (userVehicle != null && userVehicle.getUV_ID() != 0)
        {
            UVS uvs = new UVS();
            uvs.setU_ID(userVehicle.getU_ID());
            uvs.setUV_ID(userVehicle.getUV_ID());
            fillUploadData(uvs);
            // This overload sends through UVS.uploadChanged; the one below starts the upload task
            // directly without a Context.
            uvs.uploadChanged(context, userVehicle);
        }
    }

    /**
     * The default adds no fields.
     */
    protected void fillUploadData(UVS uvs)
    {

    }

    public final void upload(USER_VEHICLE userVehicle)
    {
        if (userVehicle != null && userVehicle.getUV_ID() != 0)
        {
            UVS uvs = new UVS();
            uvs.setU_ID(userVehicle.getU_ID());
            uvs.setUV_ID(userVehicle.getUV_ID());
            fillUploadData(uvs);
            new UserVehicleSettingUploadTask(null, uvs).start();
        }
    }

    @Override
    protected void _fromJson(JSONObject jsonObject)
    {
    }

    @Override
    protected void _toJson(JSONObject jsonObject)
    {
    }
}
