/*
 * Loads the coin broadcast entries for one user with a GET to
 * ProfitServices/GetCoinBroascast/{u_id}, and turns the response into an ArrayList of
 * CoinBroascast through BaseControler.getList.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.module.shouyi.profit.CoinBroascast;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import java.util.ArrayList;

/**
 * ProfitServices/GetCoinBroascast
 * GetCoinBroascast接口返回的是List<CoinBroascast>对象
 */

public class GetCoinBroascastTask extends BaseNodeJsTask {

    public GetCoinBroascastTask(int u_id) {
        super("ProfitServices/GetCoinBroascast/" + u_id);
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        String res = getData();
        if (res != null) {
            ArrayList<CoinBroascast> list = BaseControler.getList(res, CoinBroascast.class);
            // An empty list is not counted as success here: it falls through to return null and no
            // parse result is set, unlike the history tasks in this package.
            if (list != null && list.size() > 0) {
                setParseResult(list);
                return AbsWebTask.TaskResult.SUCCEED;
            }
        }
        return null;
    }

}
