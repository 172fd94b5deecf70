/*
 * Downloads the command list for one user vehicle from OBDServices/GetUserVehicleDataCommandList
 * and replaces that vehicle's stored commands with it. The request carries U_ID, UV_ID and DVN_ID,
 * plus NO_DICT=1 when setNODict was called. It parses each array element as a BRAND_DATA_COMMAND
 * and exposes the list as the parse result. A null response gives a null result and leaves the
 * stored commands untouched.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddriver.task.web.AbsWebTask;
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

public class VehicleDataCommandLoadTask extends BaseNodeJsTask {

    private USER_VEHICLE mVehicle = null;
    /**
     * This is true by default; setNODict must be called before the task runs to add the NO_DICT
     * flag.
     */
    private boolean widthDict = true;

    public VehicleDataCommandLoadTask(USER_VEHICLE mVehicle) {
        super("OBDServices/GetUserVehicleDataCommandList");
        this.mVehicle = mVehicle;
    }

    public VehicleDataCommandLoadTask setNODict() {
        this.widthDict = false;
        return this;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject json = new JSONObject();
        json.put("U_ID", mVehicle.getU_ID());
        json.put("UV_ID", mVehicle.getUV_ID());
        json.put("DVN_ID", mVehicle.getDVN_ID());
        if (!this.widthDict) {
            json.put("NO_DICT", 1);
        }

        String result = postData(json.toString());
        if (result != null) {
            // A body that is not a JSON array throws here, before any stored commands are deleted.
            JSONArray ja = new JSONArray(result);
            List<CONFIG_DATA_COMMAND> mCommands = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                mCommands.add((BRAND_DATA_COMMAND) new BRAND_DATA_COMMAND().parseJson(ja.getJSONObject(i)));
            }

            // Deleting before adding makes this a full replacement; an empty array leaves the
            // vehicle with no stored commands.
            VehicleCommandDatabaseAgent.deleteVehicleCommandList(mVehicle);
            VehicleCommandDatabaseAgent.addVehicleCommandList(mCommands, mVehicle);

            setParseResult(mCommands);
            LogHelper.write("同步车辆指令成功" + mCommands.size());
            return AbsWebTask.TaskResult.SUCCEED;
        }
        return null;
    }
}
