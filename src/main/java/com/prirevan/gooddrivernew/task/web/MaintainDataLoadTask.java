/*
 * Loads maintenance data for a vehicle, with its user and vehicle ids in the request path, and
 * applies it locally. It updates the passed vehicle's correction time and mileage, re-saves the
 * current user, and writes next-maintenance items and recommendations to local tables as JSON. The
 * parsed USER_MAINTAIN_DATA becomes the parse result.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER_MAINTAIN_DATA;
import com.prirevan.gooddrivernew.model.bean.USER_MAINTAIN_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.sqlite.common.VehicleMaintainProjectOperation;
import com.prirevan.gooddrivernew.sqlite.common.VehicleMaintainRecommendOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.tools.JsonHelper;

public class MaintainDataLoadTask extends BaseNodeJsTask
{
    private USER_VEHICLE mVehicle;

    public MaintainDataLoadTask(USER_VEHICLE vehicle)
    {
        // The vehicle must be non-null because its ids are read while the request path is built.
        super("MaintainServices/GetUserMaintainWithCycle/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID());
        this.mVehicle = vehicle;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception
    {
        String subResult = getData();

        // When this yields null, nothing local is changed and null is returned.
        USER_MAINTAIN_DATA data = BaseControler.getObject(subResult, USER_MAINTAIN_DATA.class);
        if (data != null)
        {
            // 更新车辆当前里程、矫正时间
            USER_MAINTAIN_VEHICLE uv = data.getUSER_VEHICLE();
            if (uv != null)
            {
                // The values are written onto the passed vehicle object itself before the current
                // user is re-saved through UserControler.
                mVehicle.setUV_CORRECTIONTIME(uv.getUV_CORRECTIONTIME());
                mVehicle.setUV_CURRENT_MILEAGE(uv.getUV_CURRENT_MILEAGE());
                UserControler.updateUser(UserControler.getUser());
            }

            // Each section is stored only when present; an absent list leaves its existing local
            // rows untouched by this task.
            if (data.getUSER_MAINTAIN_NEXTs() != null)
                // 更新车辆保养提醒
                VehicleMaintainProjectOperation.updateOrInsertProjects(mVehicle.getUV_ID(), JsonHelper.toJSON(data.getUSER_MAINTAIN_NEXTs()));

            if (data.getUSER_MAINTAIN_RECOMMEND() != null)
                // 更新车辆保养推荐
                VehicleMaintainRecommendOperation.updateOrInsertRecommend(mVehicle.getUV_ID(), JsonHelper.toJSON(data.getUSER_MAINTAIN_RECOMMEND()));

            setParseResult(data);
            return TaskResult.SUCCEED;
        }

        return null;
    }
}
