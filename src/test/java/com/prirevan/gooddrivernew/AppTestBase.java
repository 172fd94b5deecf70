package com.prirevan.gooddrivernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.task.common.BaseAsyncTask;
import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.web.LoginTask;
import com.prirevan.gooddrivernew.task.web.VehicleUploadTask;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.tencent.mm.opensdk.constants.Build;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.StandinServer;

/**
 * The app under Robolectric, against the stand-in server (TestMainApp starts it): boots the
 * manifest's launcher activity, follows the screens the app starts and waits as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected MainApp app;

    @Before
    public void getApp() {
        // Robolectric builds a new application for every test, so this is read again before each
        // one.
        app = (MainApp) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, advancing its clock, until the condition holds (10 s of real time). */
    protected void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time. The main looper's clock moves 50 ms per round, so the
        // app's clock runs well ahead of real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // In PAUSED mode nothing posted to the main looper runs until it is idled. Advancing
            // the clock also fires delayed posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            // The condition is checked before the deadline, so a condition that turns true in the
            // last round still passes.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                // Background task threads run on real time, not the looper's clock. The sleep
                // gives them time to deliver.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // BooleanSupplier and the callers declare no checked exceptions, so the interrupt
                // is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app run for the given time of its own clock. */
    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Boots the launcher activity that the manifest names. */
    protected Activity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher", launch);
        return start(launch);
    }

    /** Builds and shows the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            // Only explicit intents work here: a null component throws, and the class must be
            // loadable in the test.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, resume and visible, as a shown
            // screen would be.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start the given activity and shows it. */
    protected <T extends Activity> T next(Class<T> expected) {
        final Intent[] found = new Intent[1];
        waitFor(expected.getSimpleName(), () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            // Started intents for other classes, or with no component, are drained and lost, so a
            // later next() cannot find them.
            while (i != null && (i.getComponent() == null || !expected.getName().equals(i.getComponent().getClassName()))) {
                i = shadowOf(app).getNextStartedActivity();
            }
            // A lambda cannot assign a local, so the found intent goes out through a one-slot
            // array.
            found[0] = i;
            return i != null;
        });
        return start(found[0]);
    }

    /** A user the stand-in holds, signed in through the login screen; returns the screen it leads to. */
    protected Activity signIn(String mobile, String password) {
        // The server holds the MD5 of the password, the same hash LoginTask is given in
        // userWithVehicle.
        StandinServer.addUser(mobile, mobile, MD5Utils.MD5(password), 1);
        LoginByAccountActivity login = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_account_et)).setText(mobile);
        ((TextView) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.agree).performClick();
        login.findViewById(R.id.login_bt).performClick();
        // The login screen finishes itself once the login is done.
        waitFor("the login", login::isFinishing);
        // Only the first started activity is taken, so nothing else may be started before the
        // screen the login leads to.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return start(next);
    }

    /** The last toast's text, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text the view and its children show. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped along with all its children, even visible ones.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Each non-empty text ends with a newline, which the tests match, as in "14\n1\n".
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }

    protected int uId, uvId;
    protected MainFragmentActivity main;

    /** The user database outlives a test: each starts and ends signed out. */
    @Before
    @After
    public void signedOut() throws InterruptedException {
        // Tasks are waited for before signing out, so a late result cannot write into the next
        // test's signed-out state.
        tasksFinished();
        UserControler.loginOrLogout(null);
    }

    /** Waits (5 s at most) for the tasks a test left running, so that their results don't reach the next test. */
    private static void tasksFinished() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                // A frame counts when its class name starts with BaseAsyncTask's, which also
                // matches that class's nested classes.
                if (frame.getClassName().startsWith(BaseAsyncTask.class.getName())) {
                    // All threads share one 5 s deadline. join(0) would wait forever, so past the
                    // deadline each thread gets 1 ms.
                    thread.join(Math.max(1, end - System.currentTimeMillis()));
                    break;
                }
            }
        }
    }

    /** Each test has new app folders, but the fileProvider keeps the roots it read first. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reaches the support library's private static cache by its field name. A renamed field
        // throws NoSuchFieldException here.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A user the stand-in holds, signed in on this phone with one vehicle added. */
    protected void userWithVehicle(String mobile) {
        // The same "pw" hash goes to the server and to LoginTask, so the login succeeds.
        StandinServer.addUser(mobile, mobile, MD5Utils.MD5("pw"), 1);
        assertEquals(TaskResult.SUCCEED, run(new LoginTask(mobile, MD5Utils.MD5("pw"))));
        USER_VEHICLE vehicle = new USER_VEHICLE();
        // The user id exists only after the login above.
        vehicle.setU_ID(UserControler.getUserId());
        vehicle.setDVN_ID(201);
        assertEquals(TaskResult.SUCCEED, run(new VehicleUploadTask(vehicle)));
        uId = UserControler.getUserId();
        // result holds the object of the last run(), so it must be read right after the vehicle
        // upload.
        uvId = ((USER_VEHICLE) result).getUV_ID();
    }

    /** Taps a view of the shown screen and opens the activity it starts. */
    protected <T extends Activity> T tap(Activity screen, int id, Class<T> opens) {
        // Clears earlier starts, so next() cannot take a stale intent for the same class.
        shadowOf(app).clearNextStartedActivities();
        screen.findViewById(id).performClick();
        return next(opens);
    }

    /**
     * Overwritten by every run(). It holds only the latest task's result object.
     */
    protected Object result;

    protected TaskResult run(AbsWebTask<?> task) {
        final TaskResult[] done = new TaskResult[1];
        task.start(new AbsWebTask.WebTaskCallback() {
            @Override
            public void onTaskStart(AbsWebTask<?> t) {
            }

            @Override
            public void onTaskResult(AbsWebTask<?> t, TaskResult r, Object obj) {
                // result is set before done[0], so it is in place when waitFor sees the task as
                // done.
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
            // Intents with another fragment_name are drained and lost. The lambda returns true as
            // soon as a match is kept.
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
        // Matches the whole text exactly, depth first. Unlike collect, hidden views are searched
        // too.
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
        // If several dialogs match, the last one in the shown list is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) found = (T) d;
        return found;
    }

    /** The text a view of the screen shows. */
    protected static String text(Activity screen, int id) {
        // Throws if the id is not on the screen or is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** WeChat on the phone: the package the SDK looks for, with its signing certificate and API level. */
    protected void installWeChat() throws Exception {
        installWeChat(Build.SDK_INT);
    }

    protected void installWeChat(int apiLevel) throws Exception {
        // The SDK's own expected signature is read through reflection, so the installed package
        // passes its signature check. This depends on that private class and field name.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WECHAT;
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = WECHAT;
        weChat.applicationInfo.metaData = new Bundle();
        // The SDK reads WeChat's supported API level from this meta-data key. The overload lets a
        // test install an older level.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", apiLevel);
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** The request the app last sent to WeChat. */
    protected Bundle sentToWeChat() {
        final Intent[] found = new Intent[1];
        waitFor("a request to WeChat", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            // Intents to any other package are drained and lost while waiting.
            if (i != null && i.getComponent() != null && WECHAT.equals(i.getComponent().getPackageName())) found[0] = i;
            return found[0] != null;
        });
        return found[0].getExtras();
    }

    protected static final String WECHAT = "com.tencent.mm";
}
