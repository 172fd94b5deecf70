/*
 * Collects the common request parameters, a user id, a vehicle id and two long ids, with chained
 * setters, and writes them to JSON under their field names. Each setter returns this, so a call
 * like new ServiceCommonParam().setU_ID(1).setUV_ID(2) builds the whole object in one expression.
 * Only toJson is defined here, and it always emits all four keys.
 */
package com.prirevan.gooddrivernew.task.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共参数
 */
public class ServiceCommonParam extends BaseJsonParam {
    private int U_ID = 0;
    private int UV_ID = 0;
    private long MB_ID = 0;
    private long SP_ID = 0;

    @Override
    protected void toJson(JSONObject json) {
        try {
            // Every id is written even when still 0, and any JSONException is silently swallowed.
            json.put("U_ID", U_ID);
            json.put("UV_ID", UV_ID);
            json.put("MB_ID", MB_ID);
            json.put("SP_ID", SP_ID);
        } catch (JSONException e) {
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public ServiceCommonParam setU_ID(int u_ID) {
        U_ID = u_ID;
        return this;
    }

    public ServiceCommonParam setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
        return this;
    }

    public ServiceCommonParam setMB_ID(long MB_ID) {
        this.MB_ID = MB_ID;
        return this;
    }

    public ServiceCommonParam setSP_ID(long SP_ID) {
        this.SP_ID = SP_ID;
        return this;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public long getMB_ID() {
        return MB_ID;
    }
}
