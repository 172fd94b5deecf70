/*
 * Walks the add-vehicle flow through its screens: brand list, series, model, detail, then save.
 * The first vehicle is added from the brand screen that sign-in opens for a user without one. The
 * second starts from the car tab's add button and the brand search. The CarTestBase helpers pick
 * list rows, read texts and return the activities each step starts. addVehicle serves both routes
 * and needs the brand screen to be open already.
 */
package com.prirevan.gooddrivernew.ui.activity.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.web.UserVehicleSettingLoadTask;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.prirevan.gooddrivernew.ui.fragment.usecar.CarTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Adding vehicles: brand (in pinyin order, a letter bar over each initial), series, model and
 * details, first as a new user's first step after signing in, then a second one from the car tab
 * through the search; the car tab shows both.
 */
public class AddVehicleTest extends CarTestBase {

    /** Picks through the lists of a brand screen that is open, checks the model's fuel grade, saves, and returns the result to it. */
    private void addVehicle(ActivityController<VehicleBrandActivity> brand, Activity series, String seriesName, String model, String gas) {
        // Each pick taps the named row and returns the screen it opens.
        Activity models = pick(series, R.id.vehicle_series_lv, seriesName, VehicleModelFragment.class);
        Activity detail = pick(models, R.id.vehicle_model_lv, model, VehicleDetailFragment.class);
        assertEquals(model, text(detail, R.id.vehicle_detail_model_tv));
        // The year shown is the first four characters of the model name plus a suffix, so "2020款
        // …" gives "2020年 ".
        assertEquals(model.substring(0, 4) + "年 ", text(detail, R.id.vehicle_detail_year_tv));
        assertEquals(gas, text(detail, R.id.vehicle_detail_gas_tv));
        // Earlier starts are cleared so that started() below finds the brand screen that the save
        // starts.
        shadowOf(app).clearNextStartedActivities();
        detail.findViewById(R.id.common_top_right_tv).performClick();
        // The save is done once the success toast shows.
        waitFor("the upload", () -> "提交成功".equals(toast()));
        // The brand screen is handed the new intent the save started, and it then finishes.
        brand.newIntent(started(VehicleBrandActivity.class));
        assertTrue(brand.get().isFinishing());
    }

    @Test
    public void addsTwoVehiclesAndTheCarTabShowsBoth() {
        ActivityController<VehicleBrandActivity> brand = Robolectric.buildActivity(VehicleBrandActivity.class,
                signIn("13900000701", "pw").getIntent()).setup();
        ListView brands = brand.get().findViewById(R.id.vehicle_brand_lv);
        // The three brand rows appear once the brands have loaded.
        waitFor("the brands", () -> brands.getChildCount() == 3);
        // Each brand follows a letter header with its pinyin initial, in the order B, D, F.
        assertEquals("B\n本田\nD\n大众\nF\n丰田\n", texts(brands));
        Activity series = pick(brand.get(), R.id.vehicle_brand_lv, "大众", VehicleSeriesFragment.class);
        addVehicle(brand, series, "速腾", "2020款 280TSI 自动舒适型", "97#(京95#)");
        // After the first vehicle, the login screen is started again.
        started(LoginByAccountActivity.class);
        USER_VEHICLE added = VehicleControler.getDefaultVehicle();
        // The check is retried until the server returns settings for the new default vehicle.
        waitFor("its connection settings on the server", () -> run(new UserVehicleSettingLoadTask(added)) == TaskResult.SUCCEED && result != null);

        openCarTab();
        // The car tab's label ends with the series name.
        assertTrue(text(main, R.id.carfragment_user_car_tv).endsWith("  的  速腾"));
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.add_car_tv).performClick();
        // The add button starts a new brand screen, which is set up from that intent.
        brand = Robolectric.buildActivity(VehicleBrandActivity.class, started(VehicleBrandActivity.class)).setup();
        ((TextView) brand.get().findViewById(R.id.vehicle_brand_search_et)).setText("卡罗拉");
        brand.get().findViewById(R.id.vehicle_brand_search_bt).performClick();
        // The search goes straight to the series screen, without the brand list.
        addVehicle(brand, opened(VehicleSeriesFragment.class), "卡罗拉", "2021款 1.2T 精英版", "93#(京92#)");

        backToMain();
        // There are two page dots, one per vehicle.
        assertEquals(2, ((android.view.ViewGroup) main.findViewById(R.id.carfragment_viewgroup_point)).getChildCount());
        // A 200-pixel swipe to the left turns to the second vehicle.
        swipe(main.findViewById(R.id.carfragment_fg), -200);
        assertTrue(text(main, R.id.carfragment_user_car_tv).endsWith("  的  卡罗拉"));
    }

    /**
     * Sends a down event and an up event 100 ms apart at the same height and dx apart, to fling
     * the view sideways.
     */
    private static void swipe(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 100, 0));
    }
}
