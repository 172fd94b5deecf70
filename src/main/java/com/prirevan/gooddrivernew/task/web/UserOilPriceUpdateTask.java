/*
 * Posts an oil price history record as JSON and, once the server returns a positive id, stores the
 * price on the local vehicle and adds the record to the local history.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_OIL_PRICE_HISTORY;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.sqlite.common.VehicleOilOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.tools.JsonHelper;

public class UserOilPriceUpdateTask extends BaseNodeJsTask {

    private USER_OIL_PRICE_HISTORY history;

    public UserOilPriceUpdateTask(USER_OIL_PRICE_HISTORY history) {
        super("UserServices/AddUserOilPriceHistory");
        this.history = history;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String json = JsonHelper.toJSON(history);
        // The response body must be a plain integer; anything else makes parseInt throw, and the
        // exception leaves the task.
        int UOPH_ID = Integer.parseInt(postData(json));
        if (UOPH_ID > 0) {
            // Success needs a positive id and a vehicle found locally; otherwise null is returned
            // and nothing local changes.
            USER_VEHICLE vehicle = VehicleControler.getVehicleById(history.getUV_ID());
            if (vehicle != null) {
                //修改本地数据
                vehicle.setUV_OIL_PRICE_LAST(history.getUOPH_GAS_PRICE());
                vehicle.setUV_OIL_PRICE_DATE_LAST(history.getUOPH_TIME());
                // The vehicle from VehicleControler is changed in place, and then the current user
                // is saved.
                UserControler.updateUser(UserControler.getUser());
                // The server id is put on the history before the local insert.
                history.setLUOPH_ID(UOPH_ID);
                VehicleOilOperation.addHistory(history);
                return TaskResult.SUCCEED;
            }
        }
        return null;
    }

}
