/*
 * Wraps a VEHICLE_ROUTE_TROUBLE row with a local sync flag: -1 for delete, 0 for local, 1 for
 * upload. It starts at 0. The getter is package-private, while the setter is public and returns
 * this so it can be chained after the constructor.
 */
package com.prirevan.gooddrivernew.sqlite.vehicle2.trouble;

import com.prirevan.gooddriver.db.BaseTableModelAgent;
import com.prirevan.gooddrivernew.model.bean.VEHICLE_ROUTE_TROUBLE;

public class TroubleAgent extends BaseTableModelAgent<VEHICLE_ROUTE_TROUBLE>
{
    public static final int LVRT_STATE_DELETE = -1;
    public static final int LVRT_STATE_LOCAL = 0;
    public static final int LVRT_STATE_UPLOAD = 1;

    private int LVRT_STATE = 0;

    public TroubleAgent(VEHICLE_ROUTE_TROUBLE model)
    {
        super(model);
    }

    int getLVRT_STATE()
    {
        return LVRT_STATE;
    }

    public TroubleAgent setLVRT_STATE(int LVRT_STATE)
    {
        this.LVRT_STATE = LVRT_STATE;
        return this;
    }
}
