/*
 * Loads the line of points for one route, preferring a copy cached in the local database.
 * doLocalTask turns the stored data into a RouteLineResult and returns it when it exists.
 * Otherwise it defers to the base class, and the network path fetches the route line, converts it,
 * and caches the raw response. getRouteLineUrl builds the request path from the route id.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.local.ROUTE_LINE;
import com.prirevan.gooddrivernew.model.local.RouteLineResult;
import com.prirevan.gooddrivernew.model.route.RouteResultDatabaseOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

public class RouteLineLoadTask extends BaseNodeJsTask {
    private long R_ID = 0;

    public static String getRouteLineUrl(String strId) {
        return "RouteServices/GetRouteLatLngsJump/" + strId;
    }

    public RouteLineLoadTask(long r_id) {
        super(getRouteLineUrl(r_id + ""));
        R_ID = r_id;
    }

    @Override
    protected TaskResult doLocalTask() {
        RouteLineResult result = ROUTE_LINE.getRouteLineResult(RouteResultDatabaseOperation.getRouteLine(R_ID));
        if (result != null) {
            try {
                // Waits one second before handing back the cached result; an interrupt only ends
                // the wait early.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            setParseResult(result);
            return TaskResult.SUCCEED;
        }
        // No cached line, so the base class decides what happens next.
        return super.doLocalTask();
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String string = getData();
        ROUTE_LINE route_line = BaseControler.getObject(string, ROUTE_LINE.class);
        if (route_line == null) {
            return null;
        }
        RouteLineResult result = ROUTE_LINE.getRouteLineResult(route_line);
        // The raw response is cached only when it converts to a result, but the task reports
        // success even if that result is null.
        if (result != null) {
            RouteResultDatabaseOperation.setRouteLine(R_ID, string);
        }
        setParseResult(result);
        return TaskResult.SUCCEED;
    }

}
