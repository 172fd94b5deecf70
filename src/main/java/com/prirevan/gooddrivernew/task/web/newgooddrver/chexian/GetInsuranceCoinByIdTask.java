/*
 * Fetches the insurance coin count for one user and one insurance star action with a GET, and
 * parses the reply into a CheXianPushData that becomes the task's parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.chexian;

import com.prirevan.gooddrivernew.push.model.CheXianPushData;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * describe：通过保险行为获取保险币数
 */
public class GetInsuranceCoinByIdTask extends BaseNodeJsTask {

    /**
     * 通过保险行为获取保险币数
     *
     * @param UserId          用户ID
     * @param InsuranceStarId 保险星行为ID
     */
    public GetInsuranceCoinByIdTask(int UserId, int InsuranceStarId) {
        // Both ids become path segments, so UserId 5 and InsuranceStarId 3 give
        // ProfitServices/GetInsuranceCoinById/5/3.
        super("ProfitServices/GetInsuranceCoinById/" + UserId + "/" + InsuranceStarId);
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String result = getData();
        if (result != null) {
            CheXianPushData data = CheXianPushData.parseObject(result, CheXianPushData.class);
            if (data != null) {
                setParseResult(data);
                return TaskResult.SUCCEED;
            }
        }
        // A null reply or a null parse gives null instead of SUCCEED, and no parse result is set.
        return null;
    }

}
