/*
 * Fetches a profit summary for one u_id and uv_id with a GET to ProfitServices/GetProfitSummary
 * and stores the parsed ProfitSummary as the parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.module.shouyi.profit.ProfitSummary;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * ProfitServices/GetProfitSummary
 * GetProfitSummary接口返回的是ProfitSummary对象
 */

public class GetProfitSummaryTask extends BaseNodeJsTask {

    public GetProfitSummaryTask(int u_id, int uv_id) {
        // For u_id 5 and uv_id 8 the path is ProfitServices/GetProfitSummary/5/8.
        super("ProfitServices/GetProfitSummary/" + u_id + "/" + uv_id);
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        String res = getData();
        if (res != null) {
            ProfitSummary obj = (ProfitSummary) new ProfitSummary().parseJson(res);
            // Returns SUCCEED only when parsing yields an object; otherwise no result is set and
            // null is returned.
            if (obj != null) {
                setParseResult(obj);
                return AbsWebTask.TaskResult.SUCCEED;
            }
        }
        return null;
    }

}
