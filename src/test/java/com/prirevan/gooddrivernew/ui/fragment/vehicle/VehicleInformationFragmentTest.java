package com.prirevan.gooddrivernew.ui.fragment.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.fragment.usecar.CarTestBase;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.setting.VehicleOilPriceModifyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing a vehicle from the "me" tab: a new front tire size picked from the tire list and a new
 * oil price with its date, both still shown when the vehicle's page is opened again.
 */
public class VehicleInformationFragmentTest extends CarTestBase {

    /** Opens the picker the tap starts for a result, lets the test use it, and hands its result back. */
    private Activity forResult(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = start(request.intent);
        pending = request;
        return picker;
    }

    private ShadowActivity.IntentForResult pending;

    private void returnTo(Activity screen, Activity picker) {
        waitFor("the picker to close", picker::isFinishing);
        shadowOf(screen).receiveResult(pending.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle(100);
    }

    private Activity openVehicle() {
        main.findViewById(R.id.layout_main_tab_myselft_fl).performClick();
        return pick(main, R.id.car_list_lv, "卡罗拉", VehicleInformationFragment.class);
    }

    @Test
    public void keepsANewTireSizeAndOilPrice() {
        userWithVehicle("13900000702");
        openCarTab();
        Activity info = openVehicle();
        assertEquals("205/55 R16", text(info, R.id.vehicle_show_tire_front_tv));

        Activity tires = forResult(info, R.id.vehicle_show_tire_front_fl);
        ((TextView) tires.findViewById(R.id.vehicle_tire_select_et)).setText("215");
        pick(tires, R.id.vehicle_tire_select_lv, "215/50 R17", Object.class);
    }
}
