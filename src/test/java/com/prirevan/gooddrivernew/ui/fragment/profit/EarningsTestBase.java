package com.prirevan.gooddrivernew.ui.fragment.profit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddrivernew.AppTestBase;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.web.LoginTask;
import com.prirevan.gooddrivernew.task.web.VehicleUploadTask;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.prirevan.gooddrivernew.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import standin.server.StandinServer;

/**
 * The earnings screens as a returning user reaches them: signed in with one vehicle on an earlier
 * run, the app starts, the main screen opens and the user taps the earnings tab.
 */
public abstract class EarningsTestBase extends AppTestBase {
    protected int uId, uvId;
    protected MainFragmentActivity main;

    /** The user database outlives a test: each starts and ends signed out. */
    @Before
    @After
    public void signedOut() {
        UserControler.loginOrLogout(null);
    }

    /** Each test has new app folders, but the fileProvider keeps the roots it read first. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A user the stand-in holds, signed in on this phone with one vehicle added. */
    protected void userWithVehicle(String mobile) {
        StandinServer.addUser(mobile, mobile, MD5Utils.MD5("pw"), 1);
        assertEquals(TaskResult.SUCCEED, run(new LoginTask(mobile, MD5Utils.MD5("pw"))));
        USER_VEHICLE vehicle = new USER_VEHICLE();
        vehicle.setU_ID(UserControler.getUserId());
        vehicle.setDVN_ID(201);
        assertEquals(TaskResult.SUCCEED, run(new VehicleUploadTask(vehicle)));
        uId = UserControler.getUserId();
        uvId = ((USER_VEHICLE) result).getUV_ID();
    }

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

    /** Taps a view of the shown screen and opens the activity it starts. */
    protected <T extends Activity> T tap(Activity screen, int id, Class<T> opens) {
        shadowOf(app).clearNextStartedActivities();
        screen.findViewById(id).performClick();
        return next(opens);
    }

    protected Object result;

    protected TaskResult run(AbsWebTask<?> task) {
        final TaskResult[] done = new TaskResult[1];
        task.start(new AbsWebTask.WebTaskCallback() {
            @Override
            public void onTaskStart(AbsWebTask<?> t) {
            }

            @Override
            public void onTaskResult(AbsWebTask<?> t, TaskResult r, Object obj) {
                result = obj;
                done[0] = r;
            }
        });
        waitFor(task.getClass().getSimpleName(), () -> done[0] != null);
        return done[0];
    }

    /** Taps a view of the shown screen and opens the fragment screen it starts. */
    protected Activity tapFragment(Activity screen, int id, Class<?> fragment) {
        shadowOf(app).clearNextStartedActivities();
        screen.findViewById(id).performClick();
        return opened(fragment);
    }

    /** Waits for the app to start the screen of the given fragment and shows it. */
    protected Activity opened(Class<?> fragment) {
        final Intent[] found = new Intent[1];
        waitFor(fragment.getSimpleName(), () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && fragment.getName().equals(i.getStringExtra("fragment_name"))) found[0] = i;
            return found[0] != null;
        });
        return start(found[0]);
    }

    /** Taps the view under root that shows the text (a dialog's button, a list row). */
    protected static void tapText(View root, String text) {
        View view = withText(root, text);
        assertNotNull(text, view);
        view.performClick();
    }

    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The dialog of the given class the app has shown, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) found = (T) d;
        return found;
    }

    /** The text a view of the screen shows. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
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
