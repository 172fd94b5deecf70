/*
 * Wraps a USER_ADDRESS_STAT so TableUserAddressStat can pass it through the generic BaseTable
 * methods.
 */
package com.prirevan.gooddrivernew.sqlite.analyze;

import com.prirevan.gooddriver.db.BaseTableModelAgent;
import com.prirevan.gooddrivernew.sqlite.analyze.model.USER_ADDRESS_STAT;

class UserAddressStatAgent extends BaseTableModelAgent<USER_ADDRESS_STAT>
{
    UserAddressStatAgent(USER_ADDRESS_STAT model)
    {
        super(model);
    }
}
