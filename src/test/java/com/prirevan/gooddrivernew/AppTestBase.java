package com.prirevan.gooddrivernew;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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
        app = (MainApp) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, advancing its clock, until the condition holds (10 s of real time). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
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
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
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
            while (i != null && (i.getComponent() == null || !expected.getName().equals(i.getComponent().getClassName()))) {
                i = shadowOf(app).getNextStartedActivity();
            }
            found[0] = i;
            return i != null;
        });
        return start(found[0]);
    }

    /** A user the stand-in holds, signed in through the login screen; returns the screen it leads to. */
    protected Activity signIn(String mobile, String password) {
        StandinServer.addUser(mobile, mobile, MD5Utils.MD5(password), 1);
        LoginByAccountActivity login = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_account_et)).setText(mobile);
        ((TextView) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.agree).performClick();
        login.findViewById(R.id.login_bt).performClick();
        waitFor("the login", login::isFinishing);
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
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}
