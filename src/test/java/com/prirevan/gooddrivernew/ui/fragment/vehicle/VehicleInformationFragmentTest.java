/*
 * Edits a vehicle from the car tab. A front tire size is picked from a filtered list, and an oil
 * price and its date are typed into a dialog and a date picker. The test then reopens the
 * vehicle's page to see that both values were kept. Each picker is opened for a result, and the
 * test carries that result back itself through picker and returnTo, which share the pending
 * request.
 */
package com.prirevan.gooddrivernew.ui.fragment.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.fragment.usecar.CarTestBase;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.setting.VehicleOilPriceModifyFragment;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.setting.VehicleTireSelectFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing a vehicle from the "me" tab: a new front tire size picked from the tire list and a new
 * oil price with its date, both still shown when the vehicle's page is opened again.
 */
public class VehicleInformationFragmentTest extends CarTestBase {

    /** Taps a row that opens a picker for a result; returns the picker's screen. */
    private Activity picker(Activity screen, int id) {
        // The tap makes the screen start the picker for a result, and Robolectric records that
        // request instead of opening it.
        screen.findViewById(id).performClick();
        request = shadowOf(screen).getNextStartedActivityForResult();
        // start brings up the recorded intent as a real activity, so the test can work on the
        // picker's views.
        return start(request.intent);
    }

    /**
     * Only the latest request is held, so each picker must be closed through returnTo before
     * picker opens the next one.
     */
    private ShadowActivity.IntentForResult request;

    /** The picker closed: its result goes back to the screen that opened it. */
    private void returnTo(Activity screen, Activity picker) {
        waitFor("the picker to close", picker::isFinishing);
        // Robolectric does not send a finished activity's result back by itself. receiveResult
        // passes the picker's code and data to the opener as if for this request intent.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Lets the opener handle the result and refresh its views.
        idle(100);
    }

    @Test
    public void keepsANewTireSizeAndOilPrice() {
        userWithVehicle("13900000702");
        openCarTab();
        Activity info = openVehicle("卡罗拉");

        Activity tires = picker(info, R.id.vehicle_show_tire_front_fl);
        // The fragment_name extra tells the common host screen which fragment to show, so it names
        // the picker that opened.
        assertEquals(VehicleTireSelectFragment.class.getName(), request.intent.getStringExtra("fragment_name"));
        ((TextView) tires.findViewById(R.id.vehicle_tire_select_et)).setText("215");
        // With 215 typed, the list is expected to offer this size as a row to tap.
        tapRow(tires, R.id.vehicle_tire_select_lv, "215/55R17");
        returnTo(info, tires);
        waitFor("the new tire size", () -> "215/55R17".equals(text(info, R.id.vehicle_show_tire_front_tv)));

        Activity price = picker(info, R.id.vehicle_show_oil_price_fl);
        assertEquals(VehicleOilPriceModifyFragment.class.getName(), request.intent.getStringExtra("fragment_name"));
        price.findViewById(R.id.vehicle_oil_price_modify_price_fl).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_input_value_et)).setText("7.35");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_input_sure_tv).performClick();
        price.findViewById(R.id.vehicle_oil_price_modify_time_fl).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so month 2 is March, and the screen shows
        // 2024-03-15.
        date.updateDate(2024, 2, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("2024-03-15", text(price, R.id.vehicle_oil_price_modify_time_tv));
        price.findViewById(R.id.common_top_right_tv).performClick();
        returnTo(info, price);
        // The toast appears once the price screen has saved and closed.
        assertEquals("修改油价成功!", toast());

        // Closing the vehicle page and opening it again makes the page load its values anew, so
        // the checks below test what was kept, not what was left on screen.
        info.finish();
        backToMain();
        Activity again = openVehicle("卡罗拉");
        // The fields are empty until the vehicle has loaded.
        waitFor("the vehicle", () -> text(again, R.id.vehicle_show_tire_front_tv).length() > 0);
        assertEquals("215/55R17", text(again, R.id.vehicle_show_tire_front_tv));
        assertEquals("7.35元/升", text(again, R.id.vehicle_show_oil_price_tv));
    }
}
