package com.prirevan.gooddrivernew.sqlite.vehicle2.trouble;

import com.prirevan.gooddriver.db.BaseTableModelAgent;
import com.prirevan.gooddrivernew.model.json.check.VEHICLE_TROUBLE_CODE_IGNORE;

public class TroubleCodeIgnoreAgent extends BaseTableModelAgent<VEHICLE_TROUBLE_CODE_IGNORE>
{
    /**
     * Note that DELETE is 0 and NORMAL is 1, unlike the other agents, where DELETE is -1.
     */
    public static final int VTCI_STATE_DELETE = 0;
    public static final int VTCI_STATE_NORMAL = 1;

    private int VTCI_STATE = VTCI_STATE_NORMAL;

    public TroubleCodeIgnoreAgent(VEHICLE_TROUBLE_CODE_IGNORE model)
    {
        super(model);
    }

    int getVTCI_STATE()
    {
        return VTCI_STATE;
    }

    public TroubleCodeIgnoreAgent setVTCI_STATE(int VTCI_STATE)
    {
        this.VTCI_STATE = VTCI_STATE;
        return this;
    }
}
