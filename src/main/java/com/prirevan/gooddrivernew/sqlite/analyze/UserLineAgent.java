/*
 * Wraps a USER_COMMON_LINE_SIMPLE as the model type that TableUserLine reads and writes through
 * BaseTable.
 */
package com.prirevan.gooddrivernew.sqlite.analyze;

import com.prirevan.gooddriver.db.BaseTableModelAgent;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_SIMPLE;

class UserLineAgent extends BaseTableModelAgent<USER_COMMON_LINE_SIMPLE>
{
    UserLineAgent(USER_COMMON_LINE_SIMPLE model)
    {
        super(model);
    }
}
