/*
 * Carries two sync flags between JSON and a UVS_SYNC bean: fromJson reads them, toJson writes
 * them, and getUvsSync copies them into a new bean, so later changes to that bean do not touch
 * this object.
 */
package com.prirevan.gooddrivernew.model.json;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS_SYNC;

import org.json.JSONException;
import org.json.JSONObject;

public class US_SYNC_JSON extends BaseJson
{

    private boolean US_SYNC_AUTO = true;

    private boolean US_SYNC_MPU = false;

    @Override
    protected void fromJson(JSONObject json)
    {
        // Each read passes the field's initializer value as its default: true for the auto flag
        // and false for the other.
        US_SYNC_AUTO = getBoolean(json, "US_SYNC_AUTO", US_SYNC_AUTO);
        US_SYNC_MPU = getBoolean(json, "US_SYNC_MPU", US_SYNC_MPU);
    }

    @Override
    protected void toJson(JSONObject json)
    {
        try
        {
            json.put("US_SYNC_AUTO", US_SYNC_AUTO);
            json.put("US_SYNC_MPU", US_SYNC_MPU);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public UVS_SYNC getUvsSync()
    {
        UVS_SYNC uvs_sync = new UVS_SYNC();

        uvs_sync.setSyncAuto(US_SYNC_AUTO);

        uvs_sync.setSyncMPU(US_SYNC_MPU);

        return uvs_sync;
    }

}
