/*
 * Posts a brand as DVN_BRAND and publishes the series the server returns as a DictVehicle list. It
 * returns null when there is no response or no list was parsed.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.DictVehicle;

import java.util.List;

import org.json.JSONObject;

public class VehicleDictSeriesLoadTask extends BaseNodeJsTask
{
    private String brand;

    public VehicleDictSeriesLoadTask(String brand)
    {
        super("UserServices/GetSeries");
        this.brand = brand;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        JSONObject jsonObj = new JSONObject();
        // A null brand leaves DVN_BRAND out of the body, since org.json removes a key that is put
        // with a null value.
        jsonObj.put("DVN_BRAND", brand);
        String json = postData(jsonObj.toString());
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
