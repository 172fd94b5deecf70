/*
 * Binds a HUD device by its mark code to a user's vehicle on the server. The returned DEVICE is
 * mirrored onto both the passed vehicle and the matching vehicle in the current user's list.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import org.json.JSONObject;

public class DeviceBindHUDTask extends BaseNodeJsTask {

    // 车辆
    private USER_VEHICLE mVehicle = null;

    // 标识码
    private String D_MARK_CODE = null;

    public DeviceBindHUDTask(USER_VEHICLE vehicle, String markCode) {
        super("DeviceServices/BindHudDevice");
        this.mVehicle = vehicle;
        this.D_MARK_CODE = markCode;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject params = new JSONObject();
        params.put("A_USE_ID", mVehicle.getU_ID());
        params.put("UV_ID", mVehicle.getUV_ID());
        params.put("D_MARK_CODE", D_MARK_CODE);
        DEVICE hudDevice = BaseControler.getObject(postData(params.toString()), DEVICE.class);
        // A reply that yields no DEVICE leads to a null result and leaves both vehicles unchanged.
        if (hudDevice != null) {
            // 设置
            mVehicle.setHUD(hudDevice);
            // 用户重置车辆数据
            USER user = UserControler.getUser();
            // Matches by UV_ID and stops at the first hit. The user is not saved here, so the
            // change lives only on these in-memory objects.
            for (USER_VEHICLE item : user.getUSER_VEHICLEs()) {
                if (item.getUV_ID() == mVehicle.getUV_ID()) {
                    item.setHUD(hudDevice);
                    break;
                }
            }
            // 用于获取DEVICE对象
            setParseResult(hudDevice);
            // 成功
            return TaskResult.SUCCEED;
        }
        // 失败
        return null;
    }

}
