/*
 * Holds two cloud-sync flags for one user–vehicle link, read and written as "SA" and "SM" on top
 * of the base class's JSON. setData copies the flags, equals compares them, and fillUploadData
 * registers the object on a UVS for upload.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.US_SYNC_JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云同步功能相关配置信息
 */
public class UVS_SYNC extends BaseUVSData {
    /**
     * syncAuto starts true and syncMPU starts false, the same defaults passed to putState in
     * _toJson.
     */
    private boolean syncAuto = true;
    private boolean syncMPU = false;

    /**
     * A null argument changes nothing. Returns this.
     */
    public UVS_SYNC setData(UVS_SYNC uvs) {
        if (uvs != null) {

            syncAuto = uvs.syncAuto;
            syncMPU = uvs.syncMPU;
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UVS_SYNC) {
            UVS_SYNC sync = (UVS_SYNC) o;
            return sync.syncAuto == syncAuto && sync.syncMPU == syncMPU;
        } else return false;
    }

    public boolean isSyncAuto() {
        return syncAuto;
    }

    public void setSyncAuto(boolean syncAuto) {
        this.syncAuto = syncAuto;
    }

    public boolean isSyncMPU() {
        return syncMPU;
    }

    public void setSyncMPU(boolean syncMPU) {
        this.syncMPU = syncMPU;
    }

    @Override
    protected void _fromJson(JSONObject jsonData) {
        // A missing key keeps the flag's current value.
        super._fromJson(jsonData);
        syncAuto = getState(jsonData, "SA", syncAuto);
        syncMPU = getState(jsonData, "SM", syncMPU);
    }

    @Override
    protected void _toJson(JSONObject jsonData) {
        super._toJson(jsonData);
        try {
            putState(jsonData, "SA", syncAuto, true);
            putState(jsonData, "SM", syncMPU, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null input gives null. Otherwise the result is whatever syncSetting.getUvsSync returns.
     */
    static UVS_SYNC fromUserSetting(US_SYNC_JSON syncSetting) {
        if (syncSetting == null) {
            return null;
        }
        return syncSetting.getUvsSync();
    }

    public static UVS_SYNC getUvsSync(Context context, USER_VEHICLE uv) {
        // A null link or UV_ID 0 gives null. Otherwise the sync settings come from the UVS that
        // UVS.getUvs returns.
        return uv == null || uv.getUV_ID() == 0 ? null : UVS.getUvs(context, uv).getUvsSync();
    }

    @Override
    protected void fillUploadData(UVS uvs) {
        super.fillUploadData(uvs);
        uvs.setUvsSync(this);
    }
}
