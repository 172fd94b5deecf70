/*
 * Asks the server to share one point of a vehicle, namely its POI name, address, heading and, when
 * known, its coordinates, and returns the parsed UserShare on success.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.UserShare;
import com.prirevan.gooddrivernew.ui.activity.model.UserIOTData;

import org.json.JSONObject;

public class UserSharePointUploadTask extends BaseNodeJsTask {

    /**
     * The device type is fixed at 1 for every request from this task.
     */
    private static final int TYPE_MIRROR = 1;

    private UserIOTData.DeviceIOTData mDeviceIOTData;

    private USER_VEHICLE mVehicle;

    public UserSharePointUploadTask(USER_VEHICLE vehicle, UserIOTData.DeviceIOTData iotData) {
        super("UserServices/UserSharePoiByDevice");
        mDeviceIOTData = iotData;
        mVehicle = vehicle;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("U_ID", mVehicle.getU_ID());
        mJsonObject.put("UV_ID", mVehicle.getUV_ID());
        mJsonObject.put("US_DEVICE_TYPE", TYPE_MIRROR);

        JSONObject mExtObject = new JSONObject();
        // The point details sit in a nested object, which is sent as a JSON string, not as an
        // object.
        mExtObject.put("Name", mDeviceIOTData.getPoi());
        mExtObject.put("Address", mDeviceIOTData.getSimpleAddress());
        mExtObject.put("Course", mDeviceIOTData.getCourse());
        // Latitude and longitude are left out when the data has no location.
        if (mDeviceIOTData.getLatLng() != null) {
            AmapLatLng mLatLng = mDeviceIOTData.getLatLng();
            mExtObject.put("Lat", mLatLng.getLat());
            mExtObject.put("Lng", mLatLng.getLng());
        }
        mJsonObject.put("US_EXT", mExtObject.toString());

        // An empty body or a failed parse gives null, not success.
        String data = postData(mJsonObject.toString());
        if (data != null) {
            UserShare mUserShare = (UserShare) new UserShare().parseJson(data);
            if (mUserShare != null) {
                setParseResult(mUserShare);
                return TaskResult.SUCCEED;
            }
        }
        return null;
    }

}
