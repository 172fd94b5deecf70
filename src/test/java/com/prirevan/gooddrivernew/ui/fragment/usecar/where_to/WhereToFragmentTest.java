package com.prirevan.gooddrivernew.ui.fragment.usecar.where_to;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.task.model.LastCarLocation;
import com.prirevan.gooddrivernew.task.web.DeviceBindTask;
import com.prirevan.gooddrivernew.task.web.VehicleLastLocationUpdateTask;
import com.prirevan.gooddrivernew.ui.fragment.usecar.CarTestBase;

import org.junit.Test;

import java.util.Date;
import java.util.List;

/**
 * The car's position on the maps: the car with a box was left at a place the stand-in holds; the
 * car tab shows the place, and the last-location map and the travel assistant put the car's marker
 * there.
 */
public class WhereToFragmentTest extends CarTestBase {
    private static final BaiduLatLng PARKED = new BaiduLatLng(39.915, 116.404);

    private void parkedCarWithABox(String mobile) {
        userWithVehicle(mobile);
        run(new DeviceBindTask(VehicleControler.getVehicleById(uvId), "GD0000000007"));
        LastCarLocation stop = new LastCarLocation();
        stop.setU_ID(uId);
        stop.setUV_ID(uvId);
        stop.setUV_LAST_STATION(PARKED, 0);
        stop.setUV_LAST_STAYTIME(new Date(System.currentTimeMillis() - 2 * 3600 * 1000L));
        run(new VehicleLastLocationUpdateTask(stop));
        VehicleControler.getVehicleById(uvId).setUV_LAST_STATION(null); // what this phone knew before
    }

    private static void assertCarAt(Activity screen, int mapId) {
        List<Marker> markers = ((MapView) screen.findViewById(mapId)).getMap().getMapScreenMarkers();
        AmapLatLng expected = PARKED.toAmap();
        LatLng car = markers.get(markers.size() - 1).getPosition();
        assertEquals(expected.getLat(), car.latitude, 1e-6);
        assertEquals(expected.getLng(), car.longitude, 1e-6);
    }

    @Test
    public void theMapsPutTheCarWhereItWasLeft() {
        parkedCarWithABox("13900000706");
        openCarTab();
        waitFor("the car tab's refresh", () -> main.findViewById(R.id.refresh_fl).getVisibility() == View.GONE
                && main.findViewById(R.id.car_address_ll).getVisibility() == View.VISIBLE);

        Activity map = tapFragment(main, R.id.car_address_ll, LastLocationMapFragment.class);
        assertCarAt(map, R.id.mirror_location_map_mv);
        assertEquals("停车时长", text(map, R.id.mirror_location_map_location_parking_tv));
        assertEquals("2 小时", text(map, R.id.mirror_location_map_location_timelength_tv));

        Activity whereTo = tapFragment(main, R.id.carfragment_where_to_fg, WhereToFragment.class);
        assertCarAt(whereTo, R.id.car_stop_map_mapv);
    }
}
