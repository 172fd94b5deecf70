/*
 * Fetches the user's address statistics and stores them in the local analysis database. When
 * stored statistics exist, the request carries the time of the last one. A non-empty answer to
 * such a request replaces every stored row for the user, while a first load with no stored time
 * only inserts. The parsed list also becomes the parse result.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.sqlite.analyze.AnalyzeDatabaseAgent;
import com.prirevan.gooddrivernew.sqlite.analyze.model.USER_ADDRESS_STAT;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAddressStatLoadTask extends BaseNodeJsTask {

    private int U_ID;

    public UserAddressStatLoadTask(int uId) {
        super("AnalyzeServices/GetUserAddressStatList");
        this.U_ID = uId;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // Locking on the class keeps one task's read of the update time, its delete and its insert
        // from interleaving with another instance doing the same.
        synchronized (UserAddressStatLoadTask.class) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("U_ID", U_ID);
            Date updateTime = AnalyzeDatabaseAgent.getLastStatUpdateTime(U_ID);
            if (updateTime != null) {
                jsonObject.put("UAS_TIME", TimeUtils.date2String(updateTime, "yyyy-MM-dd HH:mm:ss"));
            }

            String address_data = postData(jsonObject.toString());
            // A null reply returns null before any local row is touched.
            if (address_data == null) {
                return null;
            }

            JSONArray jsonArray = new JSONArray(address_data);
            List<USER_ADDRESS_STAT> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                USER_ADDRESS_STAT stat = new USER_ADDRESS_STAT();
                list.add(stat.parseJson(jsonArray.getJSONObject(i)));
            }

            // Example: with a stored time and a reply of 5 entries, all old rows are deleted and
            // the 5 are inserted. An empty reply deletes nothing and still returns SUCCEED. With
            // no stored time, nothing is deleted before the insert.
            if (updateTime != null && !list.isEmpty()) {
                AnalyzeDatabaseAgent.deleteAllStat(U_ID);
            }

            AnalyzeDatabaseAgent.addAddressStatList(list);
            setParseResult(list);
            LogHelper.d("UserAddressStatLoadTask", "succeed size= " + list.size());
            return TaskResult.SUCCEED;
        }
    }
}
