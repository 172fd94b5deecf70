/*
 * Posts a brand and series pair and publishes the matching vehicle models as a DictVehicle list.
 * It returns null when there is no response or no list was parsed.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.DictVehicle;

import java.util.List;

import org.json.JSONObject;

public class VehicleDictTypeLoadTask extends BaseNodeJsTask
{
    private String brand;
    private String series;

    public VehicleDictTypeLoadTask(String brand, String series)
    {
        super("UserServices/GetVehicles");
        this.brand = brand;
        this.series = series;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        JSONObject jsonObj = new JSONObject();
        // The org.json null rule applies to both keys: a null brand or series drops that key from
        // the body.
        jsonObj.put("DVN_BRAND", brand);
        jsonObj.put("DVN_SERIES", series);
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
