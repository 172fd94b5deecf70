/*
 * Walks one signed-in user through the settings screen of the "me" tab. It checks for a new
 * version and gets the "already the newest" toast. It opens the terms and the privacy pages and
 * logs out through the confirm dialog. It then follows the app's restart to the login form and
 * signs back in to the same account. The steps share one main screen and one user, so their order
 * matters: logout must come before the intent is handed to the main screen.
 */
package com.prirevan.gooddrivernew.ui.fragment.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.SignedInTestBase;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.prirevan.gooddrivernew.ui.activity.SettingCommonActivity;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Settings from the "me" tab: version check, terms, log out, and log in again. */
public class SettingMainFragmentNewTest extends SignedInTestBase {

    @Test
    public void checksTheVersionShowsTheTermsAndLogsOut() {
        // the installed app is as new as anything the stand-in publishes
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1000;
        MainFragmentActivity main = mainScreen();
        int uId = UserControler.getUserId();
        main.findViewById(R.id.layout_main_tab_myselft_fl).performClick();
        idle(500);
        main.findViewById(R.id.user_setting_fl).performClick();
        Activity settings = next(VehicleCommonActivity.class);
        // The version label is read from the installed package, so it must start with V1.0 even
        // though the versionCode was raised to 1000 above.
        assertTrue(((TextView) settings.findViewById(R.id.user_version_tv)).getText().toString().startsWith("V1.0"));

        settings.findViewById(R.id.user_version_fl).performClick();
        waitFor("the version check", () -> "当前版本已经是最新版本".equals(toast()));
        settings.findViewById(R.id.user_service_fl).performClick();
        // Each page opens in its own SettingCommonActivity, and the first line of its visible text
        // is the page title.
        assertTrue(texts(next(SettingCommonActivity.class).getWindow().getDecorView()).startsWith("使用条款\n"));
        settings.findViewById(R.id.user_privacy_fl).performClick();
        assertTrue(texts(next(SettingCommonActivity.class).getWindow().getDecorView()).startsWith("隐私政策\n"));

        settings.findViewById(R.id.setting_main_logout_btn).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定退出当前账号？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_message_left_tv).performClick(); // 确定
        assertNull(UserControler.getUser());
        assertTrue(settings.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("AliPush").stream().anyMatch(l -> l.msg.startsWith("unbindAccount")));

        // the main screen (one a task) takes the intent and sends the user to the login form
        Intent toMain = shadowOf(app).getNextStartedActivity();
        // Other activities may have been started on the way, so this skips queued intents until it
        // finds the one for the main screen. If the queue runs out first, getNextStartedActivity
        // gives null and the test fails with a NullPointerException.
        while (!MainFragmentActivity.class.getName().equals(toMain.getComponent().getClassName()))
            toMain = shadowOf(app).getNextStartedActivity();
        // Robolectric does not route an intent to an activity that is already running, so the test
        // hands it to the main screen's controller itself.
        mainController.newIntent(toMain);
        assertTrue(main.isFinishing());
        LoginByAccountActivity login = next(LoginByAccountActivity.class);

        ((TextView) login.findViewById(R.id.login_account_et)).setText(mobile);
        ((TextView) login.findViewById(R.id.login_password_et)).setText("secret1");
        // The agreement box must be ticked before the login button will sign in.
        login.findViewById(R.id.agree).performClick();
        login.findViewById(R.id.login_bt).performClick();
        next(MainFragmentActivity.class);
        // The same user id as before logout shows that the account was signed back in, not a new
        // one made.
        assertEquals(uId, UserControler.getUserId());
    }
}
