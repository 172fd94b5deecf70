/*
 * Loads the rearview device for one user vehicle, stores it in CommonConfig and signals that the
 * vehicle's data changed. A server answer of no record clears the stored device instead.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.config.CommonConfig;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.UserRearviewDevice;

public class UserRearviewDeviceLoadTask extends BaseNodeJsTask {

    private USER_VEHICLE mVehicle;

    public UserRearviewDeviceLoadTask(USER_VEHICLE vehicle) {
        // The path carries the user id and the vehicle id, for example ids 7 and 42 give
        // "UserServices/GetRearviewDevice/7/42".
        super("UserServices/GetRearviewDevice/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID());
        this.mVehicle = vehicle;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        try {
            String data = getData();
            if (data != null) {
                UserRearviewDevice urd = (UserRearviewDevice) new UserRearviewDevice().parseJson(data);
                if (urd != null) {
                    CommonConfig.setUserRearviewDevice(MainApp.mApp, urd);
                    USER_VEHICLE.onDataSetChanged(MainApp.mApp, mVehicle);
                    setParseResult(urd);
                    return TaskResult.SUCCEED;
                }
            }
        } catch (WebResponseException e) {
            // No record counts as success: the stored device for this vehicle is removed and no
            // parse result is set.
            if (e.getError().isNoRecord()) {
                CommonConfig.clearUserRearviewDevice(MainApp.mApp, mVehicle.getUV_ID());
                return TaskResult.SUCCEED;
            }
            // Other server errors are thrown again to the caller.
            throw e;
        }
        // An empty body or a parse that returns null gives null, not success.
        return null;
    }
}
