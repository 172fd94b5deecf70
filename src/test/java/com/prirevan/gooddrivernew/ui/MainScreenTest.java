/*
 * Exercises MainFragmentActivity for the signed-in user that SignedInTestBase provides. The tests
 * cover tab switching, judged by the fragment in main_fragment_fl, and the MillTextView_ dial's
 * pointer animation. They also cover the push account binding seen in the AliPush log, the stats
 * upload that StandinServer receives after a pause and resume, the update offer with its ignore
 * choice, and the redirect to the login form. Most tests start from mainScreen() and wait on
 * background work with idle or waitFor rather than asserting at once.
 */
package com.prirevan.gooddrivernew.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.sqlite.addstat.AddStatUtils;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.prirevan.gooddrivernew.ui.activity.view.MillTextView_;
import com.prirevan.gooddrivernew.ui.fragment.MyselftFragment;
import com.prirevan.gooddrivernew.ui.fragment.profit.ProfitFragment;
import com.prirevan.gooddrivernew.ui.fragment.usecar.CarFragment_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import standin.server.StandinServer;

/** The main screen: its tabs, the push account, the update check and the stats upload. */
public class MainScreenTest extends SignedInTestBase {

    /**
     * The fragment now in the main container; its class tells which tab is showing.
     */
    private static Fragment shown(MainFragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_fl);
    }

    @Test
    public void opensOnTheCarTabAndSwitchesTabs() {
        MainFragmentActivity main = mainScreen();
        View profit = main.findViewById(R.id.layout_main_tab_profit_fl);
        View car = main.findViewById(R.id.layout_main_tab_car_fl);
        View me = main.findViewById(R.id.layout_main_tab_myselft_fl);
        assertTrue(shown(main) instanceof CarFragment_);
        assertTrue(car.isSelected());

        profit.performClick();
        // Runs 500 ms of queued work so the fragment switch is done before the checks.
        idle(500);
        assertTrue(shown(main) instanceof ProfitFragment);
        assertTrue(profit.isSelected() && !car.isSelected());

        me.performClick();
        idle(500);
        assertTrue(shown(main) instanceof MyselftFragment);
        // The user's name and the vehicle model must appear somewhere in the page's joined text,
        // which is also passed as the failure message.
        String page = texts(shown(main).getView());
        assertTrue(page, page.contains(UserControler.getUser().getName()));
        assertTrue(page, page.contains("朗逸"));
    }

    @Test
    public void turnsTheMileageDialToItsValue() throws Exception {
        MillTextView_ dial = mainScreen().findViewById(R.id.profit_milltext_tv);
        // 15 of 10..110 is 5% of the arc: -81 degrees; set twice, one thread turns the pointer
        dial.setSection(10, 110, 15);
        dial.setSection(10, 110, 15);
        // A short real sleep lets the animation thread start before live threads are counted.
        Thread.sleep(50);
        // Counts the live threads that have MillTextView_.run on their stack.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(f -> f.getClassName().equals(MillTextView_.class.getName()) && f.getMethodName().equals("run"))).count());
        // The private start field is read by reflection; once it is false the pointer has stopped
        // and the rorate field holds its final angle.
        waitFor("the pointer to stop", () -> !(Boolean) ReflectionHelpers.getField(dial, "start"));
        // Zero tolerance: the end angle must be exactly -81, not just near it.
        assertEquals(-81f, (Float) ReflectionHelpers.getField(dial, "rorate"), 0f);

        // made in code, it draws the same pictures
        MillTextView_ inCode = new MillTextView_(app);
        // A view made in code gets no layout pass, so it is laid out at 400 by 400 by hand and
        // drawn into an off-screen bitmap; the step passes if drawing does not throw.
        inCode.layout(0, 0, 400, 400);
        inCode.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void bindsThePushAccountOfTheUser() {
        mainScreen();
        // The expected log line is built from the user id with a DC_ prefix, e.g. user 12 gives
        // "bindAccount DC_12 succeed".
        String bound = "bindAccount DC_" + UserControler.getUserId() + " succeed";
        assertTrue(ShadowLog.getLogsForTag("AliPush").stream().anyMatch(l -> l.msg.startsWith(bound)));
    }

    @Test
    public void uploadsTheStatsRecordedOnThisPhone() {
        mainScreen();
        int uId = UserControler.getUserId();
        // Records one stat locally for the shown vehicle; the count of one proves it was stored
        // before any upload.
        AddStatUtils.addSingleStat(AddStatUtils.MYPROFIT, VehicleControler.getShowVehicle());
        assertEquals(1, AddStatUtils.getLocalStats(uId).size());

        // the upload runs when the screen comes back, then every minute
        mainController.pause().resume();
        // The upload is seen on the server side as an AddStat record carrying this user's U_ID.
        waitFor("the upload", () -> StandinServer.records("AddStat").stream().anyMatch(r -> r.optInt("U_ID") == uId));
        // Once the upload is done, getLocalStats returns null for this user rather than an empty
        // list.
        waitFor("the stats marked sent", () -> AddStatUtils.getLocalStats(uId) == null);
    }

    @Test
    public void offersANewerVersionOnceUnlessIgnored() throws Exception {
        // the installed app is older than the version the stand-in publishes (1)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;

        mainScreen();
        // The version check runs in the background, so the dialog is waited for and recognised by
        // its text.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_message_left_tv).performClick(); // 忽略此版本
        // Clearing the recorded dialogs lets the null check below see only dialogs from the second
        // launch.
        ShadowDialog.reset();

        // A second launch of the main screen acts as the app's next start; 3000 ms of queued work
        // gives the update check time to run again.
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        idle(3000);
        assertNull("an ignored version is not offered again", ShadowDialog.getLatestDialog());
    }

    @Test
    public void sendsASignedOutUserToTheLoginForm() {
        // Builds the activity directly instead of through mainScreen(). It must finish at once and
        // start the login form.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(LoginByAccountActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
