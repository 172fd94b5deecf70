/*
 * Asks the server to claim a user's red pocket with a GET on
 * ProfitServices/ReceiveUserRedPocket/{u_id}.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.dialog;

import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * 领取新用户、进店红包
 */
public class ReceiveUserRedPocketTask extends BaseNodeJsTask {
    public ReceiveUserRedPocketTask(int u_id) {
        super("ProfitServices/ReceiveUserRedPocket/" + u_id);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String result = getData();
        if (result != null) {
            // The raw reply string is stored unparsed as the parse result, so any non-null reply
            // counts as success.
            setParseResult(result);
            return TaskResult.SUCCEED;
        }
        return null;
    }


}
