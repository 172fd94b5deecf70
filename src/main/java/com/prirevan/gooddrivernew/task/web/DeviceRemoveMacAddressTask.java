/*
 * Asks the server to drop the MAC address stored for a vehicle's device. When the reply reads as
 * true, it clears the address locally and saves the user.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import org.json.JSONObject;

public class DeviceRemoveMacAddressTask extends BaseNodeJsTask {

    // 车辆
    private USER_VEHICLE mVehicle = null;

    // 标识码
    private String mCode = null;

    public DeviceRemoveMacAddressTask(USER_VEHICLE vehicle, String code) {
        super("DeviceServices/RemoveMacAddress");
        this.mVehicle = vehicle;
        this.mCode = code;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // params {"A_USE_ID":1,"D_MARK_CODE":"000000000000000","UV_ID":1}
        JSONObject params = new JSONObject();
        params.put("A_USE_ID", mVehicle.getU_ID());
        params.put("D_MARK_CODE", mCode);
        params.put("UV_ID", mVehicle.getUV_ID());

        // The passed vehicle must already carry a device, since its MAC is cleared with no null
        // check. The vehicle looked up by UV_ID is cleared only if the controller finds one. Any
        // reply that isTrue rejects returns null with nothing changed.
        if (AbsWebResponseResult.isTrue(postData(params.toString()))) {
            // 删除成功
            mVehicle.getDEVICE().setD_MAC_ADDRESS(null);
            // 设置
            USER_VEHICLE vehicle = VehicleControler.getVehicleById(mVehicle.getUV_ID());
            if (vehicle != null) {
                vehicle.getDEVICE().setD_MAC_ADDRESS(null);
            }
            // 用户信息
            UserControler.updateUser(UserControler.getUser());
            // 成功
            return TaskResult.SUCCEED;
        }
        // 失败
        return null;
    }
}
