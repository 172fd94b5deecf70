/*
 * Uploads a vehicle's last stop location as JSON and keeps the cached vehicle in step with it.
 * doLocalTask writes the station and stay time to the cached vehicle and saves the user before the
 * base local step runs. A true server reply repeats that write, saves again, and starts a
 * VehicleSyncFlagUpdateTask with the location flag added. Success, a false reply, an exception and
 * a NETWORK result are each written to the log.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.LastCarLocation;
import com.prirevan.gooddrivernew.task.model.UserSyncFlag;
import com.prirevan.gooddrivernew.tools.CrashHandler;
import com.prirevan.gooddrivernew.tools.LogHelper;

//通过URL更新车辆最后一次停靠位置
//UserServices/updateLastCarStopInfo
public class VehicleLastLocationUpdateTask extends BaseNodeJsTask
{
    private LastCarLocation mLastCarLocation = null;

    public VehicleLastLocationUpdateTask(LastCarLocation lastCarLocation)
    {
        super("UserServices/updateLastCarStopInfo");
        mLastCarLocation = lastCarLocation;
    }

    @Override
    protected AbsWebTask.TaskResult doLocalTask()
    {
        // The cached vehicle is updated before the base local step, so the new location is held
        // locally even if the upload later fails.
        USER_VEHICLE uv = VehicleControler.getVehicleById(mLastCarLocation.getUV_ID());
        if (uv != null)
        {
            uv.setUV_LAST_STATION(mLastCarLocation.getUV_LAST_STATION());
            uv.setUV_LAST_STAYTIME(mLastCarLocation.getUV_LAST_STAYTIME());
        }
        UserControler.updateUser(UserControler.getUser());
        return super.doLocalTask();
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        String data = mLastCarLocation.toJson();
        try
        {
            String json = postData(data);
            if (AbsWebResponseResult.isTrue(json))
            {
                USER user = UserControler.getUser();
                USER_VEHICLE vehicle = VehicleControler.getVehicleById(mLastCarLocation.getUV_ID());
                if (vehicle != null)
                {
                    vehicle.setUV_LAST_STATION(mLastCarLocation.getUV_LAST_STATION());
                    vehicle.setUV_LAST_STAYTIME(mLastCarLocation.getUV_LAST_STAYTIME());
                }

                UserControler.updateUser(user);

                // The sync flag task is started on its own, and this task returns SUCCEED without
                // waiting for it.
                new VehicleSyncFlagUpdateTask(new UserSyncFlag().setVehicle(vehicle).addLocation()).start();

                _log("上传停车位置成功");
                return AbsWebTask.TaskResult.SUCCEED;
            } else
            {
                // A false or empty reply logs both the sent body and the raw reply, then falls
                // through to return null.
                _log("上传停车位置失败:" + data + ",return " + json);
            }
        } catch (Exception ex)
        {
            _log("上传停车位置失败:" + data + "," + CrashHandler.getErrorMessage(ex));
            // The failure is logged with the sent body and then rethrown, so the base task still
            // receives the exception.
            throw ex;
        }
        return null;
    }

    @Override
    protected void onTaskResult(AbsWebTask.TaskResult result, Object data)
    {
        super.onTaskResult(result, data);
        // Only a NETWORK result gets an extra log line here; every result first goes through the
        // base handling.
        if (result == AbsWebTask.TaskResult.NETWORK)
        {
            _log("上传停车位置失败:网络不可用");
        }
    }

    /**
     * Every message from this task goes through LogHelper.write.
     */
    private static void _log(String Message)
    {
        LogHelper.write(Message);
    }
}
