/*
 * Reconciles a vehicle's sync flags between server and device. The server copy is fetched and
 * overlaid with any stored local copy. The merged flags are saved, applied to the cached vehicle
 * if it exists, and returned as the parse result.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.sqlite.common.VehicleSyncFlagOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.UserSyncFlag;

public class VehicleSyncFlagLoadTask extends BaseNodeJsTask
{
    private UserSyncFlag mUserSyncFlag = null;

    public VehicleSyncFlagLoadTask(USER_VEHICLE vehicle)
    {
        super("UserServices/getUserSync");
        // The request body comes from the vehicle's IDs, held in a UserSyncFlag.
        mUserSyncFlag = new UserSyncFlag().setVehicle(vehicle);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception
    {
        try
        {
            // 获取服务器的数据
            String data = postData(mUserSyncFlag.toJson());
            // A null reply or an unparsable reply ends the task with null, and nothing is stored.
            if (data == null) return null;
            UserSyncFlag sync = (UserSyncFlag) new UserSyncFlag().parseJson(data);
            if (sync == null) return null;
            // 获取本地数据
            UserSyncFlag localSync = VehicleSyncFlagOperation.getUserSyncFlag(mUserSyncFlag.getUV_ID());
            // When a local row exists, its values are merged into the server copy. Without one,
            // the server copy is stored as it is.
            if (localSync != null)
            {
                // 用本地数据更新服务器的数据
                sync.updateData(localSync);
            }
            VehicleSyncFlagOperation.updateOrInsertUserSyncFlag(sync);

            // 只对当前车辆进行检查
            USER_VEHICLE vehicle = VehicleControler.getVehicleById(mUserSyncFlag.getUV_ID());
            // localSync may still be null here, since loadDataSync receives the pre-merge local
            // row exactly as it was read.
            if (vehicle != null) UserSyncFlag.loadDataSync(sync, localSync, vehicle);

            setParseResult(sync);
            return TaskResult.SUCCEED;
        }
        catch (WebResponseException e)
        {
            if (e.getError().isNoRecord()) return TaskResult.SUCCEED;//无记录
            throw e;
        }
    }
}
