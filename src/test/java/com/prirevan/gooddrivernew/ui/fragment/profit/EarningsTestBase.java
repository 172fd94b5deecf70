package com.prirevan.gooddrivernew.ui.fragment.profit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.prirevan.gooddrivernew.AppTestBase;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.prirevan.gooddrivernew.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;


import java.lang.reflect.Field;


/**
 * The earnings screens as a returning user reaches them: signed in with one vehicle on an earlier
 * run, the app starts, the main screen opens and the user taps the earnings tab.
 */
public abstract class EarningsTestBase extends AppTestBase {
    /** From the app's start to the earnings tab; returns the earnings home once its income shows. */
    protected Activity openEarnings() {
        startApp();
        next(LoginByAccountActivity.class);
        main = next(MainFragmentActivity.class);
        main.findViewById(R.id.layout_main_tab_profit_fl).performClick();
        waitFor("the earnings home", () -> main.findViewById(R.id.profit_money_tv) != null
                && ((TextView) main.findViewById(R.id.profit_yesterday_earnings_tv)).length() > 0);
        return main;
    }

    /** WeChat on the phone: the package the SDK looks for, with its signing certificate and API level. */
    protected void installWeChat() throws Exception {
        installWeChat(Build.SDK_INT);
    }

    protected void installWeChat(int apiLevel) throws Exception {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WECHAT;
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = WECHAT;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", apiLevel);
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** The request the app last sent to WeChat. */
    protected Bundle sentToWeChat() {
        final Intent[] found = new Intent[1];
        waitFor("a request to WeChat", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && WECHAT.equals(i.getComponent().getPackageName())) found[0] = i;
            return found[0] != null;
        });
        return found[0].getExtras();
    }

    /** WeChat's reply, sent as WeChat sends it: to the app's wxapi.WXEntryActivity. */
    protected void replyFromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, args);
        next(WXEntryActivity.class);
        idle(100);
    }

    private static final String WECHAT = "com.tencent.mm";
}
