/*
 * Posts a firmware update history to AddUpdateHistory as JSON with six of its fields. A positive
 * id in the reply is stored on the history. If a new version was bound, its config is also saved
 * under the history's UV_ID; otherwise the task returns null.
 */
package com.prirevan.gooddrivernew.task.web.firmware;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.model.json.firmware.FirmwareVersionConfig;
import com.prirevan.gooddrivernew.model.json.firmware.UserFirmwareUpdateHistory;
import com.prirevan.gooddrivernew.sqlite.common.VehicleFirmwareOperation;

import org.json.JSONObject;

public class VehicleFirmwareUpdateHistoryAddTask extends FirmwareBaseTask {

    private UserFirmwareUpdateHistory mHistory;
    private FirmwareVersionConfig mNewVersion;

    public VehicleFirmwareUpdateHistoryAddTask(UserFirmwareUpdateHistory history) {
        super("FirmwareServices/AddUpdateHistory");
        mHistory = history;
    }

    /**
     * Returns the task itself so a caller can bind and then start in one chain.
     */
    public AbsWebTask bindNewVersion(FirmwareVersionConfig newVersion) {
        mNewVersion = newVersion;
        return this;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject postData = new JSONObject();
        postData.put("U_ID", mHistory.getU_ID());
        postData.put("UV_ID", mHistory.getUV_ID());
        postData.put("D_MARK_CODE", mHistory.getD_MARK_CODE());
        postData.put("FVC_ID", mHistory.getFVC_ID());
        postData.put("UFUH_FROM_VERSION", mHistory.getUFUH_FROM_VERSION());
        postData.put("UFUH_TO_VERSION", mHistory.getUFUH_TO_VERSION());
        String result = postData(postData.toString());
        if (result != null) {
            // A reply that is not an integer throws NumberFormatException out of the task; zero or
            // a negative id returns null.
            int id = Integer.parseInt(result);
            if (id > 0) {
                mHistory.setUFUH_ID(id);
                if(mNewVersion != null) VehicleFirmwareOperation.addFirmwareVersionConfig(mHistory.getUV_ID(), mNewVersion);
                return TaskResult.SUCCEED;
            }
        }
        return null;
    }
}
