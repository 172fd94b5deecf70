/*
 * Wraps one AddStat so TableAddStat, a BaseTable of this agent type, can insert and return it.
 */
package com.prirevan.gooddrivernew.sqlite.addstat;

import com.prirevan.gooddriver.db.BaseTableModelAgent;
import com.prirevan.gooddrivernew.model.bean.AddStat;

public class AddStatAgent extends BaseTableModelAgent<AddStat> {

    public AddStatAgent(AddStat userStat) {
        super(userStat);
    }
}
