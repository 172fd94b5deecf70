package com.prirevan.gooddrivernew.ui.fragment.usecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.prirevan.gooddrivernew.AppTestBase;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.VehicleInformationFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The car tab as a returning user reaches it: the app starts, the main screen opens on its default
 * tab, the car dashboard. Keeps the main screen's controller so a test can come back to it.
 */
public abstract class CarTestBase extends AppTestBase {
    /**
     * Kept so backToMain can drive the same main screen through its lifecycle again.
     */
    protected ActivityController<MainFragmentActivity> mainScreen;

    /** From the app's start to the car tab (the main screen's default tab). */
    protected MainFragmentActivity openCarTab() {
        startApp();
        // A returning user's start still passes through the login screen before the main screen.
        next(LoginByAccountActivity.class);
        // Built from the intent the app really started, so the main screen gets the same extras.
        mainScreen = Robolectric.buildActivity(MainFragmentActivity.class, started(MainFragmentActivity.class)).setup();
        main = mainScreen.get();
        // The car tab's views appear only once its fragment is attached, after the main screen's
        // setup.
        waitFor("the car tab", () -> main.findViewById(R.id.carfragment_car_sl) != null);
        return main;
    }

    /** Lets the car tab's refresh end, so none of its tasks reaches into the next test. */
    @After
    public void letTheCarTabSettle() {
        // main is null, or refresh_fl absent, when a test never reached the car tab. The wait then
        // has nothing to watch.
        if (main != null && main.findViewById(R.id.refresh_fl) != null)
            waitFor("the car tab's refresh", () -> main.findViewById(R.id.refresh_fl).getVisibility() != View.VISIBLE);
        // Extra idle time for tasks still running after the refresh hides.
        idle(500);
    }

    /** Back on the main screen after the screens above it closed. */
    protected void backToMain() {
        // Stop, restart, then resume, as Android does when the screens above close. This lets the
        // main screen's onRestart and onResume run again.
        mainScreen.pause().stop().restart().start().resume();
        idle(100);
    }

    /** The vehicle's page, opened from the "me" tab's list of vehicles. */
    protected Activity openVehicle(String series) {
        main.findViewById(R.id.layout_main_tab_myselft_fl).performClick();
        return pick(main, R.id.car_list_lv, series, VehicleInformationFragment.class);
    }

    /** Waits for the app to start the given activity; returns its intent. */
    protected Intent started(Class<? extends Activity> cls) {
        // A one-slot array, because the lambda can only capture effectively final locals.
        final Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            // Each call pops a start. Starts of other activities are read and dropped while
            // waiting.
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the list row showing the text and opens the fragment screen it starts. */
    protected Activity pick(Activity screen, int listId, String text, Class<?> opens) {
        // Earlier starts are dropped, so opened() sees the one this row tap starts.
        shadowOf(app).clearNextStartedActivities();
        tapRow(screen, listId, text);
        return opened(opens);
    }

    /** Waits for a list row showing the text and taps it. */
    protected void tapRow(Activity screen, int listId, String text) {
        waitFor(text + " in the list", () -> {
            ListView list = screen.findViewById(listId);
            if (list == null) return false;
            // Only rows laid out as children are searched. A row scrolled out of view never
            // matches.
            for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return true;
            return false;
        });
        ListView list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text)) {
                // The adapter position is the first visible position plus the child index.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
                return;
            }
    }

    /** Waits for a dialog showing the text and taps it (a dialog's button). */
    protected void tapInDialog(String text) {
        // The latest dialog must be showing and hold the text. An older dialog with the same text
        // doesn't count.
        waitFor("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapText(dialog.getWindow().getDecorView(), text);
        idle(100);
    }
}
