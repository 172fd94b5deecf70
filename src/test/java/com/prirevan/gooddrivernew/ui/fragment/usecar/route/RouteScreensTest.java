package com.prirevan.gooddrivernew.ui.fragment.usecar.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.amap.api.maps.MapView;
import com.github.mikephil.charting.charts.PieChart;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_OIL_PRICE_HISTORY;
import com.prirevan.gooddrivernew.model.bean.vehicle.TIRE_AT_T;
import com.prirevan.gooddrivernew.task.web.DeviceBindTask;
import com.prirevan.gooddrivernew.task.web.UserOilPriceUpdateTask;
import com.prirevan.gooddrivernew.task.web.UserRouteSimpleLoadTask;
import com.prirevan.gooddrivernew.ui.activity.VehicleCommonActivity;
import com.prirevan.gooddrivernew.ui.adapter.CaldroidGridSingLinAdapter;
import com.prirevan.gooddrivernew.ui.fragment.usecar.CarTestBase;
import com.prirevan.gooddrivernew.ui.view.ColumnView_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Date;
import java.util.List;

import standin.server.StandinServer;

/**
 * The trip screens as a user reaches them: a vehicle that drove twice on 2024-05-16 and once on
 * 2024-05-14; the app starts at the car tab and the user taps its trip card.
 */
public class RouteScreensTest extends CarTestBase
{
    /** Ten minutes each: idling, about 59 km/h, about 160 km/h. */
    private static final double[][] TRACK = {{39.915, 116.404}, {39.915, 116.404}, {39.985, 116.474}, {40.175, 116.664}};

    private Activity routes;

    @Before
    public void openTripList() throws Exception
    {
        userWithVehicle("13900000081");
        // the car's tire box, bound on an earlier run, uploads its trips and, on the last, each tire twice
        run(new DeviceBindTask(VehicleControler.getVehicleById(uvId), "GD0000000002"));
        USER_OIL_PRICE_HISTORY price = new USER_OIL_PRICE_HISTORY();
        price.setU_ID(uId);
        price.setUV_ID(uvId);
        // This price gives the trip cost shown on the detail screen: 2.4 L × 7.5 = 18.
        price.setUOPH_GAS_PRICE(7.5f);
        price.setUOPH_TIME(new Date());
        run(new UserOilPriceUpdateTask(price));
        // The first trip's id takes the front-tire reading and the last trip's id takes the full
        // readings. The check on zero assumes trip ids are never 0.
        long first = 0, last = 0;
        for (String start : new String[]{"2024-05-14 09:00", "2024-05-16 08:00", "2024-05-16 18:00"})
        {
            // Each trip lasts 30 minutes and burns 2.4 L, so a row reads, for example, "18:00 —
            // 18:30".
            last = StandinServer.addTrip(uId, uvId, TimeUtils.string2Date(start, "yyyy-MM-dd HH:mm"), 30, 2.4f, TRACK);
            if (first == 0) first = last;
        }
        // on the first trip the box read the front tires only
        StandinServer.addTripTires(first, TimeUtils.string2Date("2024-05-14 09:10", "yyyy-MM-dd HH:mm"), new float[]{33, 33}, new int[]{30, 31});
        StandinServer.addTripTires(last, TimeUtils.string2Date("2024-05-16 18:05", "yyyy-MM-dd HH:mm"), new float[]{33, 33, 33, 33}, new int[]{30, 31, 32, 33});
        // The later reading on the last trip is the one shown: 37 is its value for tire index 3.
        StandinServer.addTripTires(last, TimeUtils.string2Date("2024-05-16 18:25", "yyyy-MM-dd HH:mm"), new float[]{36, 36, 36, 36}, new int[]{34, 35, 36, 37});

        openCarTab();
        waitFor("the trip card", () -> main.findViewById(R.id.xc_card_ll).isShown());
        routes = tap(main, R.id.xc_card_ll, VehicleCommonActivity.class);
        // All three trips must be listed before any test reads rows or the strip.
        waitFor("the trips", () -> list().getAdapter().getCount() == 3);
    }

    private ListView list()
    {
        return (ListView) routes.findViewById(R.id.route_list_lv);
    }

    private CaldroidGridSingLinAdapter strip()
    {
        // The strip's adapter belongs to the first child of the flipper, the week grid on show.
        return (CaldroidGridSingLinAdapter) ((GridView) ((ViewFlipper) routes.findViewById(R.id.flipper1)).getChildAt(0)).getAdapter();
    }

