/*
 * Brings a fresh user to the main screen the way the app would. A new mobile number is registered
 * on StandinServer, the login form is filled and submitted, and a vehicle is uploaded in place of
 * the first-run vehicle screens. The login screen is then started again so that it forwards to
 * MainFragmentActivity. Subclasses call mainScreen() once per test and then use mobile and
 * mainController, which it fills.
 */
package com.prirevan.gooddrivernew.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.prirevan.gooddriver.task.web.extra.WebRequestListenerAdapter;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddrivernew.AppTestBase;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.web.VehicleUploadTask;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandinServer;

/** A user with one vehicle (DVN_ID 101 of the stand-in's dictionary) on the main screen. */
public abstract class SignedInTestBase extends AppTestBase {
    /**
     * A counter added to the clock so that calls within one run still get different numbers.
     */
    private static int sUsers = 0;
    protected String mobile;
    protected ActivityController<MainFragmentActivity> mainController;

    /** From the app's start: the login form, the first-run vehicle, then the main screen. */
    protected MainFragmentActivity mainScreen() {
        // The number is 137 followed by eight digits: the clock in tens of milliseconds plus the
        // counter, modulo 10^8.
        mobile = String.format("137%08d", (System.currentTimeMillis() / 10 + ++sUsers) % 100000000);
        StandinServer.addUser(mobile, mobile, MD5Utils.MD5("secret1"), 1);
        startApp();
        LoginByAccountActivity login = next(LoginByAccountActivity.class);
        ((TextView) login.findViewById(R.id.login_account_et)).setText(mobile);
        ((TextView) login.findViewById(R.id.login_password_et)).setText("secret1");
        // The agreement box is ticked before the login button is pressed.
        login.findViewById(R.id.agree).performClick();
        login.findViewById(R.id.login_bt).performClick();
        // Login is over once its screen is finishing.
        waitFor("the login", login::isFinishing);

        // the vehicle the first-run "add vehicle" screens would upload
        USER_VEHICLE vehicle = new USER_VEHICLE();
        vehicle.setU_ID(UserControler.getUserId());
        vehicle.setDVN_ID(101);
        // A one-element array lets the anonymous listener set a flag that the waitFor lambda
        // reads.
        final boolean[] done = new boolean[1];
        new VehicleUploadTask(vehicle).start(new WebRequestListenerAdapter() {
            @Override
            public void onSucceed(Object data) {
                done[0] = true;
            }
        });
        waitFor("the vehicle", () -> done[0]);
        // The user now holds exactly one vehicle, the one just uploaded.
        assertEquals(1, UserControler.getUser().getUSER_VEHICLEs().size());

        // as the add-vehicle screens do when done, the login screen again: now it opens the main screen
        start(new Intent(app, LoginByAccountActivity.class));
        // Any activity started earlier is skipped. The first started intent that targets
        // MainFragmentActivity is taken, or null if there is none.
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !MainFragmentActivity.class.getName().equals(next.getComponent().getClassName()))
            next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // The main screen is built from that forwarded intent and run through its setup lifecycle.
        mainController = Robolectric.buildActivity(MainFragmentActivity.class, next).setup();
        return mainController.get();
    }
}
