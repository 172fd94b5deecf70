/*
 * Sends one voltage record's stored data as a zip file. When the response parses, the record is
 * marked with state 1 and given the returned R_ID and VV_ID. The updated record is saved, and its
 * raw voltage rows are deleted. A missing file or an unparsable response returns null rather than
 * SUCCEED.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.sqlite.vehicle.voltage.VehicleVoltage;
import com.prirevan.gooddrivernew.sqlite.vehicle.voltage.VoltageDatabaseAgent;
import com.prirevan.gooddrivernew.task.model.BATTERY_VOLTAGE_HISTORY;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.io.File;

public class VehicleVoltageUploadTask extends BaseRestTask_20190620_File {

    private VehicleVoltage mVehicleVoltage;

    VehicleVoltageUploadTask(VehicleVoltage vehicleVoltage) {
        super("UploadVoltage");
        mVehicleVoltage = vehicleVoltage;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        File file = VoltageDatabaseAgent.getZipFile(MainApp.mApp, mVehicleVoltage.getLVV_ID());
        if (file != null) {
            LogHelper.write("正在上传电压数据文件" + TimeUtils.date2String(mVehicleVoltage.getVV_TIME(), "yyyy-MM-dd HH:mm:ss"));
            try {
                String postResult = postFile(file);
                // A null body skips parsing, so bateryVoltageHistory stays null and the method
                // falls through to return null.
                BATTERY_VOLTAGE_HISTORY bateryVoltageHistory = postResult == null ? null : (BATTERY_VOLTAGE_HISTORY) new BATTERY_VOLTAGE_HISTORY().parseJson(postResult);
                if (bateryVoltageHistory != null) {
                    mVehicleVoltage.setLVV_STATE(1);
                    mVehicleVoltage.setR_ID(bateryVoltageHistory.getR_ID());
                    mVehicleVoltage.setVV_ID(bateryVoltageHistory.getBVH_ID());
                    VoltageDatabaseAgent.updateVoltage(mVehicleVoltage);
                    // Raw rows are removed only after the record update, so a failure before this
                    // point keeps the data for a retry.
                    VoltageDatabaseAgent.deleteVoltageDatas(mVehicleVoltage.getLVV_ID());
                    LogHelper.write("上传电压数据文件成功");
                    setParseResult(bateryVoltageHistory);
                    return TaskResult.SUCCEED;
                }
            } finally {
                // Deletes the temporary zip whether the post succeeded, returned nothing usable or
                // threw.
                file.delete();
            }
        }
        return null;
    }

}
