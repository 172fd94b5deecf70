/*
 * Downloads the brand commands for one vehicle, replaces that vehicle's stored brand-command list,
 * and records how many commands it now has. It posts the user, vehicle and DVN ids as JSON, parses
 * each array element into a BRAND_DATA_COMMAND unchanged, and returns the list as the parse
 * result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.config.CommonConfig;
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
 * 车辆品牌指令
 *
 */
public class BrandDataCommandLoadTask extends BaseNodeJsTask {

    /**
     * Must be non-null when the task runs, because its getters are called directly.
     */
    private USER_VEHICLE mVehicle = null;

    public BrandDataCommandLoadTask(USER_VEHICLE vehicle) {
        super("OBDServices/GetBrandDataCommandList");
        mVehicle = vehicle;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject json = new JSONObject();
        // The request body has keys U_ID, UV_ID and DVN_ID from the vehicle.
        json.put("U_ID", mVehicle.getU_ID());
        json.put("UV_ID", mVehicle.getUV_ID());
        json.put("DVN_ID", mVehicle.getDVN_ID());

        String result = postData(json.toString());
        if (result != null) {
            // A reply that is not a JSON array throws here, before any stored data is changed.
            JSONArray array = new JSONArray(result);

            List<CONFIG_DATA_COMMAND> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add((BRAND_DATA_COMMAND) new BRAND_DATA_COMMAND().parseJson(array.getJSONObject(i)));
            }

            // The delete comes first so the stored list is replaced, not merged. An empty reply
            // clears it.
            VehicleCommandDatabaseAgent.deleteBrandCommandList(mVehicle);
            VehicleCommandDatabaseAgent.addBrandCommandList(list, mVehicle);

            // The count is stored under the vehicle's UV_ID, so an empty reply records 0.
            CommonConfig.setConfigCommandSize(MainApp.mApp, mVehicle.getUV_ID(), list.size());
            LogHelper.write("同步（" + mVehicle.getBrandSeries() + "）品牌指令成功" + list.size());

            setParseResult(list);
            return TaskResult.SUCCEED;
        }
        // Reached only when postData returns null.
        return null;
    }

}
