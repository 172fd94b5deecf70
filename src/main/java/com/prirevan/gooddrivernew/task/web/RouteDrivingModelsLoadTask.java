/*
 * Fetches the driving-model analysis for one route, keyed by R_ID. The response is first parsed
 * into a list of ANALYZE_DRIVEMODEL. Only if that succeeds is the raw response text, not the list,
 * saved through RouteResultDatabaseOperation.setDrivingModels, and the list is returned as the
 * parse result.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.model.bean.ANALYZE_DRIVEMODEL;
import com.prirevan.gooddrivernew.model.route.RouteResultDatabaseOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.ArrayList;

public class RouteDrivingModelsLoadTask extends BaseNodeJsTask {
    private long R_ID = 0;

    public RouteDrivingModelsLoadTask(long r_id) {
        super("RouteServices/GetAnalyzeDriverModels/" + r_id);
        R_ID = r_id;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        String string = getData();
        ArrayList<ANALYZE_DRIVEMODEL> list = BaseControler.getList(string, ANALYZE_DRIVEMODEL.class);
        if (list == null) {
            return null;
        }
        // The unparsed string is stored, so a later reader has to parse it again.
        RouteResultDatabaseOperation.setDrivingModels(R_ID, string);
        setParseResult(list);
        return TaskResult.SUCCEED;
    }

}
