/*
 * Fetches the fault codes from a vehicle's last trip and keeps them locally. The parsed result is
 * stored through TroubleDatabaseAgent. Its codes are then marked against the vehicle's saved
 * ignore list, and the result is exposed with setParseResult.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.VEHICLE_ROUTE_TROUBLE;
import com.prirevan.gooddrivernew.model.json.check.VEHICLE_TROUBLE_CODE_IGNORE;
import com.prirevan.gooddrivernew.sqlite.vehicle2.TroubleDatabaseAgent;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.List;

/**
 * 获取车故障码
 */
public class VehicleRouteTroubleLoadTask extends BaseNodeJsTask
{

    private USER_VEHICLE mVehicle = null;

    public VehicleRouteTroubleLoadTask(USER_VEHICLE vehicle)
    {
        // The user and vehicle IDs are encoded in the path, so vehicle must be non-null when the
        // task is built.
        super("OBDServices/GetLastRouteTrouble/" + vehicle.getU_ID() + "/" + vehicle.getUV_ID());
        mVehicle = vehicle;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception
    {
        try
        {
            VEHICLE_ROUTE_TROUBLE troubles = BaseControler.getObject(getData(), VEHICLE_ROUTE_TROUBLE.class);
            if (troubles != null)
            {
                // Troubles are saved before the ignore list is applied. The stored copy therefore
                // does not reflect the updateIgnore call below.
                TroubleDatabaseAgent.addUploadTrouble(troubles);
                List<VEHICLE_TROUBLE_CODE_IGNORE> ignores = TroubleDatabaseAgent.getIgnoreList(mVehicle.getUV_ID());
                // Updates the parsed trouble codes using this vehicle's ignore entries.
                VEHICLE_TROUBLE_CODE_IGNORE.updateIgnore(troubles.getVEHICLE_ROUTE_TROUBLE_CODEs(), ignores);
                setParseResult(troubles);
                return TaskResult.SUCCEED;
            }
            return null;
        }
        catch (WebResponseException e)
        {
            // A no-record reply counts as success but sets no parse result. Every other web error
            // is rethrown.
            if (e.getError().isNoRecord()) return TaskResult.SUCCEED;
            throw e;
        }
    }
}
