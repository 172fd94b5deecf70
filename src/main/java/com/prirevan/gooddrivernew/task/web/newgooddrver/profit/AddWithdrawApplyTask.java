/*
 * Submits a withdrawal application. The AddWithdrawApply given to the constructor is serialized
 * with toJson and posted to ProfitServices/AddWithdrawApply. The response is parsed into an
 * AddWithdrawApplyRequest, which becomes the task's parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.module.tixian.AddWithdrawApply;
import com.prirevan.gooddrivernew.module.tixian.AddWithdrawApplyRequest;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * ProfitServices/AddWithdrawApply
 * 新增申请提现
 */
public class AddWithdrawApplyTask extends BaseNodeJsTask {

    private AddWithdrawApply apply;

    public AddWithdrawApplyTask(AddWithdrawApply apply) {
        super("ProfitServices/AddWithdrawApply");
        this.apply = apply;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        // toJson is called when the task runs, not at construction, so any edits made to apply
        // before then are included in the body.
        String res = postData(apply.toJson());
        if (res != null) {
            AddWithdrawApplyRequest value = (AddWithdrawApplyRequest) new AddWithdrawApplyRequest().parseJson(res);
            if (value != null) {
                setParseResult(value);
                return AbsWebTask.TaskResult.SUCCEED;
            }
        }
        // Reached when no response text came back or parsing gave null; no parse result is set on
        // this path.
        return null;
    }
}
