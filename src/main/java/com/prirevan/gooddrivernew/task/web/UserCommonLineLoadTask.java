/*
 * Synchronizes the user's common lines into the local analysis database in two stages. First it
 * posts for the simple line list, sending the last stored update time when one exists. Then it
 * runs UserCommonLineGridLoadTask synchronously for each line and copies in that line's grids.
 * Storage is changed only after every line has its grids.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.model.amap.model.USER_COMMON_LINE_SIMPLE;
import com.prirevan.gooddrivernew.sqlite.analyze.AnalyzeDatabaseAgent;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCommonLineLoadTask extends BaseNodeJsTask {

    private int U_ID;

    public UserCommonLineLoadTask(int uId) {
        super("AnalyzeServices/GetUserCommonLineListSimple");
        this.U_ID = uId;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // Locking on the class keeps the time read, the detail loads, the delete and the inserts
        // of one task from interleaving with another instance.
        synchronized (UserCommonLineLoadTask.class) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("U_ID", U_ID);
            Date updateTime = AnalyzeDatabaseAgent.getLastLineUpdateTime(U_ID);
            if (updateTime != null) {
                jsonObject.put("UCL_UPDATE_TIME", TimeUtils.date2String(updateTime, "yyyy-MM-dd HH:mm:ss"));
            }

            String line_data = postData(jsonObject.toString());
            if (line_data == null) {
                return null;
            }

            JSONArray jsonArray = new JSONArray(line_data);
            List<USER_COMMON_LINE_SIMPLE> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                USER_COMMON_LINE_SIMPLE simple = new USER_COMMON_LINE_SIMPLE();
                list.add((USER_COMMON_LINE_SIMPLE) simple.parseJson(jsonArray.getJSONObject(i)));
            }

            for (USER_COMMON_LINE_SIMPLE simple : list) {
                UserCommonLineGridLoadTask task = new UserCommonLineGridLoadTask(U_ID, simple.getUCL_ID());
                // A detail load that does not succeed returns its result at once, before the
                // delete below, so a partial download never replaces the stored lines.
                TaskResult taskResult = task.doTaskSync();
                if (taskResult == TaskResult.SUCCEED) {
                    USER_COMMON_LINE_SIMPLE data = task.getParseResult();
                    // The detail task returns SUCCEED only after setting a non-null parse result,
                    // so null here is treated as a broken state; the exception is thrown before
                    // storage changes.
                    if (data == null) {
                        throw new RuntimeException("detail is null???");
                    }
                    simple.setGRIDs(data.getGRIDs());
                } else {
                    return taskResult;
                }
            }

            // Example: with a stored time and 3 lines returned, all stored lines for the user are
            // deleted and the 3 are added. With no stored time, the lines are only added. An empty
            // list changes nothing.
            if (updateTime != null && !list.isEmpty()) {
                AnalyzeDatabaseAgent.deleteAllLine(U_ID);
            }

            for (USER_COMMON_LINE_SIMPLE simple : list) {
                AnalyzeDatabaseAgent.addLine(simple);
            }
            if (!list.isEmpty()) {
                LogHelper.write("同步路线数据成功" + list.size());
            }
            setParseResult(list);
            LogHelper.d("UserCommonLineLoadTask", "succeed size= " + list.size());
            return TaskResult.SUCCEED;
        }
    }
}
