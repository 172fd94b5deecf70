/*
 * Fetches a user's new-user or in-store red pocket with a GET and parses it into a
 * NewUserRedPocket. A server error that means no record is turned into success with a null result,
 * so callers can tell "no red pocket" apart from a failed request.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.dialog;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.module.dialog.NewUserRedPocket;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * 获取新用户、进店红包
 */
public class GetNewUserRedPocketTask extends BaseNodeJsTask {

    public GetNewUserRedPocketTask(int u_id) {
        super("ProfitServices/GetNewUserRedPocket/" + u_id);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        try {
            String result = getData();
            if (result != null) {
                NewUserRedPocket mNewUserRedPocket = new NewUserRedPocket();
                mNewUserRedPocket = (NewUserRedPocket) mNewUserRedPocket.parseJson(result);
                if (null != mNewUserRedPocket) {
                    setParseResult(mNewUserRedPocket);
                    return TaskResult.SUCCEED;
                }
            }
        } catch (WebResponseException e) {
            // Only the no-record error becomes SUCCEED with a null parse result; every other
            // WebResponseException is rethrown to the caller.
            if (e.getError().isNoRecord()) {
                setParseResult(null);
                return TaskResult.SUCCEED;
            } else {
                throw e;
            }
        }
        // Reached when the reply or the parsed object is null, without an exception.
        return null;
    }
}
