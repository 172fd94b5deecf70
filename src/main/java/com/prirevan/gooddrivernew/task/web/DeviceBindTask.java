/*
 * Binds a device by mark code to a user's vehicle. It then updates the in-memory user data, saves
 * the user, notifies listeners and reloads the vehicle's firmware version, all on the calling
 * thread before reporting success.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.web.firmware.VehicleFirmwareVersionLoadTask;
import com.prirevan.gooddrivernew.tools.LogHelper;

import org.json.JSONObject;

public class DeviceBindTask extends BaseNodeJsTask {

    // 车辆
    private USER_VEHICLE mVehicle = null;

    // 标识码
    private String D_MARK_CODE = null;

    public DeviceBindTask(USER_VEHICLE vehicle, String markCode) {
        super("UserServices/BindingDevice");
        this.mVehicle = vehicle;
        this.D_MARK_CODE = markCode;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // params {"A_USE_ID":1,"UV_ID":1,"D_MARK_CODE":"000000000000000"}
        JSONObject params = new JSONObject();
        params.put("A_USE_ID", mVehicle.getU_ID());
        params.put("UV_ID", mVehicle.getUV_ID());
        params.put("D_MARK_CODE", D_MARK_CODE);

        DEVICE dataDevice = BaseControler.getObject(postData(params.toString()), DEVICE.class);
        // A reply that yields no DEVICE skips every side effect and returns null.
        if (dataDevice != null) {
            // 设置
            mVehicle.setDEVICE(dataDevice);

            // 用户重置车辆数据
            USER user = UserControler.getUser();
            // Both the passed vehicle and the matching entry in the user's list get the device, so
            // either reference sees it. Matching is by UV_ID, first hit only.
            for (USER_VEHICLE item : user.getUSER_VEHICLEs()) {
                if (item.getUV_ID() == mVehicle.getUV_ID()) {
                    item.setDEVICE(dataDevice);
                    break;
                }
            }
            // 从新保存到数据库
            UserControler.updateUser(user);
            // 用于获取DEVICE对象
            setParseResult(dataDevice);
            LogHelper.write("设备绑定成功");
            // Listeners are told only after the user is saved, and the firmware reload runs after
            // binding so it sees the new device. Its result is ignored, and success is returned
            // either way.
            USER_VEHICLE.onDataSetChanged(MainApp.mApp, mVehicle);

            // 重新取版本
            new VehicleFirmwareVersionLoadTask(mVehicle).doTaskSync();

            // 成功
            return TaskResult.SUCCEED;
        }
        // 失败
        return null;
    }
}
