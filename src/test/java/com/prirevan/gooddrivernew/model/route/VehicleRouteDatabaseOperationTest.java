package com.prirevan.gooddrivernew.model.route;

import static org.junit.Assert.assertEquals;

import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.ROUTE_MONTH_NEW;
import com.prirevan.gooddrivernew.model.bean.ROUTE;
import com.prirevan.gooddrivernew.model.bean.USER;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The trips of a day and the month totals in Vehicle.db, stored as the route loading tasks store
 * them and read as the trip list and calendar read them.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleRouteDatabaseOperationTest {

    /**
     * Every trip and month below carries this user, who is signed in before each test.
     */
    private static final int U_ID = 7;

    @Before
    public void signIn() {
        USER user = new USER();
        user.setU_ID(U_ID);
        UserControler.loginOrLogout(user);
    }

    /**
     * GregorianCalendar months count from 0, so 2 is March: at(5, 8) is 5 March 2024, 08:00 local
     * time.
     */
    private static long at(int day, int hour) {
        return new GregorianCalendar(2024, 2, day, hour, 0).getTimeInMillis();
    }

    /**
     * Each trip lasts 30 minutes (1800000 ms) and covers mileage 10.
     */
    private static ROUTE route(long rId, int uvId, long start, int type) {
        ROUTE route = new ROUTE();
        route.setR_ID(rId);
        route.setU_ID(U_ID);
        route.setUV_ID(uvId);
        route.setR_START_TIME(new Date(start));
        route.setR_END_TIME(new Date(start + 1800000));
        route.setR_MILEAGE(10);
        route.setLR_TYPE(type);
        route.setR_LINE("line" + rId);
        return route;
    }

    /** R_IDs and lines of the day's list, in its order. */
    private static List<String> day(long time) {
        List<String> ids = new ArrayList<>();
        for (ROUTE r : VehicleRouteDatabaseOperation.getRouteListByDate(time, 1))
            ids.add(r.getR_ID() + ":" + r.getR_LINE());
        return ids;
    }

    @Test
    public void dayOfTripsIsStoredListedUpdatedAndReloaded() {
        // On the 5th, vehicle 1 has 101, 102 and the type-COMMON 104; 105 is vehicle 2's; 103 is
        // alone on the 6th.
        List<ROUTE> loaded = Arrays.asList(route(101, 1, at(5, 8), ROUTE.LR_TYPE_NORMAL),
                route(102, 1, at(5, 18), ROUTE.LR_TYPE_SYNC), route(103, 1, at(6, 9), ROUTE.LR_TYPE_NORMAL),
                route(104, 1, at(5, 10), ROUTE.LR_TYPE_COMMON), route(105, 2, at(5, 11), ROUTE.LR_TYPE_NORMAL));
        // All five are new rows; the count covers rows added, so the reload below returns 0.
        assertEquals(5, VehicleRouteDatabaseOperation.addUploadRouteList(loaded));
        // newest first, manual use (type 1) and the other vehicle left out, each with its line
        assertEquals(Arrays.asList("102:line102", "101:line101"), day(at(5, 12)));
        // 0 means the day of the newest trip
        assertEquals(Arrays.asList("103:line103"), day(0));

        // loaded again: the row is updated, not added, and its start stays
        ROUTE again = route(101, 1, at(5, 7), ROUTE.LR_TYPE_NORMAL);
        // Mileage and line change, and the start moves to 07:00, which the store must not take.
        again.setR_MILEAGE(25);
        again.setR_LINE("line101b");
        assertEquals(0, VehicleRouteDatabaseOperation.addUploadRouteList(Arrays.asList(again)));
        List<ROUTE> list = VehicleRouteDatabaseOperation.getRouteListByDate(at(5, 12), 1);
        assertEquals(2, list.size());
        // Index 1 is 101, because 102 (18:00) lists first.
        assertEquals(25, list.get(1).getR_MILEAGE());
        assertEquals("line101b", list.get(1).getR_LINE());
        assertEquals(at(5, 8), list.get(1).getR_START_TIME().getTime());
        // A row stored by a reload is marked as uploaded.
        assertEquals(1, list.get(1).getLR_UPLOAD());

        // a trip not yet uploaded survives a reload of its day; the named trips are kept
        ROUTE local = route(106, 1, at(5, 12), ROUTE.LR_TYPE_NORMAL);
        VehicleRouteDatabaseOperation.addUploadRoute(local);
        // Of the 5th's rows, 101, 104 and 105 go (3), whatever their vehicle or type; 102 is named
        // and 106 was never uploaded.
        assertEquals(3, VehicleRouteDatabaseOperation.deleteRouteByDate(at(5, 0), "102"));
        assertEquals(Arrays.asList("102:line102", "106:line106"), day(at(5, 12)));
        // With no name kept, only 102 goes; 106 and the 6th stay.
        assertEquals(1, VehicleRouteDatabaseOperation.deleteRouteByDate(at(5, 0), null));
        assertEquals(Arrays.asList("106:line106"), day(at(5, 12)));
        assertEquals(Arrays.asList("103:line103"), day(at(6, 0)));
    }

    private static ROUTE_MONTH_NEW month(int month, float fuel, float mileage) {
        ROUTE_MONTH_NEW routeMonth = new ROUTE_MONTH_NEW();
        routeMonth.setDATE(new GregorianCalendar(2024, month, 1).getTime());
        routeMonth.setAFCH_T_FUEL(fuel);
        routeMonth.setAFCH_T_MILEAGE(mileage);
        return routeMonth;
    }

    @Test
    public void monthsAreKeptOnceEachNewestFirst() {
        // Both months are new, so 2.
        assertEquals(2, RouteMonthDatabaseOperation.updateRouteDays(Arrays.asList(month(2, 8, 100), month(0, 5, 50)), 1));
        // March is replaced and February added; both count, so 2 again.
        assertEquals(2, RouteMonthDatabaseOperation.updateRouteDays(Arrays.asList(month(2, 12, 200), month(1, 0, 0)), 1));
        // A second argument of 2 keeps April out of the list read with 1.
        RouteMonthDatabaseOperation.updateRouteDays(Arrays.asList(month(3, 1, 10)), 2);

        List<ROUTE_MONTH_NEW> months = RouteMonthDatabaseOperation.getRouteMonths(U_ID, 1);
        assertEquals(3, months.size());
        assertEquals(new GregorianCalendar(2024, 2, 1).getTime(), months.get(0).getDATE());
        assertEquals(new GregorianCalendar(2024, 1, 1).getTime(), months.get(1).getDATE());
        assertEquals(new GregorianCalendar(2024, 0, 1).getTime(), months.get(2).getDATE());
        // the later load replaced March; fuel per 100 km is worked out from its totals
        assertEquals(200, months.get(0).getAFCH_T_MILEAGE(), 0);
        // 12 fuel over 200 km is 12 / 200 * 100 = 6 per 100 km.
        assertEquals(6, months.get(0).getAFCH_AVG_FC_KM(), 0.001);
        // February's zero mileage gives 0 rather than dividing by zero.
        assertEquals(0, months.get(1).getAFCH_AVG_FC_KM(), 0);
    }
}
