/*
 * Calibrates a vehicle's odometer reading and records it locally. The caller builds a
 * VehicleMileageUpdateParam and passes it to the constructor. When UserControler.isType2() holds,
 * doLocalTask writes the value straight to the cached vehicle and the mileage history without a
 * request. Otherwise doInBackgroundBusiness posts the parameter first and only on a true reply
 * updates the same local stores. It then starts follow-up tasks for maintenance recommendations
 * and sync flags.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_MILEAGE_HISTORY;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.sqlite.common.VehicleMileageHistoryOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.BaseJsonParam;
import com.prirevan.gooddrivernew.task.model.UserSyncFlag;
import com.prirevan.gooddrivernew.tools.CrashHandler;
import com.prirevan.gooddrivernew.tools.JsonHelper;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新车的行驶里程
 */
public class VehicleMileageUpdateTask extends BaseNodeJsTask
{

    /**
     * Request body for the mileage update. Each setter returns this so calls can be chained, and
     * unset ints stay 0.
     */
    public static class VehicleMileageUpdateParam extends BaseJsonParam
    {
        private int U_ID = 0;

        public VehicleMileageUpdateParam setU_ID(int U_ID)
        {
            this.U_ID = U_ID;
            return this;
        }

        private int UV_ID = 0;

        public VehicleMileageUpdateParam setUV_ID(int UV_ID)
        {
            this.UV_ID = UV_ID;
            return this;
        }

        /**
         * Holds the calibrated mileage. It is sent under the key UV_CORRECTION_KILO and is read
         * back through getMileage.
         */
        private int UV_CORRECTION_KILO = 0;

        public VehicleMileageUpdateParam setMileage(int UV_CORRECTION_KILO)
        {
            this.UV_CORRECTION_KILO = UV_CORRECTION_KILO;
            return this;
        }

        private boolean ATKM = false;

        public VehicleMileageUpdateParam setATKM(boolean atkm)
        {
            this.ATKM = atkm;
            return this;
        }

        private boolean IS_STAT = false;

        public VehicleMileageUpdateParam setSTAT(boolean is_stat)
        {
            this.IS_STAT = is_stat;
            return this;
        }

        /**
         * 设置用户ID和车辆ID
         */
        public VehicleMileageUpdateParam setData(USER_VEHICLE TMP_USER_VEHICLE)
        {
            // Copies only U_ID and UV_ID from the vehicle. The mileage stays 0 unless setMileage
            // is also called.
            return setU_ID(TMP_USER_VEHICLE.getU_ID()).setUV_ID(TMP_USER_VEHICLE.getUV_ID());
        }

        /**
         * 获取 UV_ID
         */
        public int getUV_ID()
        {
            return UV_ID;
        }

        /**
         * 获取 里程
         */
        public int getMileage()
        {
            return UV_CORRECTION_KILO;
        }

        @Override
        protected void toJson(JSONObject jsonObject)
        {
            try
            {
                jsonObject.put("U_ID", U_ID);
                jsonObject.put("UV_ID", UV_ID);
                jsonObject.put("UV_CORRECTION_KILO", UV_CORRECTION_KILO);
                // Both flags are optional keys. With ATKM false the key is left out, and with it
                // true the body gains "ATKM":1. IS_STAT is sent as the boolean true.
                if (ATKM) jsonObject.put("ATKM", 1);//不设为true就什么也不传
                if (IS_STAT) jsonObject.put("IS_STAT", true);
            }
            catch (JSONException e)
            {}
        }

    }

    private VehicleMileageUpdateParam mParam = null;

    public VehicleMileageUpdateTask(VehicleMileageUpdateParam param)
    {
        super("UserServices/UpdUserVehicleParamesByKey");
        mParam = param;
    }

    @Override
    protected TaskResult doLocalTask()
    {
        // Handles this branch entirely on the device and never calls the server. It also starts
        // neither of the follow-up tasks that the network path starts.
        if (UserControler.isType2())
        {
            // The vehicle is looked up by the param's UV_ID. If it is not found, only the history
            // entry below is written.
            USER_VEHICLE user_vehicle = VehicleControler.getVehicleById(mParam.getUV_ID());
            if (user_vehicle != null)
            {
                user_vehicle.setUV_CORRECTIONTIME(new Date());
                user_vehicle.setUV_CURRENT_MILEAGE(mParam.getMileage());
                // The vehicle object was changed in place, so the current user is saved again to
                // persist that change.
                UserControler.updateUser(UserControler.getUser());
            }
            // The history entry is written even when the vehicle lookup returned null. Its
            // timestamp is the moment the task runs.
            USER_MILEAGE_HISTORY history = new USER_MILEAGE_HISTORY();
            history.setUMH_MILEAGE(mParam.getMileage());
            history.setUMH_TIME(new Date());
            VehicleMileageHistoryOperation.updateOrInsertHistory(mParam.getUV_ID(), JsonHelper.toJSON(history));
            return TaskResult.SUCCEED;
        }
        // For every other user type, the base class handles the local step.
        return super.doLocalTask();
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception
    {
        try
        {
            // Local state changes only when the server reply counts as true. On any other reply
            // the method returns null, not SUCCEED, and nothing is written.
            if (AbsWebResponseResult.isTrue(postData(mParam.toJson())))
            {
                USER_VEHICLE user_vehicle = VehicleControler.getVehicleById(mParam.getUV_ID());
                if (user_vehicle != null)
                {
                    user_vehicle.setUV_CORRECTIONTIME(new Date());
                    user_vehicle.setUV_CURRENT_MILEAGE(mParam.getMileage());
                    // After saving, a recommendation refresh is started with IS_MAINTAIN_ITEM
                    // false. A sync flag update carrying a mileage change for this vehicle is
                    // started too.
                    UserControler.updateUser(UserControler.getUser());

                    // 校准里程后更新推荐保养项目
                    new MaintainRecommendUpdateTask(new MaintainRecommendUpdateTask.UserMaintainRecommendUpdateParam().setParam(user_vehicle).setIS_MAINTAIN_ITEM(false)).start();//里程改变，推荐保养要更新
                    new VehicleSyncFlagUpdateTask(new UserSyncFlag().setVehicle(user_vehicle).addMileage()).start();//里程改变
                }
                USER_MILEAGE_HISTORY history = new USER_MILEAGE_HISTORY();
                history.setUMH_MILEAGE(mParam.getMileage());
                history.setUMH_TIME(new Date());
                // The history is keyed by UV_ID and stores the serialized entry, for example
                // mileage 12000 with the current time.
                VehicleMileageHistoryOperation.updateOrInsertHistory(mParam.getUV_ID(), JsonHelper.toJSON(history));
                return TaskResult.SUCCEED;
            }
            return null;
        }
        catch (Exception e)
        {
            // The failure is logged with its details and then rethrown, so the caller still sees
            // the exception.
            LogHelper.write("校准里程失败" + CrashHandler.getErrorMessage(e));
            throw e;
        }
    }

}
