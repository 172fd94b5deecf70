/*
 * Posts a vehicle setting as JSON. When the server answers true, it clears the changed flag on the
 * local setting and writes that setting to config. The one-argument constructor uploads and saves
 * the same object, while the two-argument one can upload one object and save another.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

public class UserVehicleSettingUploadTask extends BaseNodeJsTask
{
    private UVS mUpload, mLocal;

    // 上传local，成功后保存到本地
    public UserVehicleSettingUploadTask(UVS local)
    {
        this(local, local);
    }

    // 上传upload，成功后保存local到本地
    public UserVehicleSettingUploadTask(UVS local, UVS upload)
    {
        super("UserServices/UpdUserVehicleSetting");
        mLocal = local;
        mUpload = upload;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        String data = mUpload.toJson();
        String json = postData(data);
        if (AbsWebResponseResult.isTrue(json))
        {
            // Passing a null local setting to the two-argument constructor makes this a pure
            // upload with nothing saved.
            if (mLocal != null)
            {
                // 标记为没有改变
                mLocal.setDataSetChanged(false);
                UVS.toConfig(MainApp.mApp, mLocal);
            }
            return AbsWebTask.TaskResult.SUCCEED;
        }
        return null;
    }
}
