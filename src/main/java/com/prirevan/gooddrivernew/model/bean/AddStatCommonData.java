/*
 * Holds the same user, vehicle, type and time values as AddStat, without LUA_ID and with the two
 * times as Strings instead of Dates, on top of BaseTableModel. No conversion between the two
 * classes happens here.
 */
package com.prirevan.gooddrivernew.model.bean;

import com.prirevan.gooddriver.db.BaseTableModel;

public class AddStatCommonData extends BaseTableModel {
    private int U_ID;
    private int UV_ID;
    private int PS_TYPE;
    private String PS_BEGIN_TIME;
    private String PS_END_TIME;
    private int LPS_TYPE;

    /**
     * Takes the six values in field order; the times are stored as given, with no format check.
     */
    public AddStatCommonData(int u_id, int uv_id, int ps_type, String ps_begin_time, String ps_end_time, int lps_type) {
        this.U_ID = u_id;
        this.UV_ID = uv_id;
        this.PS_TYPE = ps_type;
        this.PS_BEGIN_TIME = ps_begin_time;
        this.PS_END_TIME = ps_end_time;
        this.LPS_TYPE = lps_type;
    }

    /**
     * Leaves the ints at 0 and the time strings null until the setters run.
     */
    public AddStatCommonData() {
    }

    public int getU_ID() {
        return U_ID;
    }

    public void setU_ID(int value) {
        this.U_ID = value;
    }

    public int getUV_ID() {
        return UV_ID;
    }

    public void setUV_ID(int value) {
        this.UV_ID = value;
    }

    public int getPS_TYPE() {
        return PS_TYPE;
    }

    public void setPS_TYPE(int value) {
        this.PS_TYPE = value;
    }

    public String getPS_BEGIN_TIME() {
        return PS_BEGIN_TIME;
    }

    public void setPS_BEGIN_TIME(String value) {
        this.PS_BEGIN_TIME = value;
    }

    public String getPS_END_TIME() {
        return PS_END_TIME;
    }

    public void setPS_END_TIME(String value) {
        this.PS_END_TIME = value;
    }

    public int getLPS_TYPE() {
        return LPS_TYPE;
    }

    public void setLPS_TYPE(int value) {
        this.LPS_TYPE = value;
    }
}
