/*
 * Fetches a user's last-week income for a given type with a GET and parses it into a
 * LastWeekIncome parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.dialog;

import com.prirevan.gooddrivernew.module.dialog.LastWeekIncome;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * 获取上周积分任务
 */

public class GetLastWeekIncomeTask extends BaseNodeJsTask {
    public GetLastWeekIncomeTask(int u_id, int type) {
        // type is the last path segment, so (5, 1) gives ProfitServices/GetLastWeekIncome/5/1.
        super("ProfitServices/GetLastWeekIncome/" + u_id + "/" + type);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String result = getData();
        if (result != null) {
            LastWeekIncome mLastWeekIncome = new LastWeekIncome();
            // The fresh instance is only used to call parseJson, and the variable is replaced by
            // the object it returns, which may be null.
            mLastWeekIncome = (LastWeekIncome) mLastWeekIncome.parseJson(result);
            if (null != mLastWeekIncome) {
                setParseResult(mLastWeekIncome);
                return TaskResult.SUCCEED;
            }
        }
        return null;
    }
}
