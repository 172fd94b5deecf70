package com.prirevan.gooddrivernew.sqlite.vehicle2.trouble;

import com.prirevan.gooddriver.db.BaseTableModelAgent;
import com.prirevan.gooddrivernew.model.json.check.USER_CLEAR_HISTORY;

/**
 * Wraps a USER_CLEAR_HISTORY model for table code in this package, adding nothing to the base
 * agent.
 */
class TroubleClearAgent extends BaseTableModelAgent<USER_CLEAR_HISTORY>
{
    TroubleClearAgent(USER_CLEAR_HISTORY model)
    {
        super(model);
    }
}
