/*
 * Fetches the user's latest pending withdrawal application with a GET to
 * ProfitServices/GetLastApplyingWithdraw/{u_id}/{uv_id}. A no-record error from the server is
 * turned into success with a null parse result. Any other WebResponseException still propagates.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.module.tixian.AddWithdrawApplyRequest;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * ProfitServices/GetLastApplyingWithdraw
 * 无记录时返回成功, 结果为null
 */
public class GetLastApplyingWithdrawTask extends BaseNodeJsTask {

    public GetLastApplyingWithdrawTask(int u_id, int uv_id) {
        super("ProfitServices/GetLastApplyingWithdraw/" + u_id + "/" + uv_id);
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        try {
            String res = getData();
            if (res != null) {
                AddWithdrawApplyRequest value = (AddWithdrawApplyRequest) new AddWithdrawApplyRequest().parseJson(res);
                // The parsed value is stored without a null check, so a null parse still reports
                // SUCCEED.
                setParseResult(value);
                return AbsWebTask.TaskResult.SUCCEED;
            }
            return null;
        } catch (WebResponseException e) {
            // Only a WebResponseException whose error reports isNoRecord is absorbed; others are
            // rethrown, and other exception types are not caught at all.
            if (!e.getError().isNoRecord()) {
                throw e;
            }
            // Sets the result to null on purpose, so the no-record case gives SUCCEED with a null
            // parse result, as the class comment states.
            setParseResult(null);
            return AbsWebTask.TaskResult.SUCCEED;
        }
    }

}
