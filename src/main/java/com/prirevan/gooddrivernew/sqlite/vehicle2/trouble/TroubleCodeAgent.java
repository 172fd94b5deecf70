/*
 * Wraps a VEHICLE_ROUTE_TROUBLE_CODE row with a package-private state flag, where -1 marks
 * deletion and 0 means none.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.trouble;

import com.prirevan.gooddriver.db.BaseTableModelAgent;
import com.prirevan.gooddrivernew.model.bean.VEHICLE_ROUTE_TROUBLE_CODE;

class TroubleCodeAgent extends BaseTableModelAgent<VEHICLE_ROUTE_TROUBLE_CODE>
{
    static final int LVRTC_STATE_DELETE = -1;
    static final int LVRTC_STATE_NONE = 0;

    /**
     * Starts at LVRTC_STATE_NONE; the setter returns this so a state can be chained onto
     * construction.
     */
    private int LVRTC_STATE = LVRTC_STATE_NONE;

    TroubleCodeAgent(VEHICLE_ROUTE_TROUBLE_CODE model)
    {
        super(model);
    }

    int getLVRTC_STATE()
    {
        return LVRTC_STATE;
    }

    TroubleCodeAgent setLVRTC_STATE(int LVRTC_STATE)
    {
        this.LVRTC_STATE = LVRTC_STATE;
        return this;
    }
}
