/*
 * Requests WeChat login authorization. It builds a SendAuth request for the snsapi_userinfo scope
 * and sends it after the version check. The transaction is recorded so that a registered result
 * listener receives the matching response.
 */
package com.prirevan.gooddrivernew.share;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class WeixinAuth extends WeixinHandler {

    public static SendAuth.Req getSendAutoReq() {
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        // The state is the package-style prefix with the current time in milliseconds appended
        // directly, with no separator.
        request.state = "com.prirevan.gooddrivernew.auth" + String.valueOf(System.currentTimeMillis());
        request.transaction = WeixinUtils.buildTransaction("com.prirevan.gooddrivernew.auth");
        return request;
    }

    public WeixinAuth(Context context) {
        super(context);
    }

    public void auth() {
        auth(getSendAutoReq());
    }

    public void auth(BaseReq request) {
        if (checkVersion()) {
            setTransaction(request.transaction);
            mWeixinApi.sendReq(request);
        }
    }
}
