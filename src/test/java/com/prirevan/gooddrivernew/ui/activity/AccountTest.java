/*
 * Drives the account screens from the app's launch. loginForm() starts the app and returns the
 * LoginByAccountActivity it opens; each test then types into fields, taps views and checks toasts,
 * dialogs and the next started screen. StandinServer holds the users added with addUser and the
 * SMS codes it sends. Because replies arrive off the main thread, the tests wait for them with
 * waitFor. Each test runs signed out, and newMobile() gives a fresh mobile each call.
 */
package com.prirevan.gooddrivernew.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.TextView;

import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddrivernew.AppTestBase;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.ui.activity.setting.ShowFragment;
import com.prirevan.gooddrivernew.ui.activity.vehicle.VehicleBrandActivity;
import com.prirevan.gooddrivernew.ui.fragment.CommonTextShowFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;

/** Register, log in by password and by SMS code, read the terms: from the app's start. */
public class AccountTest extends AppTestBase {
    /**
     * Counter added to the time part of newMobile, so two calls within the same 10 ms still
     * differ.
     */
    private static int sMobiles = 0;

    /** A mobile the stand-in has not seen. */
    static String newMobile() {
        // Takes the time in 10 ms units, adds the incremented counter and keeps the last eight
        // digits, zero-padded after 139, for eleven digits in all; e.g. a time part ending
        // 12345678 with counter 1 gives 13912345679.
        return String.format("139%08d", (System.currentTimeMillis() / 10 + ++sMobiles) % 100000000);
    }

    @Before
    public void signedOut() {
        UserControler.loginOrLogout(null); // the user database outlives a test
    }

    LoginByAccountActivity loginForm() {
        // Every test here enters through this method: it launches the app and takes the login form
        // the app opens next.
        startApp();
        return next(LoginByAccountActivity.class);
    }

