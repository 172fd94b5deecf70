/*
 * Downloads the brand fault-clearing commands for one vehicle and replaces that vehicle's stored
 * clear-command list with them. It posts the user, vehicle and DVN ids as JSON, parses each array
 * element into a BRAND_DATA_COMMAND, and tags any attached dictionary command before saving. The
 * saved list is also the task's parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.obd.can.CONFIG_DATA_COMMAND;
import com.prirevan.gooddrivernew.obd.can.BRAND_DATA_COMMAND;
import com.prirevan.gooddrivernew.sqlite.common.VehicleCommandDatabaseAgent;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆品牌消码指令
 *
 */
public class BrandDataCommandClearLoadTask extends BaseNodeJsTask {

    /**
     * Must be non-null before the task runs, since its getters are called without a check.
     */
    private USER_VEHICLE mVehicle = null;

    public BrandDataCommandClearLoadTask(USER_VEHICLE vehicle) {
        super("OBDServices/GetBrandDataCommandListOfClear");
        mVehicle = vehicle;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject json = new JSONObject();
        // The request body is a JSON object with keys U_ID, UV_ID and DVN_ID, taken from the
        // vehicle.
        json.put("U_ID", mVehicle.getU_ID());
        json.put("UV_ID", mVehicle.getUV_ID());
        json.put("DVN_ID", mVehicle.getDVN_ID());

        String result = postData(json.toString());
        if (result != null) {
            // The reply must be a JSON array. Anything else makes the org.json constructor throw,
            // and nothing is deleted or saved.
            JSONArray array = new JSONArray(result);

            List<CONFIG_DATA_COMMAND> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                BRAND_DATA_COMMAND data = (BRAND_DATA_COMMAND) new BRAND_DATA_COMMAND().parseJson(array.getJSONObject(i));
                // Only entries that carry a dictionary command get DDC_TYPE -20. Entries without
                // one are still added unchanged.
                if (data.getDICT_DATA_COMMAND() != null) {
                    data.getDICT_DATA_COMMAND().setDDC_TYPE(-20);
                }
                list.add(data);
            }

            // The old clear list for this vehicle is deleted before the new one is added, so an
            // empty array leaves the vehicle with no stored clear commands.
            VehicleCommandDatabaseAgent.deleteClearCommandList(mVehicle);
            VehicleCommandDatabaseAgent.addClearCommandList(list, mVehicle);

            // The log line ends with the command count, for example ...成功12.
            LogHelper.write("同步（" + mVehicle.getBrandSeries() + "）品牌故障指令成功" + list.size());

            setParseResult(list);
            return TaskResult.SUCCEED;
        }
        // Reached only when postData returns null.
        return null;
    }

}
