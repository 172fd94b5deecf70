/*
 * Loads the tire analysis for one route from a TireServices endpoint whose path carries the
 * route's user, vehicle and route ids, then caches the raw reply under that route id.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.route.ANALYZE_ROUTE_TIRE;
import com.prirevan.gooddrivernew.model.route.RouteResultDatabaseOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.List;

public class RouteTiresLoadTask extends BaseNodeJsTask {

    private long R_ID = 0;

    public RouteTiresLoadTask(ROUTE route) {
        super("TireServices/GetRouteTire/" + route.getU_ID() + "/" + route.getUV_ID() + "/" + route.getR_ID());
        // The route id is kept so the reply can be stored under it after the request finishes.
        this.R_ID = route.getR_ID();
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        String data = getData();
        List<ANALYZE_ROUTE_TIRE> tires = ANALYZE_ROUTE_TIRE.parseList(data, ANALYZE_ROUTE_TIRE.class);
        // The raw text, not the parsed list, is stored locally, and only when parsing produced a
        // list; otherwise null is returned and nothing is saved.
        if(tires != null){
            RouteResultDatabaseOperation.setRouteTires(R_ID,data);
            setParseResult(tires);
            return AbsWebTask.TaskResult.SUCCEED;
        }
        return null;
    }
}
