/*
 * Loads one insurance activity for a user with a GET and parses the reply into an
 * InsuranceActiContent that is stored as the parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.chexian;

import com.prirevan.gooddrivernew.module.chexian.InsuranceActiContent;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * describe：车险活动
 */
public class InsuranceActivityTask extends BaseNodeJsTask {


    /**
     * 车险活动
     *
     * @param UserId    用户ID
     * @param ActivityId 车险活动Id
     */
    public InsuranceActivityTask(int UserId, int ActivityId) {
        // UserId 5 and ActivityId 8 give the path ProfitServices/GetInsuranceActivity/5/8.
        super("ProfitServices/GetInsuranceActivity/" + UserId + "/" + ActivityId);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String result = getData();
        if (result != null) {
            InsuranceActiContent data = InsuranceActiContent.parseObject(result, InsuranceActiContent.class);
            if (data != null) {
                setParseResult(data);
                return TaskResult.SUCCEED;
            }
        }
        // Reached when the reply or the parsed object is null, so nothing is stored.
        return null;
    }

}
