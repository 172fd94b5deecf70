/*
 * Fetches the base firmware version config for a vehicle and downloads its file when that file is
 * not yet on disk. A no-record error counts as success with no parse result set.
 */
package com.prirevan.gooddrivernew.task.web.firmware;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.firmware.FirmwareVersionConfig;
import com.prirevan.gooddrivernew.task.web.CommonDownloadTask;

import java.io.File;

public class VehicleFirmwareVersionBaseLoadTask extends FirmwareBaseTask {

    public VehicleFirmwareVersionBaseLoadTask(USER_VEHICLE vehicle) {
        super("FirmwareServices/GetBaseFirmwareVersion/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID());
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        try {
            String postResult = getData();
            if (postResult != null) {
                FirmwareVersionConfig config = BaseJson.parseObject(postResult, FirmwareVersionConfig.class);
                if (config != null) {
                    File file = config.getFile(MainApp.mApp);
                    // Downloads synchronously, so the file is in place before SUCCEED is returned.
                    if (!file.exists()) new CommonDownloadTask(config.getFVC_URL(), file, -1).doWebTask();
                    setParseResult(config);
                    return TaskResult.SUCCEED;
                }
            }
            return null;
        } catch (WebResponseException e) {
            // Any other web error is rethrown to the caller.
            if (e.getError().isNoRecord()) return TaskResult.SUCCEED;
            throw e;
        }
    }

}
