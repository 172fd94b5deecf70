/*
 * Drives the vehicle information page from the car tab. Tapping the tank volume row must open a
 * CommonIntegerInputDialog with the tank capacity title, prefilled, and with the soft keyboard
 * shown. Confirming 65 must close the dialog, hide the keyboard and in time show "65L" on the
 * page. The nested shadow replaces Robolectric's input method manager for this test only, so a
 * hide request without a window token does not count as hiding.
 */
package com.prirevan.gooddriver.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.fragment.usecar.CarTestBase;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.VehicleInformationFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * The number input of the vehicle page: the tank volume opens prefilled, a new number is kept and
 * shown on the page.
 */
public class CommonIntegerInputDialogTest extends CarTestBase {

    /** As on a phone, a request to hide the keyboard without a window token is ignored. */
    @Implements(InputMethodManager.class)
    public static class PhoneInputMethodManager extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
            // A null token returns false before the superclass is asked, so the keyboard stays
            // marked visible. The later check that the keyboard is hidden therefore passes only if
            // the dialog hides it with a real window token.
            return windowToken != null && super.hideSoftInputFromWindow(windowToken, flags, resultReceiver);
        }
    }

    @Test
    @Config(shadows = PhoneInputMethodManager.class)
    public void changesTheTankVolume() {
        userWithVehicle("13900000033");
        openCarTab();
        main.findViewById(R.id.layout_main_tab_myselft_fl).performClick();
        Activity info = pick(main, R.id.car_list_lv, "卡罗拉", VehicleInformationFragment.class);
        TextView volume = (TextView) info.findViewById(R.id.vehicle_show_oil_volume_tv);
        String before = volume.getText().toString();

        info.findViewById(R.id.vehicle_show_oil_volume_fl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonIntegerInputDialog && dialog.isShowing());
        assertEquals("请输入油箱容量", ((TextView) dialog.findViewById(R.id.dialog_common_input_title_tv)).getText().toString());
        EditText value = (EditText) dialog.findViewById(R.id.dialog_common_input_value_et);
        // The field holds the bare number: the page's text must equal the field's text plus "L",
        // e.g. a page showing 50L means the field holds 50.
        assertEquals(before, value.getText() + "L");
        // Runs 100 ms of queued work before the keyboard is checked.
        idle(100);
        ShadowInputMethodManager keyboard = shadowOf((InputMethodManager) info.getSystemService(Context.INPUT_METHOD_SERVICE));
        assertTrue(keyboard.isSoftInputVisible());

        value.setText("65");
        tapText(dialog.getWindow().getDecorView(), "确定");
        assertFalse(dialog.isShowing());
        idle(100);
        assertFalse(keyboard.isSoftInputVisible());
        // The page updates after the dialog closes, hence a wait rather than a direct assertion.
        // contentEquals compares the CharSequence without converting it.
        waitFor("the new volume", () -> "65L".contentEquals(volume.getText()));
    }
}
