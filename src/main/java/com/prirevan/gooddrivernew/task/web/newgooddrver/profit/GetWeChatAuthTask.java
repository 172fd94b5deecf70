/*
 * Sends a WeChat authorization code to ProfitServices/GetWechatAuth with a GET and stores the
 * parsed WeChatAuth as the parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.module.tixian.WeChatAuth;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * ProfitServices/GetWechatAuth
 * 调用微信授权接口
 */
public class GetWeChatAuthTask extends BaseNodeJsTask {

    public GetWeChatAuthTask(String cODE) {
        // The code is appended to the path without URL encoding, so it must already be valid as a
        // path segment.
        super("ProfitServices/GetWechatAuth/" + cODE);
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        String res = getData();
        if (res != null) {
            WeChatAuth obj = (WeChatAuth) new WeChatAuth().parseJson(res);
            if (obj != null) {
                setParseResult(obj);
                return AbsWebTask.TaskResult.SUCCEED;
            }
        }
        return null;
    }

}
