/*
 * Loads the current user's insurance configuration list from the NodeJS service and stores it as
 * the parse result.
 */
package com.prirevan.gooddrivernew.task;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.module.shouyi.InsuranceConfig;

import java.util.List;

public class InsuranceConfigLoadTask extends BaseNodeJsTask
{
    public InsuranceConfigLoadTask()
    {
        // The user id is read once, when the task is constructed, not when it runs.
        super("ProfitServices/GetInsuranceConfig/" + UserControler.getUserId());
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        // A null response or a list that fails to parse returns null instead of SUCCEED, and no
        // parse result is set.
        String json = get();
        if(json == null)
        {
            return null;
        }

        List<InsuranceConfig> configList = BaseControler.getList(json, InsuranceConfig.class);
        if(configList == null)
        {
            return null;
        }

        setParseResult(configList);
        return AbsWebTask.TaskResult.SUCCEED;
    }
}
