/*
 * Loads the latest tire reading of a vehicle as raw text, stores it on the given vehicle and on
 * the local copy of that vehicle, and returns it as the parse result.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

public class UserVehicleLastTireLoadTask extends BaseNodeJsTask {

    private USER_VEHICLE mVehicle;

    public UserVehicleLastTireLoadTask(USER_VEHICLE vehicle) {
        // The path carries the user id and the vehicle id of the given vehicle.
        super("OBDServices/GetUserVehicleLastTire/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID());
        this.mVehicle = vehicle;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        try {
            String data = getData();
            if (data != null) {
                // The given object is updated even when the user or the local vehicle cannot be
                // found.
                mVehicle.setUV_LAST_TIRE(data);
                USER user = UserControler.getUser();
                if (user != null) {
                    // The local copy is changed in place, and then the user is saved.
                    USER_VEHICLE v = VehicleControler.getVehicleById(mVehicle.getUV_ID());
                    if (v != null) {
                        v.setUV_LAST_TIRE(data);
                        UserControler.updateUser(user);
                    }
                }
                setParseResult(data);
                return TaskResult.SUCCEED;
            }
        } catch (WebResponseException e) {
            // No record counts as success without a parse result. Other WebResponseExceptions are
            // caught here too and fall through to null.
            if (e.getError().isNoRecord()) return TaskResult.SUCCEED;
        }
        return null;
    }

}
