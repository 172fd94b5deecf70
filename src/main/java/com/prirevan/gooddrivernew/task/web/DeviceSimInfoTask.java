/*
 * Fetches SIM information for a vehicle's device by posting the user and vehicle ids, and returns
 * it parsed as SimInfoData.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.SimInfoData;

import org.json.JSONObject;

public class DeviceSimInfoTask extends BaseNodeJsTask {

    private int U_ID;

    private int UV_ID;

    public DeviceSimInfoTask(int userId, int vehicleId) {
        super("DeviceServices/GetHudDeviceSimInfo");
        this.U_ID = userId;
        this.UV_ID = vehicleId;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject params = new JSONObject();
        params.put("U_ID", U_ID);
        params.put("UV_ID", UV_ID);
        String data = postData(params.toString());
        // A null reply gives a null result with no parse result set; otherwise the parsed object
        // becomes the parse result.
        if (data != null) {
            setParseResult(new SimInfoData().parseJson(data));
            return TaskResult.SUCCEED;
        }
        return null;
    }
}
