/*
 * Loads monthly route totals for a user over all vehicles and stores them locally under one
 * vehicle id. Only uId goes into the request path. uvId is kept only as the key passed to
 * RouteMonthDatabaseOperation.updateRouteDays, so the caller picks which vehicle the totals are
 * saved under.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.ROUTE_MONTH_NEW;
import com.prirevan.gooddrivernew.model.route.RouteMonthDatabaseOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.ArrayList;

/**
 * 获取记录按月统计
 */
public class RouteDaysLoadTask extends BaseNodeJsTask {
    private int mUvId = 0;

    public RouteDaysLoadTask(int uId, int uvId) {
        super("RouteServices/GetALLRoutesTotalByUId/" + uId);
        mUvId = uvId;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // When the response cannot be turned into a list, null is returned and nothing is written.
        ArrayList<ROUTE_MONTH_NEW> list = BaseControler.getList(getData(), ROUTE_MONTH_NEW.class);
        if (list == null) {
            return null;
        }
        //更新数据库
        RouteMonthDatabaseOperation.updateRouteDays(list, mUvId);
        setParseResult(list);
        return TaskResult.SUCCEED;
    }

}
