/*
 * Posts a daily-login record to ProfitServices/LoginEachDay through the local node task base,
 * without reading the reply.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddrivernew.module.logineachday.LoginEachDay;
import com.prirevan.gooddrivernew.task.BaseNodeJsTaskLocal;

/**
 * 每日登陆
 *
 */
public class LoginEachDayTask extends BaseNodeJsTaskLocal {

    private LoginEachDay loginEachDay;

    public LoginEachDayTask(LoginEachDay loginEachDay) {
        super("ProfitServices/LoginEachDay");
        this.loginEachDay=loginEachDay;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // The reply is discarded. Whenever postData returns, the method gives null and sets no
        // parse result.
        postData(loginEachDay.toJson());
        return null;
    }

}