    /**
     * Sets the text directly, skipping key filtering; typeKeys goes through key events instead.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The intent of the next screen the app starts (a screen of another part is not shown). */
    Intent started(Class<?> expected) {
        // A one-slot array lets the lambda hand back the intent it finds, since a lambda cannot
        // assign a local variable.
        final Intent[] found = new Intent[1];
        waitFor(expected.getSimpleName(), () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            // Drains started intents until one names the expected class. Intents for other screens
            // are consumed here and are not seen by later calls.
            while (i != null && !expected.getName().equals(i.getComponent().getClassName()))
                i = shadowOf(app).getNextStartedActivity();
            // Stores the candidate even when it is null, and returns true only once a match is
            // stored, so the wait keeps polling.
            return (found[0] = i) != null;
        });
        return found[0];
    }

    static String dialogText() {
        // Text of the latest dialog's whole view tree; getLatestDialog is null when no dialog was
        // shown, and this line then throws.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void registersANewMobileWithTheCodeTheServerSent() {
        loginForm().findViewById(R.id.register_tv).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        String mobile = newMobile();
        type(register, R.id.login_account_et, mobile);
        register.findViewById(R.id.login_check_code_tv).performClick();
        // StandinServer.smsCode stays null until the app's request reaches the server, so the code
        // is polled for before it is typed.
        waitFor("the SMS", () -> StandinServer.smsCode(mobile, 1) != null);
        type(register, R.id.login_code_et, StandinServer.smsCode(mobile, 1));
        // The terms box is ticked before submitting; without it the form shows a dialog instead,
        // as loginFormGivesTheCodesMessages checks.
        register.findViewById(R.id.agree).performClick();
        register.findViewById(R.id.register_bt).performClick();

        started(VehicleBrandActivity.class); // a new user has no vehicle: the first-run "add vehicle"
        // The register screen finishes itself once the new user is signed in.
        assertTrue(register.isFinishing());
        assertEquals(mobile, UserControler.getUser().getU_MOBILE());
    }

    /** Types text key by key, as a keyboard does: the field's input type filters the keys. */
    static void typeKeys(Activity a, int id, String text) {
        TextView field = a.findViewById(id);
        // Focus comes first so that the field handles the key events.
        field.requestFocus();
        // The virtual keyboard map gives down and up events for each character; each event goes to
        // the field itself.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()))
            field.dispatchKeyEvent(key);
    }

    @Test
    public void logsInByPasswordWithAnAccountName() {
        String mobile = newMobile();
        // The account name reuses the mobile's last four digits, e.g. mobile 13912345679 gives a
        // name ending in 5679, so it is as fresh as the mobile.
        String account = "wanglei_" + mobile.substring(7);
        // StandinServer keeps the password as its MD5 hash; the form is then given the plain
        // password.
        StandinServer.addUser(account, mobile, MD5Utils.MD5("secret1"), 1);
        LoginByAccountActivity login = loginForm();
        typeKeys(login, R.id.login_account_et, account);
        // Key-by-key typing must keep every character, including the underscore.
        assertEquals(account, ((TextView) login.findViewById(R.id.login_account_et)).getText().toString());
        type(login, R.id.login_password_et, "secret1");
        login.findViewById(R.id.agree).performClick();
        login.findViewById(R.id.login_bt).performClick();

        started(VehicleBrandActivity.class);
        assertEquals(mobile, UserControler.getUser().getU_MOBILE());
    }

    @Test
    public void logsInBySmsCode() {
        String mobile = newMobile();
        // Here the account name and the mobile are the same value.
        StandinServer.addUser(mobile, mobile, MD5Utils.MD5("secret1"), 1);
        loginForm().findViewById(R.id.login_mobile_tv).performClick();
        LoginByMobileActivity login = next(LoginByMobileActivity.class);
        type(login, R.id.login_account_et, mobile);
        login.findViewById(R.id.login_check_code_tv).performClick();
        waitFor("the SMS", () -> StandinServer.smsCode(mobile, 4) != null);
        type(login, R.id.login_code_et, StandinServer.smsCode(mobile, 4));
        login.findViewById(R.id.agree).performClick();
        login.findViewById(R.id.login_mobile_bt).performClick();

        started(VehicleBrandActivity.class);
        assertEquals(mobile, UserControler.getUser().getU_MOBILE());
    }

    @Test
    public void readsTheTermsAndThePrivacyPolicy() {
        LoginByAccountActivity login = loginForm();
        login.findViewById(R.id.login_user_rule_tv).performClick();
        Activity terms = next(SettingCommonActivity.class);
        String shown = texts(terms.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("使用条款\n使用条款"));  // the title, then the text from assets

        login.findViewById(R.id.login_privacy_tv).performClick();
        shown = texts(next(SettingCommonActivity.class).getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("隐私政策\n"));
        assertTrue(shown, shown.length() > 100);

        // a type it has no text for closes the page
        Intent other = new Intent(app, SettingCommonActivity.class)
                .putExtra("fragment_name", "com.prirevan.gooddrivernew.ui.fragment.CommonTextShowFragment")
                .putExtra("show_text_type", 5);
        // The page is built from this intent, and it must already be finishing right after it
        // starts.
        assertTrue(start(other).isFinishing());

        // started again with another page, the page reads the new intent's extras
        ActivityController<SettingCommonActivity> page = Robolectric.buildActivity(SettingCommonActivity.class,
                new Intent(app, SettingCommonActivity.class).putExtra("fragment_name", CommonTextShowFragment.class.getName())
                        .putExtra("show_text_type", 6)).setup();
        // newIntent hands a second intent to the running page, now naming ShowFragment with a
        // layout and a title. The title heading the text below shows that the page used the new
        // extras and not the first ones.
        page.newIntent(new Intent(app, SettingCommonActivity.class).putExtra("fragment_name", ShowFragment.class.getName())
                .putExtra("_layout_id_", R.layout.fragment_device_bind_help).putExtra("_title_", "绑定帮助"));
        idle(100);
        shown = texts(page.get().getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("绑定帮助\n"));
    }

    @Test
    public void loginFormGivesTheCodesMessages() {
        LoginByAccountActivity login = loginForm();
        login.findViewById(R.id.login_bt).performClick();
        // Without the terms ticked, the login button answers with a dialog, not a toast.
        assertTrue(dialogText().contains("请查阅并勾选同意下方的使用条款和隐私政策"));

        login.findViewById(R.id.agree).performClick();
        login.findViewById(R.id.login_bt).performClick();
        // Once the terms are ticked, the fields are checked in order, account before password,
        // each with its own toast.
        assertEquals("请输入账号", toast());
        type(login, R.id.login_account_et, "13900000000");
        login.findViewById(R.id.login_bt).performClick();
        assertEquals("请输入密码", toast());

        String mobile = newMobile();
        StandinServer.addUser(mobile, mobile, MD5Utils.MD5("secret1"), 1);
        type(login, R.id.login_account_et, mobile);
        type(login, R.id.login_password_et, "secret2");
        login.findViewById(R.id.login_bt).performClick();
        // The toast is matched by its ending. String.valueOf turns a missing toast into "null", so
        // endsWith does not throw while the reply is pending.
        waitFor("the server's answer", () -> String.valueOf(toast()).endsWith("账号或密码错误"));
        // A failed login leaves the form open and nobody signed in.
        assertFalse(login.isFinishing());
        assertEquals(null, UserControler.getUser());
    }

    @Test
    public void registerFormChecksTheMobileAndTheCode() {
        loginForm().findViewById(R.id.register_tv).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        register.findViewById(R.id.agree).performClick();
        type(register, R.id.login_code_et, "1234");
        register.findViewById(R.id.register_bt).performClick();
        // The mobile is checked before the code: an empty field gives one message, while both 2345
        // and 1234 are rejected as wrong mobiles.
        assertEquals("请输入手机号码", toast());
        type(register, R.id.login_account_et, "2345");
        register.findViewById(R.id.register_bt).performClick();
        assertEquals("请输入正确的手机号码", toast());
        type(register, R.id.login_account_et, "1234");
        register.findViewById(R.id.register_bt).performClick();
        assertEquals("请输入正确的手机号码", toast());

        String mobile = newMobile();
        type(register, R.id.login_account_et, mobile);
        type(register, R.id.login_code_et, "123");
        register.findViewById(R.id.register_bt).performClick();
        // A three-digit code is refused by the form before any request.
        assertEquals("请输入4位验证码", toast());
        type(register, R.id.login_code_et, "0000"); // no code was sent to this mobile
        register.findViewById(R.id.register_bt).performClick();
        waitFor("the server's answer", () -> String.valueOf(toast()).endsWith("验证码错误"));
        assertEquals(null, UserControler.getUser());
    }

    @Test
    public void codeButtonWaitsAMinuteAfterASentCodeAndNotAfterARefusal() {
        loginForm().findViewById(R.id.login_mobile_tv).performClick();
        LoginByMobileActivity login = next(LoginByMobileActivity.class);
        TextView code = login.findViewById(R.id.login_check_code_tv);
        // The code button starts disabled while the mobile field is empty.
        assertFalse("no mobile, no code", code.isEnabled());

        type(login, R.id.login_account_et, newMobile()); // nobody has registered it
        code.performClick();
        waitFor("the refusal", () -> String.valueOf(toast()).endsWith("该手机号未注册"));
        // A refused request leaves the button enabled, so the user can ask again.
        assertTrue(code.isEnabled());

        String mobile = newMobile();
        StandinServer.addUser(mobile, mobile, MD5Utils.MD5("secret1"), 1);
        type(login, R.id.login_account_et, mobile);
        code.performClick();
        // A sent code starts a countdown from 60, shown on the disabled button.
        waitFor("the code", () -> "已获取(60)".equals(code.getText().toString()));
        assertFalse(code.isEnabled());
        // After 30.5 s of looper time the label reads 30. After 32 s more, 62.5 s in all, the full
        // minute has passed and the label and the button are restored.
        idle(30500);
        assertEquals("已获取(30)", code.getText().toString());
        idle(32000);
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());
    }
}
