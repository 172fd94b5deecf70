/*
 * Fetches a user's question list with a GET and turns the reply into a list of Questions kept as
 * the parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.module.Questions;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.ArrayList;

/**
 * 获取问题列表
 */
public class GetQuestionsTask extends BaseNodeJsTask {

    public GetQuestionsTask(int u_id) {
        super("ProfitServices/GetQuestions/" + u_id);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String result = getData();
        if (result != null) {
            // BaseControler.getList maps the reply onto Questions objects.
            ArrayList<Questions> mQuestionsList = BaseControler.getList(result, Questions.class);
            // Only a null list fails, so an empty list still gives SUCCEED with an empty result.
            if (null != mQuestionsList) {
                setParseResult(mQuestionsList);
                return TaskResult.SUCCEED;
            }

        }
        return null;
    }


}
