/*
 * Asks the server for a time-limited share of a vehicle's live track from a given device type and
 * returns the parsed UserShare on success.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.UserShare;

import org.json.JSONObject;

public class UserShareLineUploadTask extends BaseNodeJsTask {

    /**
     * Values for the type argument, sent as US_DEVICE_TYPE.
     */
    public static final int TYPE_MIRROR = 1;
    public static final int TYPE_WEB_DEVICE = 2;

    private int minute;
    private USER_VEHICLE mVehicle;

    private int type;

    public UserShareLineUploadTask(USER_VEHICLE vehicle, int minute, int type) {
        super("UserServices/UserShareLineByDevice");
        this.minute = minute;
        this.mVehicle = vehicle;
        this.type = type;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("U_ID", mVehicle.getU_ID());
        mJsonObject.put("UV_ID", mVehicle.getUV_ID());
        // The expiry is sent in seconds, for example 30 minutes gives 1800.
        mJsonObject.put("US_EXPIRY", minute * 60);
        mJsonObject.put("US_DEVICE_TYPE", type);

        String data = postData(mJsonObject.toString());
        // An empty body or a failed parse gives null, not success.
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
