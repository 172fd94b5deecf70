/*
 * Fetches the latest HUD detail for one vehicle from "HudDeviceDetail/<UV_ID>". When coordinates
 * exist, it fills in the address through a synchronous AmapAddressLoadTask, then caches the data
 * through VehicleRearviewOperation and exposes it as the parse result. A "no record" error clears
 * the cached HUD data for that vehicle and still counts as success.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.sqlite.common.VehicleRearviewOperation;
import com.prirevan.gooddrivernew.ui.activity.model.AmapAddressComponent;
import com.prirevan.gooddrivernew.ui.activity.model.LastHudData;

public class LastHudDataLoadTask extends BaseRestTask_DNS
{
    private int UV_ID;

    public LastHudDataLoadTask(int UV_ID)
    {
        super("HudDeviceDetail/" + UV_ID);
        this.UV_ID = UV_ID;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        try
        {
            String result = getData();
            if (result == null)
            {
                return null;
            }
            LastHudData lastHudData = (LastHudData) new LastHudData().parseJson(result);
            if (lastHudData == null)
            {
                return null;
            }
            LastHudData.HudLocationData hudLocationData = lastHudData.getHudLocationData();
            if (hudLocationData != null && hudLocationData.getLatLng() != null)
            {
                AmapAddressLoadTask amapAddressLoadTask = new AmapAddressLoadTask(hudLocationData.getLatLng(), true);
                // Runs on the same background thread. If the lookup does not succeed, the HUD data
                // is kept and cached without address fields.
                AbsWebTask.TaskResult taskResult = amapAddressLoadTask.doTaskSync();
                if (taskResult == AbsWebTask.TaskResult.SUCCEED)
                {
                    AmapAddressComponent amapAddressComponent = (AmapAddressComponent) amapAddressLoadTask.getParseResult();
                    hudLocationData.fromAddress(amapAddressComponent);
                }
            }
            // Cached before it is handed out, so the local copy matches what callers receive.
            VehicleRearviewOperation.addHudData(lastHudData);

            setParseResult(lastHudData);
            return AbsWebTask.TaskResult.SUCCEED;
        } catch (WebResponseException e)
        {
            // Only a "no record" response becomes an empty success, and setParseResult is not
            // called on that path. Every other web error propagates to the caller.
            if (!e.getError().isNoRecord()) throw e;
            VehicleRearviewOperation.removeHudData(UV_ID);
            return AbsWebTask.TaskResult.SUCCEED;
        }
    }
}
