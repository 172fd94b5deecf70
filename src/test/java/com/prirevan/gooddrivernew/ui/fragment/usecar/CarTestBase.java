package com.prirevan.gooddrivernew.ui.fragment.usecar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.prirevan.gooddrivernew.ui.fragment.profit.EarningsTestBase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The car tab as a returning user reaches it: the app starts, the main screen opens on its default
 * tab, the car dashboard. Keeps the main screen's controller so a test can come back to it.
 */
public abstract class CarTestBase extends EarningsTestBase {
    protected ActivityController<MainFragmentActivity> mainScreen;

    /** From the app's start to the car tab (the main screen's default tab). */
    protected MainFragmentActivity openCarTab() {
        startApp();
        next(LoginByAccountActivity.class);
        mainScreen = Robolectric.buildActivity(MainFragmentActivity.class, started(MainFragmentActivity.class)).setup();
        main = mainScreen.get();
        waitFor("the car tab", () -> main.findViewById(R.id.carfragment_car_sl) != null);
        return main;
    }

    /** Back on the main screen after the screens above it closed. */
    protected void backToMain() {
        mainScreen.pause().stop().restart().start().resume();
        idle(100);
    }

    /** Waits for the app to start the given activity; returns its intent. */
    protected Intent started(Class<? extends Activity> cls) {
        final Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName(), () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the list row showing the text and opens the fragment screen it starts. */
    protected Activity pick(Activity screen, int listId, String text, Class<?> opens) {
        ListView list = screen.findViewById(listId);
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        idle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                shadowOf(app).clearNextStartedActivities();
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
                return opened(opens);
            }
        }
        throw new AssertionError(text + " is not in the list: " + texts(list));
    }

    /** Waits for a dialog showing the text and taps it (a dialog's button). */
    protected void tapInDialog(String text) {
        waitFor("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapText(dialog.getWindow().getDecorView(), text);
        idle(100);
    }
}
