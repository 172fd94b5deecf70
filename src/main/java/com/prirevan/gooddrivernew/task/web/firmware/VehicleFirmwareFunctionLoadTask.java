/*
 * Loads the firmware function list for a vehicle, keeps only the functions the app supports, and
 * saves them locally under UV_ID. For a vehicle without a device, or whose device cannot update
 * CAN firmware, doLocalTask saves null and succeeds before super.doLocalTask runs.
 */
package com.prirevan.gooddrivernew.task.web.firmware;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.firmware.DictFirmwareFunction;
import com.prirevan.gooddrivernew.sqlite.common.VehicleFirmwareOperation;

import java.util.List;

public class VehicleFirmwareFunctionLoadTask extends FirmwareBaseTask {

    private USER_VEHICLE mVehicle;

    public VehicleFirmwareFunctionLoadTask(USER_VEHICLE vehicle) {
        super("FirmwareServices/GetFirmwareFunctionList/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID());
        mVehicle = vehicle;
    }

    @Override
    protected TaskResult doLocalTask() {
        if (mVehicle.getDEVICE() == null || !mVehicle.getDEVICE().isSupportUpdateCANFirmware()) {
            VehicleFirmwareOperation.addDictFirmwareFunctionList(mVehicle.getUV_ID(), null);
            setParseResult(null);
            return TaskResult.SUCCEED;
        }
        return super.doLocalTask();
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String postResult = getData();
        if (postResult != null) {
            List<DictFirmwareFunction> list = BaseJson.parseList(postResult, DictFirmwareFunction.class);
            if (list != null) {
                // Walks backward so a removal does not shift items not yet visited. For example,
                // [a, b, c] with b unsupported: i=2 keeps c, i=1 removes b, i=0 keeps a, giving
                // [a, c].
                for (int i = list.size() - 1; i >= 0; i--) {
                    DictFirmwareFunction dictFirmwareFunction = list.get(i);
                    if (!dictFirmwareFunction.isAppSupport()) {
                        list.remove(i);
                    }
                }
                // Saves the filtered list, which may be empty if no function is supported.
                VehicleFirmwareOperation.addDictFirmwareFunctionList(mVehicle.getUV_ID(), list);
                setParseResult(list);
                return TaskResult.SUCCEED;
            }
        }
        return null;
    }

}
