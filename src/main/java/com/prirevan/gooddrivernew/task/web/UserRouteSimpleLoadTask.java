/*
 * Fetches the user's route summaries that are newer than the last route stored locally, saves them
 * to the analysis database and returns the list. The class-wide lock runs one such sync at a time.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.sqlite.analyze.AnalyzeDatabaseAgent;
import com.prirevan.gooddrivernew.sqlite.analyze.RouteSimple;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class UserRouteSimpleLoadTask  extends BaseNodeJsTask {

    private int U_ID;

    public UserRouteSimpleLoadTask(int U_ID) {
        // The trailing "?" is a placeholder that is replaced on each run with the last stored
        // route id.
        super("AnalyzeServices/GetUserRouteList/" + U_ID + "/?");
        this.U_ID = U_ID;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // Concurrent runs would read the same last id and fetch overlapping routes, so the read,
        // fetch and insert happen under one lock.
        synchronized (UserRouteSimpleLoadTask.class) {
            long mId = AnalyzeDatabaseAgent.getLastRouteId(U_ID);

            // A negative id means no stored route, so the fetch starts from 0.
            if (mId < 0) mId = 0;

            // For example, U_ID 12 with last id 345 asks for
            // "AnalyzeServices/GetUserRouteList/12/345". Every "?" in the URL is replaced.
            String data = getData(getUrl().replace("?",mId+""));
            if (data == null) return null;

            JSONArray mArray = new JSONArray(data);
            List<RouteSimple> mList = new ArrayList<>();
            for (int i = 0; i < mArray.length(); i++) {
                RouteSimple mRoute = (RouteSimple) new RouteSimple().parseJson(mArray.getJSONObject(i));
                // Entries that fail to parse are skipped; the rest get the user id, which the loop
                // sets itself.
                if (mRoute == null) continue;
                mRoute.setU_ID(U_ID);
                mList.add(mRoute);
            }

            // The flag tells the database whether earlier routes existed, which is true for any
            // start id other than 0.
            AnalyzeDatabaseAgent.addRouteList(mList, mId != 0);

            setParseResult(mList);
            LogHelper.d("UserRouteSimpleLoadTask", "succeed size= " + mList.size());
            return TaskResult.SUCCEED;
        }
    }

}
