/*
 * Pulls a vehicle's sync data from the server. It merges that data into the caller's UserSyncFlag,
 * saves it, and returns that same object as the parse result.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.sqlite.common.VehicleSyncFlagOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.UserSyncFlag;

import org.json.JSONObject;

/**
 * 加载同步数据
 */
public class VehicleSyncDataLoadTask extends BaseNodeJsTask
{
    private UserSyncFlag mLocal = null;

    public VehicleSyncDataLoadTask(UserSyncFlag local)
    {
        super("UserServices/GetUserSyncData");
        mLocal = local;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception
    {
        // The body carries only the two IDs from the local flag.
        JSONObject jsonState = new JSONObject();
        jsonState.put("U_ID", mLocal.getU_ID());
        jsonState.put("UV_ID", mLocal.getUV_ID());
        try
        {
            String data = postData(jsonState.toString());
            if (data == null) return null;
            UserSyncFlag sync = (UserSyncFlag) new UserSyncFlag().parseJson(data);
            if (sync == null) return null;
            // Mutates the object the caller passed in. The caller sees the merged values even
            // before the task reports a result.
            mLocal.updateData(sync);
            VehicleSyncFlagOperation.updateOrInsertUserSyncFlag(mLocal);
            setParseResult(mLocal);
            return TaskResult.SUCCEED;
        }
        catch (WebResponseException e)
        {
            // A no-record reply is treated as success, and both local storage and mLocal are left
            // untouched.
            if (e.getError().isNoRecord()) return TaskResult.SUCCEED;//无记录
            throw e;
        }
    }
}