    @Test
    public void listShowsTheTripsByDayUnderTheirWeek()
    {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 3; i++)
            rows.append(texts(list().getAdapter().getView(i, null, list())));
        // newest first, each day's date over its first trip only
        String shown = rows.toString();
        assertTrue(shown, shown.startsWith("5月16日\n18:00 — 18:30"));
        // The second trip of the same day has no date header, so its time follows the previous
        // row's "平均油耗".
        assertTrue(shown, shown.contains("平均油耗\n08:00 — 08:30"));
        assertTrue(shown, shown.indexOf("08:00 — 08:30") < shown.indexOf("14日\n09:00 — 09:30"));
        // the strip is the week of Sunday 12 May, with the trip counts of both days
        assertEquals("2024-05-16", strip().getSelectedDayStr());
        // Position 0 is the week's Sunday. Position 2 (Tuesday) has one trip, 3 has none and 4
        // (Thursday) has two.
        assertEquals("2024-05-12", strip().getPositionDayStr(0));
        assertEquals(1, strip().getRouteCount(2));
        assertEquals(0, strip().getRouteCount(3));
        assertEquals(2, strip().getRouteCount(4));

        // August 2024 ends on a Saturday: from the week of 1 September, swiping back shows each
        // of its weeks once, the last one with its trip
        StandinServer.addTrip(uId, uvId, TimeUtils.string2Date("2024-08-27 09:00", "yyyy-MM-dd HH:mm"), 30, 2.4f, TRACK);
        StandinServer.addTrip(uId, uvId, TimeUtils.string2Date("2024-09-03 09:00", "yyyy-MM-dd HH:mm"), 30, 2.4f, TRACK);
        // Tapping the card on the main screen again opens a fresh trip screen that includes the
        // two trips added above.
        routes = tap(main, R.id.xc_card_ll, VehicleCommonActivity.class);
        waitFor("the September trip", () -> "2024-09-03".equals(strip().getSelectedDayStr()));
        StringBuilder weeks = new StringBuilder(strip().getPositionDayStr(0));
        for (int i = 0; i < 5; i++)
        {
            swipeRight();
            weeks.append(' ').append(strip().getPositionDayStr(0));
            // The first swipe back lands on the week of the earlier added trip, which falls on its
            // Tuesday, position 2.
            if (i == 0) assertEquals(1, strip().getRouteCount(2));
        }
        // Six Sundays seven days apart, with none repeated or skipped where the months change.
        assertEquals("2024-09-01 2024-08-25 2024-08-18 2024-08-11 2024-08-04 2024-07-28", weeks.toString());
    }

    /** A finger moving right across the week strip: the previous week. */
    private void swipeRight()
    {
        GridView grid = (GridView) ((ViewFlipper) routes.findViewById(R.id.flipper1)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++)
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}[i], 100 + 100 * i, 10, 0));
    }

    @Test
    public void calendarMarksBothDaysAndOpensOne()
    {
        routes.findViewById(R.id.route_date_ll).performClick();
        // The calendar is started for a result, which is handed back by hand below.
        ShadowActivity.IntentForResult open = shadowOf(routes).getNextStartedActivityForResult();
        final Activity calendar = start(open.intent);
        // Waits until a trip count of 2 shows on the calendar.
        waitFor("the marked days", () -> texts(calendar.findViewById(R.id.route_calendar_fl)).contains("2"));

        ViewPager pager = (ViewPager) calendar.findViewById(com.prirevan.gooddriver.calendar.R.id.months_infinite_pager);
        GridView month = null;
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) month = (GridView) pager.getChildAt(i);
        // May 2024 starts on a Wednesday: the 14th is cell 16, the 16th cell 18
        assertEquals("14\n1\n", texts(month.getChildAt(16)));
        assertEquals("15\n", texts(month.getChildAt(17)));
        assertEquals("16\n2\n", texts(month.getChildAt(18)));

        month.performItemClick(month.getChildAt(16), 16, 16);
        assertTrue(calendar.isFinishing());
        // Delivers the calendar's result to the trip screen as the system would.
        shadowOf(routes).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        assertEquals("2024-05-14", strip().getSelectedDayStr());
    }

    /** The trips kept for the app's suggestions: a second load fetches only trips not stored yet. */
    @Test
    public void tripSummariesAreFetchedOnlyOnce()
    {
        run(new UserRouteSimpleLoadTask(uId));
        run(new UserRouteSimpleLoadTask(uId));
        // The first load stores every trip, so the second one fetches none.
        assertEquals(0, ((List<?>) result).size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // the bar view is drawn in pixels sized for such a phone
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailShowsTheTrackAndCharts()
    {
        String row = texts(list().getChildAt(0));
        // The score shown in the row matches the one on the detail screen.
        assertTrue(row, row.contains("47分"));
        list().getChildAt(0).performClick();
        final Activity detail = opened(RouteMapFragment.class);
        final MapView map = (MapView) detail.findViewById(R.id.route_map_mv);
        // the track's start and end markers
        waitFor("the track", () -> map.getMap().getMapScreenMarkers().size() == 2);
        PieChart pie = (PieChart) detail.findViewById(R.id.pie_chart_view);
        assertEquals(6, pie.getData().getDataSet().getEntries().size());
        // scores, cost (2.4 L at 7.5 元/L), fuel while moving and while idling, from the trip
        assertEquals("47", text(detail, R.id.rout_score_tv));
        assertEquals("安全\n67\n分\n经济\n33\n分\n技能\n20\n分\n环保\n67\n分\n", texts((View) detail.findViewById(R.id.safe_fg).getParent()));
        assertEquals("18", text(detail, R.id.route_map_money_tv));
        assertEquals("4.4", text(detail, R.id.route_item_avg_fuel_notstop_tv));
        assertEquals("怠速：4.8L/h", text(detail, R.id.speed_0_tv));
        // the bars, in L/100km: 30-60 km/h above over 120 km/h above 60-90 km/h (no time there)
        ColumnView_ bars = (ColumnView_) detail.findViewById(R.id.columnview);
        Bitmap shot = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
        bars.draw(new Canvas(shot));
        // Columns 310, 850 and 490 cross three bars. Counting pixels of the exact colour measures
        // each bar's height, and anti-aliased edges are not counted.
        assertTrue(bar(shot, 310) > bar(shot, 850) && bar(shot, 850) > bar(shot, 490));

        // the events come after the track: the safety card marks the overspeeding once they are in
        final View safe = detail.findViewById(R.id.safe_fg);
        waitFor("the overspeed marker", () -> {
            // A tap toggles the card. A selected card is tapped off first, so the second tap
            // selects it again and redraws the markers with the events that have arrived since.
            if (safe.isSelected()) safe.performClick();
            safe.performClick();
            // Three markers: the track's start and end, plus the overspeeding.
            return map.getMap().getMapScreenMarkers().size() == 3;
        });
        String advice = map.getMap().getMapScreenMarkers().get(2).getSnippet();
        // The speeds are those of the track's second and third legs.
        assertTrue(advice, advice.startsWith("危险等级：高\n数据：\n平均车速：159.6km/h\n开始车速：58.8km/h\n结束车速：159.6km/h\n"));
        assertTrue(advice, advice.contains("建议：\n请按道路限速"));
        detail.findViewById(R.id.greenfg).performClick();
        // The idling marker comes fourth, after the start, end and overspeed markers.
        assertEquals("长时间怠速", map.getMap().getMapScreenMarkers().get(3).getTitle());

        final LinearLayout chart = (LinearLayout) detail.findViewById(R.id.item_route_detail_data_tire_chart_ll);
        waitFor("the tire chart", () -> chart.getChildCount() == 1);
        assertEquals("2.5", text(detail, R.id.tir_right_back_bar_value_tv));
        assertEquals("37", text(detail, R.id.tir_right_back_temperature_value_tv));
        detail.findViewById(R.id.tir_right_back_fl).performClick();
        // Tapping a tire switches the chart to it and keeps a single chart.
        assertEquals(TIRE_AT_T.getTireName(3), text(detail, R.id.item_route_detail_data_tire_chart_index_tv));
        assertEquals(1, chart.getChildCount());
    }

    @Test
    public void tiresWithoutReadingsAreLeftAsTheyAre()
    {
        // Position 2 is the oldest trip, where only the front tires were read.
        list().getAdapter().getView(2, null, list()).performClick();
        final Activity detail = opened(RouteMapFragment.class);
        final LinearLayout chart = (LinearLayout) detail.findViewById(R.id.item_route_detail_data_tire_chart_ll);
        waitFor("the tire chart", () -> chart.getChildCount() == 1);
        detail.findViewById(R.id.tir_right_front_fl).performClick();
        // Index 1 is one of the two tires read on this trip.
        assertEquals(TIRE_AT_T.getTireName(1), text(detail, R.id.item_route_detail_data_tire_chart_index_tv));
    }

    /** How many pixels down column x of the bar view's picture have an unselected bar's colour. */
    private int bar(Bitmap shot, int x)
    {
        int n = 0;
        for (int y = 0; y < shot.getHeight(); y++)
            if (shot.getPixel(x, y) == app.getResources().getColor(R.color.common_custom_yellow_)) n++;
        return n;
    }
}
