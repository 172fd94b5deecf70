/*
 * Downloads a vehicle's tire wear data. When the reply parses as a list, the raw text is stored
 * for the vehicle and the list is returned.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.route.ANALYZE_ROUTE_TIRE;
import com.prirevan.gooddrivernew.sqlite.common.VehicleTireOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.List;

/**
 * 获取偏磨数据
 */
public class VehicleTiresLoadTask extends BaseNodeJsTask
{
    private int UV_ID;

    public VehicleTiresLoadTask(USER_VEHICLE vehicle)
    {
        // The path ends in a fixed -1 segment after the user and vehicle IDs.
        super("TireServices/GetLastDayTire/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID() + "/-1");
        UV_ID = vehicle.getUV_ID();
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception
    {
        String data = getData();
        List<ANALYZE_ROUTE_TIRE> mlist = ANALYZE_ROUTE_TIRE.parseList(data, ANALYZE_ROUTE_TIRE.class);
        if (mlist != null)
        {
            // The unparsed reply string is stored, keyed by UV_ID, rather than the parsed list.
            VehicleTireOperation.updateOrInsertVehicleRouteTire(UV_ID, data);
            setParseResult(mlist);
            return TaskResult.SUCCEED;
        }
        return null;
    }

}
