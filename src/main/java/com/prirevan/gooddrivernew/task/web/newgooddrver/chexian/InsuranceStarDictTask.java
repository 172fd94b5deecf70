/*
 * Loads the insurance star dictionary for a user, an activity and an insurance action with a GET,
 * and parses the reply into an InsuranceStarDict kept as the parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.chexian;

import com.prirevan.gooddrivernew.module.chexian.InsuranceStarDict;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * describe：车险活动奖励
 */
public class InsuranceStarDictTask extends BaseNodeJsTask {

    /**
     * 车险活动
     *
     * @param UserId    用户ID
     * @param ActivityId 车险活动Id
     * @param InsuranceStarId 车险行为Id
     */
    public InsuranceStarDictTask(int UserId, int ActivityId, int InsuranceStarId) {
        // The three ids are joined in this order, so (5, 8, 3) gives
        // ProfitServices/GetInsuranceStarDict/5/8/3.
        super("ProfitServices/GetInsuranceStarDict/" + UserId + "/" + ActivityId + "/" + InsuranceStarId);

    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String result = getData();
        if (result != null) {
            InsuranceStarDict data = InsuranceStarDict.parseObject(result, InsuranceStarDict.class);
            if (data != null) {
                setParseResult(data);
                return TaskResult.SUCCEED;
            }
        }
        // A null reply or parse leaves no result and returns null.
        return null;
    }

}
