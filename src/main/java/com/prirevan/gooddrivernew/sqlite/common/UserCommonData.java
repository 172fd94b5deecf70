/*
 * Row model for USER_COMMON: user id, vehicle id, type key and JSON, each with a getter and
 * setter.
 */
package com.prirevan.gooddrivernew.sqlite.common;

import com.prirevan.gooddriver.db.BaseTableModel;

class UserCommonData extends BaseTableModel {
    private int U_ID;
    private int UV_ID;
    private String UC_TYPE;
    private String UC_JSON;

    /**
     * Used when writing; the no-argument form is filled column by column in getModelByCursor.
     */
    UserCommonData(int u, int uv, String key, String json) {
        this.U_ID = u;
        this.UV_ID = uv;
        this.UC_TYPE = key;
        this.UC_JSON = json;
    }

    UserCommonData() {
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int u_ID) {
        U_ID = u_ID;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int UV_ID) {
        this.UV_ID = UV_ID;
    }

    public String getUC_TYPE() {
        return UC_TYPE;
    }

    public void setUC_TYPE(String UC_TYPE) {
        this.UC_TYPE = UC_TYPE;
    }

    public String getUC_JSON() {
        return UC_JSON;
    }

    public void setUC_JSON(String UC_JSON) {
        this.UC_JSON = UC_JSON;
    }
}
