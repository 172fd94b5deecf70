/*
 * Loads a single common line with its grid data by a GET on a path built from the user id and line
 * id. UserCommonLineLoadTask runs it once per line. It returns SUCCEED only with a non-null parse
 * result set, and null otherwise.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_SIMPLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

public class UserCommonLineGridLoadTask extends BaseNodeJsTask {

    public UserCommonLineGridLoadTask(int uId, int uclId) {
        super("AnalyzeServices/GetUserCommonLineById/" + uId + "/" + uclId);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String json = getData();
        if (json != null) {
            USER_COMMON_LINE_SIMPLE data = new USER_COMMON_LINE_SIMPLE().parseJson(json);
            if (data != null) {
                setParseResult(data);
                return TaskResult.SUCCEED;
            }
        }
        return null;
    }

}
