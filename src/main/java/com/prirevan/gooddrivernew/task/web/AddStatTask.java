package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.model.bean.AddStats;
import com.prirevan.gooddrivernew.sqlite.addstat.AddStatUtils;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * Posts one AddStats record to the stats endpoint and marks it as uploaded locally once the server
 * accepts it.
 */
public class AddStatTask extends BaseNodeJsTask {

    private AddStats mAddStats;

    public AddStatTask(AddStats addStats) {
        super("ProfitServices/AddStat");
        mAddStats = addStats;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // The local status is updated only after a true response. On a false response the task
        // returns null and the record stays unmarked, so it can be sent again.
        if (AbsWebResponseResult.isTrue(postData(mAddStats.toJson()))) {
            AddStatUtils.updateStatStatus(mAddStats.getU_ID());
            return TaskResult.SUCCEED;
        }
        return null;
    }
}
