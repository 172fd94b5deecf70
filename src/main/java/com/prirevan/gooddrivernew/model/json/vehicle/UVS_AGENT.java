/*
 * Vehicle-settings data that adds a silence flag, off by default; setSilence sets it for chaining,
 * and fillUploadData copies it into the UVS for upload after the base fields.
 */
package com.prirevan.gooddrivernew.model.json.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.bean.vehicle.BaseUVSData;
import com.prirevan.gooddrivernew.model.bean.vehicle.UVS;

import org.json.JSONObject;

public class UVS_AGENT extends BaseUVSData {

    private boolean isSilence = false;//静音模式

    @Override
    protected void _fromJson(JSONObject jsonObject) {
        super._fromJson(jsonObject);
    }

    @Override
    protected void _toJson(JSONObject jsonObject) {
        super._toJson(jsonObject);
    }

    public UVS_AGENT setSilence(boolean b) {
        isSilence = b;
        return this;
    }

    @Override
    protected void fillUploadData(UVS us) {
        super.fillUploadData(us);
        us.setSilence(isSilence);
    }

    /**
     * Reads the stored UVS for the vehicle, not this object; gives false when UVS.getUvs returns
     * null.
     */
    public static boolean isSilence(Context context, USER_VEHICLE user_vehicle) {
        UVS uvs = UVS.getUvs(context, user_vehicle);
        return uvs != null && uvs.isSilence();
    }

}
