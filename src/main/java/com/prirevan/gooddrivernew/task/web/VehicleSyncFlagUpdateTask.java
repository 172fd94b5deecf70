/*
 * Posts an incremental sync-flag change and reconciles the reply with local storage. The server
 * reply is combined with the sent change. If the device already has a row, that row is advanced by
 * the same change and merged in. The result is saved, logged when it differs from the local row or
 * is flagged as an error, and then applied to the cached vehicle.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.sqlite.common.VehicleSyncFlagOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.UserSyncFlag;
import com.prirevan.gooddrivernew.tools.LogHelper;

public class VehicleSyncFlagUpdateTask extends BaseNodeJsTask
{
    private UserSyncFlag mUserSyncFlag = null;

    public VehicleSyncFlagUpdateTask(UserSyncFlag userSyncFlag)
    {
        super("UserServices/UpdateUserSync");
        mUserSyncFlag = userSyncFlag;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception
    {
        String data = null;
        // Only one instance of this task posts at a time, because the lock is on the class. The
        // parsing and storage that follow run outside the lock.
        synchronized (VehicleSyncFlagUpdateTask.class)
        {
            data = postData(mUserSyncFlag.toJson());
        }
        if (data == null) return null;
        UserSyncFlag sync = (UserSyncFlag) new UserSyncFlag().parseJson(data);
        if (sync == null) return null;
        sync.addData(mUserSyncFlag);//对服务器返回数据进行处理
        // 获取本地数据
        UserSyncFlag localSync = VehicleSyncFlagOperation.getUserSyncFlag(mUserSyncFlag.getUV_ID());
        // With no stored row, the outgoing change itself stands in as the local copy and no count
        // is added.
        if (localSync == null) localSync = mUserSyncFlag;
        else
        {
            // The stored row is advanced by the same change, so local and server counts can be
            // compared afterwards.
            localSync.addCount(mUserSyncFlag);//对本地数据进行处理
            sync.updateData(localSync);//以服务器返回的数据为基准,数据替换
        }
        VehicleSyncFlagOperation.updateOrInsertUserSyncFlag(sync);
        // Both checks compare the final merged flags with the local copy. When a check fires, it
        // logs the sent change, the raw reply and the local row.
        if (sync.isDataChanged(localSync))
        {//数据变化时记录日志
            LogHelper.write("VehicleSyncFlagUpdateTask add:" + mUserSyncFlag.toJson());
            LogHelper.write("VehicleSyncFlagUpdateTask service:" + data);
            LogHelper.write("VehicleSyncFlagUpdateTask local:" + localSync.toJson());
        }
        if (sync.isDataError(localSync))
        {//数据错误时记录日志
            LogHelper.write("VehicleSyncFlagUpdateTask add:" + mUserSyncFlag.toJson());
            LogHelper.write("VehicleSyncFlagUpdateTask service:" + data);
            LogHelper.write("VehicleSyncFlagUpdateTask local error:" + localSync.toJson());
        }
        // 更新车辆数据
        USER_VEHICLE vehicle = VehicleControler.getVehicleById(mUserSyncFlag.getUV_ID());
        // Passes both the merged and the local flags, so the vehicle can use either.
        if (vehicle != null) UserSyncFlag.loadData(sync, localSync, vehicle);

        setParseResult(sync);
        return TaskResult.SUCCEED;
    }
}
