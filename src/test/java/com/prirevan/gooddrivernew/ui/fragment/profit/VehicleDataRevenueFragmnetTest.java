/*
 * Checks the vehicle-data screens opened from the earnings home against data seeded on
 * StandinServer before each screen opens. Each test makes a user with a vehicle, seeds coins, a
 * trip, engine readings or tire readings, and opens the earnings home. It then waits for the
 * loaded values to appear and taps a card whose id picks which kind of data the
 * VehicleDataRevenueFragmnet screen shows. The checks read view texts and the rows the list
 * adapter builds.
 */
package com.prirevan.gooddrivernew.ui.fragment.profit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.task.web.DeviceBindTask;
import com.prirevan.gooddrivernew.ui.fragment.profit.detail.VehicleDataDetailActivity;

import org.junit.Test;

import java.util.Date;

import standin.server.StandinServer;

/** Revenue from vehicle data: the coins each kind of data earned, as the stand-in holds them. */
public class VehicleDataRevenueFragmnetTest extends EarningsTestBase {

    @Test
    public void listsTheCoinsOfOneKindOfData() {
        userWithVehicle("13900000161");
        // Kind 1 gets 4 coins a minute ago and 6 now, and kind 2 gets 9; the regular-data screen
        // must total kind 1 only, 4 + 6 = 10, and leave out the 9.
        StandinServer.grantCoins(uId, uvId, 1, 4, "常规数据被浏览", new Date(System.currentTimeMillis() - 60000));
        StandinServer.grantCoins(uId, uvId, 1, 6, "常规数据被浏览", new Date());
        StandinServer.grantCoins(uId, uvId, 2, 9, "性能数据被浏览", new Date());
        Activity home = openEarnings();
        // Waiting for the home card's total first means the coin data has reached the app before
        // the screen is opened.
        waitFor("the coins", () -> text(home, R.id.profit_changgui_value_tv).equals("10"));

        Activity data = tapFragment(home, R.id.profit_changgui_fg, VehicleDataRevenueFragmnet.class);
        assertEquals("车辆常规数据", text(data, R.id.vehicle_data_type_ty));
        assertEquals("10", text(data, R.id.vehicle_data_u_coin));
        ListView list = (ListView) data.findViewById(R.id.vehicle_data_listview);
        // getCount includes footer views, so they are subtracted to leave the data rows: two, one
        // for each kind-1 grant.
        waitFor("the coin list", () -> list.getCount() - list.getFooterViewsCount() == 2);
        // Rows run newest first, so the grant made now (+6) comes before the one a minute older
        // (+4).
        assertEquals("+6", coins(list.getAdapter().getView(0, null, list)));
        assertEquals("+4", coins(list.getAdapter().getView(1, null, list)));

        ((View) data.findViewById(R.id.head_right_tv).getParent()).performClick();
        // The click on the parent of head_right_tv must be what starts the detail activity that
        // next expects.
        next(VehicleDataDetailActivity.class);
    }

    @Test
    public void showsTheLastTiresAndTheLastTripsExtremes() {
        userWithVehicle("13900000162");
        // the car's tire box, bound on an earlier run, uploads a trip with its engine readings
        // (one per track point) and each tire twice
        run(new DeviceBindTask(VehicleControler.getVehicleById(uvId), "GD0000000002"));
        // The trip starts at 18:00 with three track points; the two later points lie 0.01 and
        // 0.005 degrees of latitude further on, about 1.11 km and 0.56 km.
        long trip = StandinServer.addTrip(uId, uvId, TimeUtils.string2Date("2024-05-16 18:00", "yyyy-MM-dd HH:mm"), 2, 0.3f,
                new double[][]{{39.915, 116.404}, {39.925, 116.404}, {39.930, 116.404}});
        // The engine arrays line up with the three track points: revs 800, 2600, 2100, water
        // temperatures 62, 85, 91, and throttle 16, 38, 22.
        StandinServer.addTripEngine(trip, new int[]{800, 2600, 2100}, new int[]{62, 85, 91}, new float[]{16, 38, 22});
        StandinServer.addTripTires(trip, TimeUtils.string2Date("2024-05-16 18:01", "yyyy-MM-dd HH:mm"), new float[]{33, 33, 33, 33}, new int[]{30, 31, 32, 33});
        // The tire screen must show this 18:02 set: 34℃ left front and 37℃ right back are its
        // first and last temperatures, not the 30 and 33 of the 18:01 set.
        StandinServer.addTripTires(trip, TimeUtils.string2Date("2024-05-16 18:02", "yyyy-MM-dd HH:mm"), new float[]{36, 36, 36, 36}, new int[]{34, 35, 36, 37});
        Activity home = openEarnings();
        // the car tab's refresh brings the tires to the phone
        waitFor("the car tab's refresh", () -> main.findViewById(R.id.refresh_fl).getVisibility() != View.VISIBLE);

        Activity tires = tapFragment(home, R.id.profit_tire_fg, VehicleDataRevenueFragmnet.class);
        assertEquals("轮胎数据", text(tires, R.id.vehicle_data_type_ty));
        assertEquals("2.5bar", text(tires, R.id.tir_left_front_bar_value_tv));
        assertEquals("34℃", text(tires, R.id.tir_left_front_temperature_value_tv));
        assertEquals("37℃", text(tires, R.id.tir_right_back_temperature_value_tv));

        // 66.7 km/h after a minute from standing, 33.4 km/h the next minute; idle at the start
        Activity data = tapFragment(home, R.id.profit_xingneng_fg, VehicleDataRevenueFragmnet.class);
        // The extremes come from the engine arrays: the maximum rev is 2600, and the water
        // temperature runs from a minimum of 62 to a maximum of 91.
        waitFor("the trip's extremes", () -> text(data, R.id.vehicle_data_maxi_rev).equals("2600r/min"));
        assertEquals("66.7km/h", text(data, R.id.vehicle_data_maxi_speed));
        assertEquals("91℃", text(data, R.id.vehicle_data_maxi_water_temperature));
        assertEquals("62℃", text(data, R.id.vehicle_data_mini_water_temperature));
        // 0.31 and -0.15 m/s²
        assertEquals("0.03g", text(data, R.id.vehicle_data_maxi_acceleration));
        // In g, 0.31 / 9.81 ≈ 0.032 shows as 0.03g; the slowdown from 66.7 to 33.4 km/h is -9.25
        // m/s over 60 s, -0.154 m/s², and -0.154 / 9.81 ≈ -0.016 shows as -0.02g.
        assertEquals("-0.02g", text(data, R.id.vehicle_data_mini_acceleration));
        // The throttle label shows 16.0%, the first and also the smallest of the three throttle
        // readings.
        assertEquals("16.0%", text(data, R.id.vehicle_data_throttle_pening));

        // 1.67 km in two minutes
        Activity usual = tapFragment(home, R.id.profit_changgui_fg, VehicleDataRevenueFragmnet.class);
        // The wait ends as soon as the speed label shows anything other than "--".
        waitFor("the last trip", () -> !text(usual, R.id.vehicle_data_speed).equals("--"));
        assertEquals("50.0km/h", text(usual, R.id.vehicle_data_speed));
    }

    /**
     * Reads the coin text of one coin-list row, from the view the adapter builds for that
     * position.
     */
    private static String coins(View row) {
        return ((TextView) row.findViewById(R.id.brows_add)).getText().toString();
    }
}
