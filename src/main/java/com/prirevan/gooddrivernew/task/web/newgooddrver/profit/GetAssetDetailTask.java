/*
 * Fetches the asset detail for one u_id, uv_id and coin type with a GET to
 * ProfitServices/GetAssetDetail, and stores the parsed AssetDetail_ as the parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.module.shouyi.AssetDetail_;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * ProfitServices/GetAssetDetail
 * GetAssetDetail接口返回的是AssetDetail_对象
 */

public class GetAssetDetailTask extends BaseNodeJsTask {

    public GetAssetDetailTask(int u_id, int uv_id, int coin_type) {
        // The ids become path segments in this order, e.g. u_id 5, uv_id 8, coin_type 1 gives
        // ProfitServices/GetAssetDetail/5/8/1.
        super("ProfitServices/GetAssetDetail/" + u_id + "/" + uv_id + "/" + coin_type);
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        String res = getData();
        if (res != null) {
            AssetDetail_ obj = (AssetDetail_) new AssetDetail_().parseJson(res);
            if (obj != null) {
                setParseResult(obj);
                return AbsWebTask.TaskResult.SUCCEED;
            }
        }
        return null;
    }

}
