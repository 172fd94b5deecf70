package com.prirevan.gooddriver.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.fragment.usecar.CarTestBase;
import com.prirevan.gooddrivernew.ui.fragment.vehicle.VehicleInformationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The number input of the vehicle page: the tank volume opens prefilled, a new number is kept and
 * shown on the page.
 */
public class CommonIntegerInputDialogTest extends CarTestBase {

    @Test
    public void changesTheTankVolume() {
        userWithVehicle("13900000033");
        openCarTab();
        main.findViewById(R.id.layout_main_tab_myselft_fl).performClick();
        // Picks the row showing 卡罗拉, which opens the vehicle information screen.
        Activity info = pick(main, R.id.car_list_lv, "卡罗拉", VehicleInformationFragment.class);
        TextView volume = (TextView) info.findViewById(R.id.vehicle_show_oil_volume_tv);
        String before = volume.getText().toString();

        info.findViewById(R.id.vehicle_show_oil_volume_fl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonIntegerInputDialog && dialog.isShowing());
        assertEquals("请输入油箱容量", ((TextView) dialog.findViewById(R.id.dialog_common_input_title_tv)).getText().toString());
        EditText value = (EditText) dialog.findViewById(R.id.dialog_common_input_value_et);
        // The field holds only the number, and the page appends "L". "60" in the field matches
        // "60L" on the page.
        assertEquals(before, value.getText() + "L");

        value.setText("65");
        tapText(dialog.getWindow().getDecorView(), "确定");
        // Confirm closes the dialog at once. The page text changes later, so the test waits for
        // it.
        assertFalse(dialog.isShowing());
        waitFor("the new volume", () -> "65L".contentEquals(volume.getText()));
    }
}
