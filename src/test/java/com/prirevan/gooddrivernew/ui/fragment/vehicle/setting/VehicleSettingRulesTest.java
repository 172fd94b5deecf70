/*
 * Checks the limits that the speed-adjust and power settings screens put on typed values. Values
 * outside a limit leave the screen open with a toast, and an allowed value is uploaded and closes
 * the screen. Each test saves through the shared save helper and then reads the stored value back
 * from the vehicle's data.
 */
package com.prirevan.gooddrivernew.ui.fragment.vehicle.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.controler.VehicleDataControler;
import com.prirevan.gooddrivernew.ui.fragment.usecar.CarTestBase;

import org.junit.Test;

/** The limits the speed and power settings put on what the user types. */
public class VehicleSettingRulesTest extends CarTestBase {

    /**
     * Types a value into one field and taps the top-right save. It then idles so that the toast or
     * the upload can start.
     */
    private void save(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
        screen.findViewById(R.id.common_top_right_tv).performClick();
        idle(100);
    }

    @Test
    public void speedAdjustStaysWithinTenKilometresAnHour() {
        userWithVehicle("13900000711");
        openCarTab();
        Activity speed = tapFragment(openVehicle("卡罗拉"), R.id.vehicle_show_speed_fl, VehicleSpeedAdjustFragment.class);
        // 11 and -11 fail while -10 passes, so both bounds of ±10 km/h are inclusive.
        save(speed, R.id.vehicle_speed_adjust_et, "11");
        assertEquals("速度校正值必须小于或等于10km/h", toast());
        save(speed, R.id.vehicle_speed_adjust_et, "-11");
        assertEquals("速度校正值必须大于或等于-10km/h", toast());
        // A rejected value leaves the screen open, so the next save runs on the same screen.
        assertFalse(speed.isFinishing());
        save(speed, R.id.vehicle_speed_adjust_et, "-10");
        waitFor("the upload", speed::isFinishing);
        // The saved value reached the vehicle's stored settings, not only the field.
        assertEquals(-10, VehicleDataControler.getCommonJson(VehicleControler.getVehicleById(uvId)).getUV_SPEED_ADJUST());
    }

    @Test
    public void airResistanceLiesStrictlyBetweenZeroAndOne() {
        userWithVehicle("13900000712");
        openCarTab();
        Activity power = tapFragment(openVehicle("卡罗拉"), R.id.vehicle_show_power_fl, VehiclePowerParameterFragment.class);
        ((TextView) power.findViewById(R.id.vehicle_power_parameter_load_weight_et)).setText("300");
        ((TextView) power.findViewById(R.id.vehicle_power_parameter_windward_area_et)).setText("2.2");
        // The load weight and windward area are filled in first, so only the air resistance can
        // fail. A lone "." is not a number, and the toast names that field.
        save(power, R.id.vehicle_power_parameter_air_resistance_et, ".");
        assertEquals("空气阻力系数", toast());
        // 1 fails, so the upper bound is exclusive, and 0.3 inside the range is accepted.
        save(power, R.id.vehicle_power_parameter_air_resistance_et, "1");
        assertEquals("空气阻力系数只能在0-1之间", toast());
        save(power, R.id.vehicle_power_parameter_air_resistance_et, "0.3");
        waitFor("the upload", power::isFinishing);
        // The value is kept as a float, so it is compared within a tolerance.
        assertEquals(0.3f, VehicleDataControler.getCommonJson(VehicleControler.getVehicleById(uvId)).getUV_AIR_RESISTANCE(), 1e-6);
        assertTrue(power.isFinishing());
    }
}
