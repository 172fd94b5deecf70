package com.prirevan.gooddrivernew.ui.fragment.profit;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.widget.TextView;

import com.prirevan.gooddrivernew.AppTestBase;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.prirevan.gooddrivernew.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The earnings screens as a returning user reaches them: signed in with one vehicle on an earlier
 * run, the app starts, the main screen opens and the user taps the earnings tab.
 */
public abstract class EarningsTestBase extends AppTestBase {
    /** From the app's start to the earnings tab; returns the earnings home once its income shows. */
    protected Activity openEarnings() {
        startApp();
        // A user signed in on an earlier run passes through the login screen, which forwards to
        // the main screen.
        next(LoginByAccountActivity.class);
        main = next(MainFragmentActivity.class);
        main.findViewById(R.id.layout_main_tab_profit_fl).performClick();
        // The tab is ready only once yesterday's earnings text is filled in, i.e. the income has
        // loaded.
        waitFor("the earnings home", () -> main.findViewById(R.id.profit_money_tv) != null
                && ((TextView) main.findViewById(R.id.profit_yesterday_earnings_tv)).length() > 0);
        return main;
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
        // A context that reports WeChat's package, so the reply appears to come from WeChat.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, args);
        // The reply lands in WXEntryActivity; the idle lets it handle the reply.
        next(WXEntryActivity.class);
        idle(100);
    }
}
