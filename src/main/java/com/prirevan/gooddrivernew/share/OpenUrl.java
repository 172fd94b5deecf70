/*
 * Opens a web page inside WeChat through the SDK's OpenWebview request. The constructor is
 * private, so callers go through the static openWeb methods. Those methods create an instance,
 * send the request after the version check, and destroy the instance at once.
 */
package com.prirevan.gooddrivernew.share;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;

public class OpenUrl extends WeixinHandler {

    public static final String WEBURL = "https://open.m-m10010.com/Html/Terminal/searchsims.aspx";

    private OpenUrl(Context context) {
        super(context);
    }

    /**
     * Returns false without sending when the installed WeChat is too old; otherwise the
     * transaction is stored before sending.
     */
    public boolean open(BaseReq request) {
        if (checkVersion()) {
            setTransaction(request.transaction);
            return mWeixinApi.sendReq(request);
        }
        return false;
    }

    public static BaseReq getOpenWeb(String web) {
        OpenWebview.Req req = new OpenWebview.Req();
        req.url = web;
        req.transaction = WeixinUtils.buildTransaction("web");
        return req;
    }

    public static boolean openWeb(Context context, BaseReq req) {
        OpenUrl openUrl = new OpenUrl(context);
        boolean result = openUrl.open(req);
        openUrl.destroy();
        return result;
    }

    public static boolean openWeb(Context context, String url) {
        return openWeb(context, getOpenWeb(url));
    }
}
