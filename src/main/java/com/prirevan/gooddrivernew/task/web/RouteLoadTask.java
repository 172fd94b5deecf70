/*
 * Downloads one day's routes for a user and replaces that day's local routes with them. The date
 * is formatted as yyyy-MM-dd in the request path and kept for the local delete by date. Two
 * specific server error codes clear the local routes for that date and count as success; any other
 * web error is rethrown. On a parsed list, the day's routes are deleted, stored per-route data is
 * cleared for server ids, the list is added, and power consumption is saved for each route.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.route.RouteResultDatabaseOperation;
import com.prirevan.gooddrivernew.model.route.VehicleRouteDatabaseOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.Date;
import java.util.List;

public class RouteLoadTask extends BaseNodeJsTask {
    public RouteLoadTask(int U_ID, Date date) {
        // Field initialisers run before the rest of the constructor body whatever their position,
        // so the null given to mDate below is overwritten here.
        super("RouteServices/GetRoutesWithAnalyseByUId/" + U_ID + "/" + TimeUtils.date2String(date, "yyyy-MM-dd"));
        mDate = date;
    }

    private Date mDate = null;

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        TaskResult result = null;
        String data;
        try {
            data = getData();
        } catch (WebResponseException e) {
            final int errorCode = e.getError().getErrorCode();
            // These two codes are handled as an empty day: local routes for the date are removed
            // and the task succeeds with no parse result set.
            if (errorCode == 200001 || errorCode == 200521) {
                VehicleRouteDatabaseOperation.deleteRouteByDate(mDate.getTime(), null);
                return TaskResult.SUCCEED;
            } else {
                throw e;
            }
        }
        List<ROUTE> routeList = BaseControler.getList(data, ROUTE.class);
        if (routeList != null) {
            //删除之前数据库的数据
            StringBuilder strBuffer = null;
            //遍历记录
            for (ROUTE route : routeList) {
                if (route.getR_ID() > 0) {
                    if (strBuffer == null) {
                        strBuffer = new StringBuilder();
                    } else {
                        strBuffer.append(",");
                    }
                    strBuffer.append(route.getR_ID());
                }
            }
            // The whole date is cleared before the new list is added, so routes no longer returned
            // by the server do not remain.
            VehicleRouteDatabaseOperation.deleteRouteByDate(mDate.getTime(), null);
            // Only positive R_IDs are server routes with stored result data to clear.
            for (ROUTE route : routeList) {
                if (route.getR_ID() > 0)
                    RouteResultDatabaseOperation.deleteRouteData(route.getR_ID());
            }
            VehicleRouteDatabaseOperation.addUploadRouteList(routeList);

            //保存油耗
            for (ROUTE route : routeList) {
                // These flags are set on the returned route objects after the list has already
                // been passed to addUploadRouteList.
                route.setLR_UPLOAD(1);
                route.setLR_TYPE(0);
                if (route.getR_POWER_CONSUMPTION() != null) {
                    // Consumption is keyed by R_ID when the route has a positive server id,
                    // otherwise by its local LR_ID.
                    if (route.getR_ID() > 0) {
                        RouteResultDatabaseOperation.setRouteConsumption(route.getR_ID(), route.getR_POWER_CONSUMPTION());
                    } else {
                        RouteResultDatabaseOperation.setLocalRouteConsumption(route.getLR_ID(), route.getR_POWER_CONSUMPTION());
                    }
                }
            }
            setParseResult(routeList);
            result = TaskResult.SUCCEED;
        }
        // Stays null when the response could not be parsed into a list, and then the database is
        // left untouched.
        return result;
    }

}
