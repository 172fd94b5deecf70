/*
 * Fetches the latest firmware version config for a vehicle and saves it locally under UV_ID. A
 * local update history that was never uploaded and is newer than the server's is attached to the
 * config and posted in the background. The firmware file is downloaded when the config reports a
 * new version and the file is missing. Vehicles without a device, or whose device cannot update
 * CAN firmware, succeed locally with no result. A no-record reply saves null and succeeds.
 */
package com.prirevan.gooddrivernew.task.web.firmware;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.firmware.FirmwareVersionConfig;
import com.prirevan.gooddrivernew.model.json.firmware.UserFirmwareUpdateHistory;
import com.prirevan.gooddrivernew.sqlite.common.VehicleFirmwareOperation;
import com.prirevan.gooddrivernew.task.web.CommonDownloadTask;

import java.io.File;

public class VehicleFirmwareVersionLoadTask extends FirmwareBaseTask {

    private USER_VEHICLE mVehicle;

    public VehicleFirmwareVersionLoadTask(USER_VEHICLE vehicle) {
        super("FirmwareServices/GetLastFirmwareVersion/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID());
        mVehicle = vehicle;
    }

    @Override
    protected TaskResult doLocalTask() {
        if (mVehicle.getDEVICE() == null || !mVehicle.getDEVICE().isSupportUpdateCANFirmware()) {
            setParseResult(null);
            return TaskResult.SUCCEED;
        }
        return super.doLocalTask();
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        try {
            String postResult = getData();
            if (postResult != null) {
                FirmwareVersionConfig config = BaseJson.parseObject(postResult, FirmwareVersionConfig.class);
                if (config != null) {
                    FirmwareVersionConfig localConfig = VehicleFirmwareOperation.getFirmwareVersionConfig(mVehicle.getUV_ID());
                    if (localConfig != null) {
                        UserFirmwareUpdateHistory history = localConfig.getUserFirmwareUpdateHistory();
                        // Only a history that is not yet uploaded is a candidate for re-posting.
                        if (history != null && !history.isUpload()) {
                            if (isLocalVersionNew(config.getUserFirmwareUpdateHistory(), history)) {
                                config.setUserFirmwareUpdateHistory(history);
                                // Binding the config makes the add task save it again once the
                                // server returns a positive id.
                                new VehicleFirmwareUpdateHistoryAddTask(history).bindNewVersion(config).start();
                            }
                        }
                    }
                    if (config.isVersionNew()) {
                        File file = config.getFile(MainApp.mApp);
                        if (!file.exists()) new CommonDownloadTask(config.getFVC_URL(), file, -1).doWebTask();
                    }
                    // Saved here whether or not the history post has finished.
                    VehicleFirmwareOperation.addFirmwareVersionConfig(mVehicle.getUV_ID(), config);
                    setParseResult(config);
                    return TaskResult.SUCCEED;
                }
            }
            return null;
        } catch (WebResponseException e) {
            if (e.getError().isNoRecord()) {
                VehicleFirmwareOperation.addFirmwareVersionConfig(mVehicle.getUV_ID(), null);
                return TaskResult.SUCCEED;
            }
            throw e;
        }
    }

    /**
     * True only when the local history (oldHistory) is newer than the server's (newHistory). It is
     * true when the server has none at all. When both exist, both add times must be set, the local
     * one must be strictly later, and the D_MARK_CODE values must match. For example, server time
     * T1 and local time T2 later than T1 with equal codes gives true; equal times give false.
     */
    private static boolean isLocalVersionNew(UserFirmwareUpdateHistory newHistory, UserFirmwareUpdateHistory oldHistory) {
        if (oldHistory == null) return false;
        if (newHistory == null) return true;
        if (newHistory.getUFUH_ADD_TIME() == null || oldHistory.getUFUH_ADD_TIME() == null) return false;
        if (oldHistory.getUFUH_ADD_TIME().compareTo(newHistory.getUFUH_ADD_TIME()) <= 0) return false;
        if (oldHistory.getD_MARK_CODE() == null || !oldHistory.getD_MARK_CODE().equals(newHistory.getD_MARK_CODE())) return false;
        return true;
    }

}
