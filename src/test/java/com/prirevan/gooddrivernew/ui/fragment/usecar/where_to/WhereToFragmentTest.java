package com.prirevan.gooddrivernew.ui.fragment.usecar.where_to;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.prirevan.gooddriver.model.location.AmapLatLng;
import com.prirevan.gooddriver.model.location.BaiduLatLng;
import com.prirevan.gooddriver.task.image.ImageCache;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.sqlite.common.VehicleRearviewOperation;
import com.prirevan.gooddrivernew.task.image.ImageParams;
import com.prirevan.gooddrivernew.task.web.DeviceBindTask;
import com.prirevan.gooddrivernew.task.web.RearviewQrCodeConfirmTask2;
import com.prirevan.gooddrivernew.task.web.RearviewQrCodeScanTask2;
import com.prirevan.gooddrivernew.ui.activity.model.LastHudData;
import com.prirevan.gooddrivernew.ui.dialog.LocationShareDialog;
import com.prirevan.gooddrivernew.ui.fragment.usecar.CarTestBase;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;
import java.util.List;

import standin.server.StandinServer;

/**
 * The car's position on the maps: the car with a box was left where its last trip ended; the car
 * tab shows the place, and the last-location map and the travel assistant put the car's marker
 * there; from that map the way of a car with a mirror, and the place its mirror or web box
 * uploaded, are shared on WeChat.
 */
public class WhereToFragmentTest extends CarTestBase {
    private static final BaiduLatLng PARKED = new BaiduLatLng(39.915, 116.404);

    private void parkedCarWithABox(String mobile) {
        userWithVehicle(mobile);
        run(new DeviceBindTask(VehicleControler.getVehicleById(uvId), "GD0000000007"));
        parked();
    }

    /** The car's last trip, as its device uploaded it, ended at PARKED two hours ago. */
    private void parked() {
        long end = System.currentTimeMillis() - 2 * 3600 * 1000L;
        StandinServer.addTrip(uId, uvId, new Date(end - 20 * 60000L), 20, 1.2f,
                new double[][]{{39.905, 116.390}, {PARKED.getLat(), PARKED.getLng()}});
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
        assertTrue(text(main, R.id.car_address_tv), text(main, R.id.car_address_tv).endsWith("附近"));

        phoneNorthOfTheCar();
        Activity map = tapFragment(main, R.id.car_address_ll, LastLocationMapFragment.class);
        assertCarAt(map, R.id.mirror_location_map_mv);
        waitFor("the distance to the car", () -> "1".equals(text(map, R.id.mirror_location_map_location_distance_tv)));
        assertEquals("停车时长", text(map, R.id.mirror_location_map_location_parking_tv));
        assertEquals("2 小时", text(map, R.id.mirror_location_map_location_timelength_tv));
        waitFor("the car's address", () -> text(map, R.id.mirror_location_map_location_nearby_tv).endsWith("附近"));
        String address = text(map, R.id.mirror_location_map_location_address_tv);
        assertFalse(address, address.contains("null"));

        Activity whereTo = tapFragment(main, R.id.carfragment_where_to_fg, WhereToFragment.class);
        assertCarAt(whereTo, R.id.car_stop_map_mapv);
    }

