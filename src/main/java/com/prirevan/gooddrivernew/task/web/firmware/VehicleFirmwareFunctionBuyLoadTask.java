/*
 * Loads the vehicle's firmware purchase records from a path built from U_ID and UV_ID and saves
 * them locally under UV_ID. For a vehicle without a device, or whose device cannot update CAN
 * firmware, doLocalTask saves null and succeeds before super.doLocalTask runs.
 */
package com.prirevan.gooddrivernew.task.web.firmware;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.firmware.UserFirmwarePurchaseRecord;
import com.prirevan.gooddrivernew.sqlite.common.VehicleFirmwareOperation;

import java.util.List;

public class VehicleFirmwareFunctionBuyLoadTask extends FirmwareBaseTask {

    private USER_VEHICLE mVehicle;

    public VehicleFirmwareFunctionBuyLoadTask(USER_VEHICLE vehicle) {
        super("FirmwareServices/GetPurchaseRecordList/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID());
        mVehicle = vehicle;
    }

    @Override
    protected TaskResult doLocalTask() {
        if (mVehicle.getDEVICE() == null || !mVehicle.getDEVICE().isSupportUpdateCANFirmware()) {
            setParseResult(null);
            VehicleFirmwareOperation.addFirmwarePurchaseRecordList(mVehicle.getUV_ID(), null);
            return TaskResult.SUCCEED;
        }
        return super.doLocalTask();
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String postResult = getData();
        if (postResult != null) {
            // A null body or a list that fails to parse leaves local storage untouched and returns
            // null.
            List<UserFirmwarePurchaseRecord> list = BaseJson.parseList(postResult, UserFirmwarePurchaseRecord.class);
            if (list != null) {
                VehicleFirmwareOperation.addFirmwarePurchaseRecordList(mVehicle.getUV_ID(), list);
                setParseResult(list);
                return TaskResult.SUCCEED;
            }
        }
        return null;

    }

}
