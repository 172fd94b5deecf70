/*
 * Loads monthly route totals for one user vehicle, writes them to the local database and returns
 * them. Both ids are built into the GET path. The vehicle id is also kept so that
 * RouteMonthDatabaseOperation.updateRouteDays stores the list under that vehicle.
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
public class RouteDaysLoadNewTask extends BaseNodeJsTask {
    private int mUV_ID = 0;

    public RouteDaysLoadNewTask(int U_ID, int UV_ID) {
        super("RouteServices/GetUserVehicleRoutesTotal/" + U_ID + "/" + UV_ID);
        mUV_ID = UV_ID;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // A null list, meaning the response could not be read, leaves the database untouched and
        // fails the task.
        ArrayList<ROUTE_MONTH_NEW> list = BaseControler.getList(getData(), ROUTE_MONTH_NEW.class);
        if (list == null) {
            return null;
        }
        //更新数据库
        RouteMonthDatabaseOperation.updateRouteDays(list, mUV_ID);
        setParseResult(list);
        return TaskResult.SUCCEED;
    }

}