    /** The phone's own fix, about a kilometre north of the car. */
    private void phoneNorthOfTheCar() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(PARKED.toAmap().getLat() + 0.01);
        phone.setLongitude(PARKED.toAmap().getLng());
        phone.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(phone);
    }

    /** The user's marker on the car tab's map shows the user's image once it has loaded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMapShowsTheUsersImage() {
        parkedCarWithABox("13900000710");
        openCarTab();
        waitFor("the car tab's refresh", () -> main.findViewById(R.id.refresh_fl).getVisibility() == View.GONE);
        String avatar = StandinServer.start() + "img/avatar/" + uId + ".png";
        UserControler.getUser().setU_USERAVATAR(avatar);
        phoneNorthOfTheCar();
        Activity map = tapFragment(main, R.id.car_address_ll, LastLocationMapFragment.class);
        ImageParams image = new ImageParams(avatar, 1);
        waitFor("the user's image", () -> ImageCache.getBitmapFromLocal(image) != null);
        Bitmap loaded = ImageCache.getBitmapFromLocal(image);
        int colour = loaded.getPixel(loaded.getWidth() / 2, loaded.getHeight() / 2);
        // zoomed out to the phone's place, a kilometre north of the car
        AMap aMap = ((MapView) map.findViewById(R.id.mirror_location_map_mv)).getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        waitFor("the user's marker with the image", () -> {
            for (Marker m : aMap.getMapScreenMarkers()) {
                Bitmap icon = m.getOptions().getIcon() == null ? null : m.getOptions().getIcon().getBitmap();
                if (icon != null && icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) == colour) return true;
            }
            return false;
        });
    }

    /** The car's way on WeChat: from the car tab's map of a car with a mirror, for 2 h 15 min; then where its mirror is. */
    @Test
    public void sharesTheCarsWayOnWeChat() throws Exception {
        userWithVehicle("13900000708");
        run(new RearviewQrCodeScanTask2(uId, "MIRROR-0001-LOGIN"));
        run(new RearviewQrCodeConfirmTask2(VehicleControler.getVehicleById(uvId), "MIRROR-0001-LOGIN", true));
        parked();
        Activity map = lastLocationMap();
        map.findViewById(R.id.share_ll).performClick();
        shadowOf(app).clearNextStartedActivities();
        shown(LocationShareDialog.class).findViewById(R.id.dialog_location_share_line_ll).performClick();
        Activity share = opened(MirrorLocationShareFragment.class);

        share.findViewById(R.id.mirror_location_share_time_fl).performClick();
        idle(100);
        drag(share.findViewById(R.id.mirror_location_share_picker_hour_pv), -1);
        drag(share.findViewById(R.id.mirror_location_share_picker_minute_pv), -15);
        share.findViewById(R.id.mirror_location_share_picker_sure_tv).performClick();
        assertEquals("2小时15分钟", text(share, R.id.mirror_location_share_time_tv));
        share.findViewById(R.id.mirror_location_share_btn).performClick();

        SendMessageToWX.Req request = new SendMessageToWX.Req(sentToWeChat());
        JSONObject kept = StandinServer.records("shares").stream().filter(r -> r.optInt("UV_ID") == uvId).findFirst().get();
        assertEquals(135 * 60, kept.optInt("US_EXPIRY"));
        String path = ((WXMiniProgramObject) request.message.mediaObject).path;
        assertTrue(path, path.startsWith("pages/index/index") && path.endsWith("?code=" + kept.optString("US_CODE")));
        assertTrue(share.isFinishing());
        sharesThePlace(map, 1);
    }

    /** Where a car with a web box (its "HUD") is, on WeChat. */
    @Test
    public void sharesTheWebBoxCarsPlaceOnWeChat() throws Exception {
        userWithVehicle("13900000709");
        run(new DeviceBindTask(VehicleControler.getVehicleById(uvId), "GD0000000011"));
        sharesThePlace(lastLocationMap(), 2);
    }

    /** A web box's last place with the two points before it, kept as the app keeps it between loads. */
    @Test
    public void theWebBoxsLastPlaceKeepsThePointsBeforeIt() throws Exception {
        JSONObject place = new JSONObject().put("Lat", 39.92).put("Lng", 116.41)
                .put("Prev1", new JSONObject().put("Lat", 39.91).put("Lng", 116.40))
                .put("Prev2", new JSONObject().put("Lat", 39.90).put("Lng", 116.39));
        VehicleRearviewOperation.addHudData(new LastHudData().parseJson(new JSONObject().put("UV_ID", 5).put("HD_RECENT_LOCATION", place.toString())));
        List<LastHudData.HudLocationData> points = VehicleRearviewOperation.getHudData(5).getHudLocationData().getRecentPointList();
        assertEquals(3, points.size());
        assertEquals(39.90, points.get(0).getLatLng().getLat(), 1e-6);
    }

    /** Where the car went after it was parked: its device uploaded the place an hour ago. */
    private static final AmapLatLng MOVED_TO = new AmapLatLng(39.92, 116.41);

    /** The car tab's map, once it shows the place the car's device uploaded an hour ago. */
    private Activity lastLocationMap() throws Exception {
        StandinServer.addDevicePosition(uvId, new Date(System.currentTimeMillis() - 3600 * 1000L), MOVED_TO.getLat(), MOVED_TO.getLng(), 0, 90);
        installWeChat();
        openCarTab();
        waitFor("the car tab's refresh", () -> main.findViewById(R.id.refresh_fl).getVisibility() == View.GONE);
        Activity map = tapFragment(main, R.id.car_address_ll, LastLocationMapFragment.class);
        waitFor("the uploaded place", () -> "1 小时".equals(text(map, R.id.mirror_location_map_location_timelength_tv)));
        return map;
    }

    /** 分享当前位置: the server keeps the device's place and WeChat gets its share code. */
    private void sharesThePlace(Activity map, int deviceType) throws Exception {
        shadowOf(app).clearNextStartedActivities();
        map.findViewById(R.id.share_ll).performClick();
        shown(LocationShareDialog.class).findViewById(R.id.dialog_location_share_point_ll).performClick();
        SendMessageToWX.Req request = new SendMessageToWX.Req(sentToWeChat());
        List<JSONObject> shares = StandinServer.records("shares");
        JSONObject kept = shares.get(shares.size() - 1);
        assertEquals(deviceType, kept.optInt("US_DEVICE_TYPE"));
        assertEquals(MOVED_TO.getLat(), new JSONObject(kept.optString("US_EXT")).optDouble("Lat"), 1e-6);
        String path = ((WXMiniProgramObject) request.message.mediaObject).path;
        assertTrue(path, path.endsWith("?code=" + kept.optString("US_CODE")));
    }

    /** A finger drags the picker by whole rows: up (negative) to later entries. */
    private static void drag(View picker, int rows) {
        float y = picker.getHeight() / 2f, to = y + rows * picker.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, to, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, to, 0));
    }
}
