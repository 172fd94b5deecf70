/*
 * Searches the vehicle dictionary for the keyword sent as KEY and publishes a single list. Series
 * matches are used first and tagged with result type 2. Vehicle model matches are used only when
 * no series matched, and they are tagged with type 3, so the list never mixes the two kinds.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.DictVehicle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VehicleDictSearchTask extends BaseNodeJsTask
{
    private String key;

    public VehicleDictSearchTask(String key)
    {
        super("UserServices/SearchVehicles");
        this.key = key;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("KEY", key);
        String json = postData(jsonObj.toString());
        if (json != null)
        {
            jsonObj = new JSONObject(json);
            List<DictVehicle> list = new ArrayList<DictVehicle>();

            List<DictVehicle> series = BaseJson.parseList(jsonObj.getJSONArray("SERIESs"), DictVehicle.class);//车系
            for (DictVehicle dictVehicle : series)
                dictVehicle.setSearchResultType(2);

            // Example: a reply with two series and five vehicles yields just the two series. A
            // reply with no series and five vehicles yields the five vehicles, each tagged 3. A
            // null reply skips all of this and returns null.
            if (series.isEmpty())//车系没有，显示车型
            {
                series = BaseJson.parseList(jsonObj.getJSONArray("VEHICLEs"), DictVehicle.class);
                for (DictVehicle dictVehicle : series)
                    dictVehicle.setSearchResultType(3);
            }
            list.addAll(series);

            setParseResult(list);
            return AbsWebTask.TaskResult.SUCCEED;
        }
        return null;
    }
}
