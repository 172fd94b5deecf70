/*
 * Fetches the map image path for one route and saves it against that route. An empty response
 * fails the task. A response containing "png" has its quotes removed, is formatted by
 * BaseWebTask.formatUrl, stored through updateMapPathByRId and returned. Any other non-empty
 * response still succeeds, but nothing is stored and no parse result is set.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.model.route.VehicleRouteDatabaseOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.BaseWebTask;
import com.prirevan.gooddrivernew.tools.StringHelper;

/**
 * 获取里程地图的URL
 */

public class RouteMapUrlLoadTask extends BaseNodeJsTask {
    private long R_ID = 0;

    public RouteMapUrlLoadTask(long r_id) {
        super("RouteServices/GetRouteMapPathByRid/" + r_id);
        R_ID = r_id;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String data = getData();
        if (StringHelper.isNull(data)) return null;
        if (data.contains("png")) {
            // The path arrives wrapped in quotes, so they are removed before it is formatted and
            // stored.
            data = data.replace("\"", "");
            data = BaseWebTask.formatUrl(data);
            VehicleRouteDatabaseOperation.updateMapPathByRId(R_ID, data);
            setParseResult(data);
        }
        return TaskResult.SUCCEED;
    }
}
