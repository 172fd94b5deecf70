/*
 * Asks the server to unbind the device with the given mark code for the user. On success it clears
 * the device from the stored vehicle, reloads that vehicle's firmware version, saves the user and
 * notifies listeners.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.web.firmware.VehicleFirmwareVersionLoadTask;

import org.json.JSONObject;

public class DeviceUnbindTask extends BaseNodeJsTask {

    // 车辆
    private USER_VEHICLE mVehicle = null;

    // 标识码
    private String mCode = null;

    public DeviceUnbindTask(USER_VEHICLE vehicle, String code) {
        super("UserServices/UnBindingDevice");
        this.mVehicle = vehicle;
        this.mCode = code;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // params {"A_USE_ID":1,"D_MARK_CODE":"000000000000000"}
        JSONObject params = new JSONObject();
        // Unlike the bind request, no UV_ID is sent. The vehicle only supplies the user id here
        // and the id used to find the local entry afterwards.
        params.put("A_USE_ID", mVehicle.getU_ID());
        params.put("D_MARK_CODE", mCode);

        if (AbsWebResponseResult.isTrue(postData(params.toString()))) {
            // 设置
            USER_VEHICLE vehicle = VehicleControler.getVehicleById(mVehicle.getUV_ID());
            // Only the vehicle found by UV_ID has its device cleared. The firmware reload result
            // is ignored, and listeners are notified with the passed vehicle after the user is
            // saved.
            if (vehicle != null) {
                vehicle.setDEVICE(null);
                // 解绑后重新获取固件版本
                new VehicleFirmwareVersionLoadTask(vehicle).doTaskSync();
            }
            // 用户信息
            UserControler.updateUser(UserControler.getUser());
            USER_VEHICLE.onDataSetChanged(MainApp.mApp, mVehicle);

            // 成功
            return TaskResult.SUCCEED;
        }
        // 失败
        return null;
    }
}
