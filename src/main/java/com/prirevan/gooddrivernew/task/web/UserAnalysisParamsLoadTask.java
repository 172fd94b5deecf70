/*
 * Gets the user's analysis parameters with a GET whose path ends in the user id and stores them
 * through UserDataOperation. A parsed reply is saved and set as the parse result. A no-record
 * error counts as success and stores null, so no stale parameters remain. Any other server error
 * propagates.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.model.analyze.USER_ANALYSIS_PARAMS;
import com.prirevan.gooddrivernew.sqlite.common.UserDataOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.tools.LogHelper;

/**
 * 参数
 */

public class UserAnalysisParamsLoadTask extends BaseNodeJsTask {

    public UserAnalysisParamsLoadTask(int uId) {
        super("AnalyzeServices/GetUserAnalysisParams/" + uId);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        try {
            String json = getData();
            if (json != null) {
                USER_ANALYSIS_PARAMS data = new USER_ANALYSIS_PARAMS().parseJson(json);
                if (data != null) {
                    UserDataOperation.setUserAnalysisParams(data);
                    setParseResult(data);
                    LogHelper.d("UserAnalysisParamsLoadTask", "succeed " + data.toJson());
                    return TaskResult.SUCCEED;
                }
            }
            // An empty reply or a failed parse returns null and leaves the stored parameters
            // untouched.
            return null;
        } catch (WebResponseException e) {
            if (e.getError().isNoRecord()) {
                UserDataOperation.setUserAnalysisParams(null);
                LogHelper.d("UserAnalysisParamsLoadTask", "succeed no data");
                return TaskResult.SUCCEED;
            }
            throw e;
        }
    }
}
