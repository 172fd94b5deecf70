/*
 * Runs four analysis loads for one user id in a fixed order on the calling thread: common lines,
 * simple routes, address statistics, then analysis parameters. Each step starts only if the
 * previous one returned SUCCEED. The first step that does not succeed supplies the returned
 * result, null included, and the steps after it are skipped.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * 分析相关数据同步
 */

public class UserAnalysisDataLoadTask extends BaseNodeJsTask {

    private int U_ID;

    public UserAnalysisDataLoadTask(int uId) {
        super("UserAnalysisDataLoadTask");
        this.U_ID = uId;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // 路线同步
        TaskResult taskResult = new UserCommonLineLoadTask(U_ID).doWebTask();
        if (taskResult == TaskResult.SUCCEED) {
            taskResult = new UserRouteSimpleLoadTask(U_ID).doWebTask();
            if (taskResult == TaskResult.SUCCEED) {
                taskResult = new UserAddressStatLoadTask(U_ID).doWebTask();
                if (taskResult == TaskResult.SUCCEED) {
                    taskResult = new UserAnalysisParamsLoadTask(U_ID).doWebTask();
                }
            }
        }
        return taskResult;
    }

}
