/*
 * Fetches the full brand list from the vehicle dictionary with no parameters and publishes it as a
 * DictVehicle list. It returns null when there is no response or no list was parsed.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.DictVehicle;

import java.util.List;

public class VehicleDictBrandLoadTask extends BaseNodeJsTask
{
    public VehicleDictBrandLoadTask()
    {
        super("UserServices/GetBrands");
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        String json = getData();
        if (json != null)
        {
            List<DictVehicle> list = BaseJson.parseList(json, DictVehicle.class);
            if (list != null)
            {
                setParseResult(list);
                return AbsWebTask.TaskResult.SUCCEED;
            }
        }
        return null;
    }
}
