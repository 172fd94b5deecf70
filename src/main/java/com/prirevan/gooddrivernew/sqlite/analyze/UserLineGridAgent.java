/*
 * Wraps a USER_COMMON_LINE_GRID so TableUserLineGrid can handle grids through BaseTable's generic
 * methods.
 */
package com.prirevan.gooddrivernew.sqlite.analyze;

import com.prirevan.gooddriver.db.BaseTableModelAgent;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_GRID;

class UserLineGridAgent extends BaseTableModelAgent<USER_COMMON_LINE_GRID>
{
    UserLineGridAgent(USER_COMMON_LINE_GRID model)
    {
        super(model);
    }
}
