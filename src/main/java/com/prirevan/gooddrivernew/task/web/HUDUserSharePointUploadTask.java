/*
 * Uploads a shared point of interest for a vehicle's last HUD location to
 * "UserServices/UserSharePoiByDevice". The outer body carries the user id, vehicle id and device
 * type, and the location details are nested under US_EXT. The reply is parsed into a UserShare and
 * stored as the parse result.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.UserShare;
import com.prirevan.gooddrivernew.ui.activity.model.LastHudData;

import org.json.JSONObject;

public class HUDUserSharePointUploadTask extends BaseNodeJsTask
{
    /**
     * Sent as US_DEVICE_TYPE on every upload from this task.
     */
    private static final int TYPE_WEB_DEVICE = 2;
    private USER_VEHICLE mVehicle;
    private LastHudData.HudLocationData mLocationData;

    public HUDUserSharePointUploadTask(USER_VEHICLE vehicle, LastHudData.HudLocationData locationData)
    {
        super("UserServices/UserSharePoiByDevice");
        mVehicle = vehicle;
        mLocationData = locationData;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception
    {
        JSONObject jobject = new JSONObject();
        jobject.put("U_ID", mVehicle.getU_ID());
        jobject.put("UV_ID", mVehicle.getUV_ID());
        jobject.put("US_DEVICE_TYPE", TYPE_WEB_DEVICE);

        JSONObject usJobject = new JSONObject();
        usJobject.put("Name", mLocationData.getPoi());
        usJobject.put("Address", mLocationData.getFormatAddress());
        usJobject.put("Course", mLocationData.getCourse());
        // Coordinates are added only when known; otherwise US_EXT holds just the name, address and
        // course.
        if (mLocationData.getLatLng() != null)
        {
            AmapLatLng amapLatLng = mLocationData.getLatLng();
            usJobject.put("Lat", amapLatLng.getLat());
            usJobject.put("Lng", amapLatLng.getLng());
        }
        // US_EXT is put as a serialized string, not a nested object, so the server receives JSON
        // text inside a string field.
        jobject.put("US_EXT", usJobject.toString());

        String result = postData(jobject.toString());
        if (result != null)
        {
            UserShare userShare = (UserShare) new UserShare().parseJson(result);
            if (userShare != null)
            {
                setParseResult(userShare);
                return TaskResult.SUCCEED;
            }
        }
        // Reached when the post returns null or UserShare parsing yields null.
        return null;
    }

}
