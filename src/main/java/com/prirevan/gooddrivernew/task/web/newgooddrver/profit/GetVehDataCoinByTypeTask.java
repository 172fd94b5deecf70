/*
 * Fetches per-type coin data for one vehicle user over a range given as an index and a size. It
 * does a GET to ProfitServices/GetVehDataCoinByType and parses the response into a list of
 * VehDataCoinByType.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.module.shouyi.VehDataCoinByType;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.ArrayList;

/**
 * ProfitServices/GetVehDataCoinByType
 * 每日金币收益类型
 */

public class GetVehDataCoinByTypeTask extends BaseNodeJsTask {

    public GetVehDataCoinByTypeTask(int u_id, int uv_id, int vIEW_TYPE, int date_index, int date_size) {
        // Segments follow the order u_id, uv_id, vIEW_TYPE, date_index, date_size; e.g. 5, 8, 1,
        // 0, 7 gives ProfitServices/GetVehDataCoinByType/5/8/1/0/7.
        super("ProfitServices/GetVehDataCoinByType/" + u_id + "/" + uv_id + "/" + vIEW_TYPE + "/" + date_index + "/" + date_size);
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        String res = getData();
        if (res != null) {
            ArrayList<VehDataCoinByType> list = BaseControler.getList(res, VehDataCoinByType.class);
            // An empty list is accepted and reported as SUCCEED.
            if (list != null) {
                setParseResult(list);
                return AbsWebTask.TaskResult.SUCCEED;
            }
        }
        return null;
    }

}
