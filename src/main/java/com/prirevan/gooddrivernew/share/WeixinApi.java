/*
 * Base for the WeChat SDK helpers. Each instance creates and registers its own IWXAPI for the app
 * id and checks whether the installed WeChat supports this SDK's API level. An instance must be
 * released with destroy, after which the version checks throw IllegalStateException.
 */
package com.prirevan.gooddrivernew.share;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

abstract class WeixinApi {

    private static final String AppID = "YOUR_WEIXIN_APP_ID";

    private static IWXAPI newInstance(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppID, true);
        api.registerApp(AppID);
        return api;
    }

    private Context mApp;
    IWXAPI mWeixinApi;

    WeixinApi(Context context) {
        mWeixinApi = newInstance(context);
        // Only the application context is kept, and it is used just to show the version toast.
        mApp = context.getApplicationContext();
    }

    /**
     * The installed WeChat must support the API level of this SDK.
     */
    boolean isVersionSupport() {
        if (detached) {
            throw new IllegalStateException("isVersionSupport fail, WeixinApi has been detached");
        }
        // Supported when the level reported by the installed app is at least the SDK's own
        // Build.SDK_INT.
        return mWeixinApi.getWXAppSupportAPI() >= Build.SDK_INT;
    }

    public final boolean checkVersion() {
        if (detached) {
            throw new IllegalStateException("checkVersion fail, WeixinApi has been detached");
        }
        if (!isVersionSupport()) {
            Toast.makeText(mApp, "请下载微信最新版本", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean detached = false;

    public void destroy() {
        // The flag is set first, so later checks fail with a clear exception instead of touching
        // the nulled api.
        detached = true;
        mWeixinApi.detach();
        mWeixinApi = null;
        mApp = null;
    }
}
