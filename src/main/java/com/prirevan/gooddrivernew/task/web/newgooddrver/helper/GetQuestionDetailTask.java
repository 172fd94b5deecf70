/*
 * Fetches one question's details for a user with a GET and parses them into a QuestionDetail parse
 * result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddrivernew.module.QuestionDetail;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * 获取问题详细
 */
public class GetQuestionDetailTask extends BaseNodeJsTask {

    public GetQuestionDetailTask(int u_id,int q_id) {
        // The user id comes before the question id, so (5, 9) gives
        // ProfitServices/GetQuestionDetail/5/9.
        super("ProfitServices/GetQuestionDetail/" + u_id+"/"+q_id);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String result = getData();
        if (result != null) {
            QuestionDetail mQuestionDetail=new QuestionDetail();
            // The fresh instance is only used to call parseJson, and its return value, which may
            // be null, replaces it.
            mQuestionDetail=(QuestionDetail) mQuestionDetail.parseJson(result);
            if(null !=mQuestionDetail){
                setParseResult(mQuestionDetail);
                return TaskResult.SUCCEED;
            }

        }
        // A null reply or parse leaves no result and returns null.
        return null;
    }
}
