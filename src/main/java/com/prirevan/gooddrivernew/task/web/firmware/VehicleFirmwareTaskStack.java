/*
 * Runs the function, purchase and latest-version loads synchronously in that order, stopping at
 * the first result that is not SUCCEED and returning it.
 */
package com.prirevan.gooddrivernew.task.web.firmware;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;

public class VehicleFirmwareTaskStack extends FirmwareBaseTask {

    private USER_VEHICLE mVehicle;

    public VehicleFirmwareTaskStack(USER_VEHICLE vehicle) {
        super("VehicleFirmwareTaskStack");
        mVehicle = vehicle;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        TaskResult result = null;
        result = new VehicleFirmwareFunctionLoadTask(mVehicle).doTaskSync();
        if (result != TaskResult.SUCCEED) return result;
        result = new VehicleFirmwareFunctionBuyLoadTask(mVehicle).doTaskSync();
        if (result != TaskResult.SUCCEED) return result;
        result = new VehicleFirmwareVersionLoadTask(mVehicle).doTaskSync();
        if (result != TaskResult.SUCCEED) return result;
        return result;
    }
}
