/*
 * Drives device binding through the app's screens. StandinServer answers the bind requests, and an
 * ObdBox answers on a Robolectric Bluetooth socket. forResult and returnTo carry a screen opened
 * for a result there and back by hand: the request is kept in a field, the screen is started from
 * its intent, and its result is fed back to the opener once it finishes. scan runs the capture
 * screen on a QR frame drawn with ZXing. Each test seeds a user, opens a binding screen and checks
 * the vehicle's device through VehicleControler.
 */
package com.prirevan.gooddrivernew.ui.fragment.usecar.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirevan.gooddriver.qrcode.CaptureActivity;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.web.LoginTask;
import com.prirevan.gooddrivernew.task.web.VehicleUploadTask;
import com.prirevan.gooddrivernew.ui.fragment.usecar.CarTestBase;
import com.prirevan.gooddrivernew.ui.fragment.usecar.OpenWhereToActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.UUID;

import standin.device.ObdBox;
import standin.server.StandinServer;

/**
 * Binding devices to the car: a Gooddriver 5 box by its typed code from the car tab (after an empty
 * code is refused), after which the app studies the car through it, a box by its QR code, a HUD and
 * a rear-view mirror from the add-device menu; a trial account can bind none.
 */
public class DeviceBindTest extends CarTestBase {
    /**
     * Last request taken by forResult; returnTo needs it to deliver the result, so the two are
     * used in pairs with one opened screen at a time.
     */
    private ShadowActivity.IntentForResult request;

    /**
     * Robolectric only records a started activity, so the opened screen is built from the recorded
     * intent; if the click started nothing, the request is null and the intent access throws.
     */
    private Activity forResult(Activity screen, int id) {
        screen.findViewById(id).performClick();
        request = shadowOf(screen).getNextStartedActivityForResult();
        return start(request.intent);
    }

    private void returnTo(Activity screen, Activity opened) {
        // Waits for the opened screen to finish, then passes its result code and data back to the
        // opener.
        waitFor("the screen to close", opened::isFinishing);
        shadowOf(screen).receiveResult(request.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        // Lets the opener handle the result before the caller checks it.
        idle(100);
    }

    /** The scanner the screen opened sees the QR code; its text goes back to the screen. */
    private void scan(Activity screen, int id, String code) throws Exception {
        // The camera permission is granted before the scanner opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity capture = forResult(screen, id);
        assertTrue(capture instanceof CaptureActivity);
        // Lets the capture screen finish starting before a frame is fed.
        idle(500);
        // ZXing encodes the text into a 200 by 200 matrix; each set cell becomes an opaque black
        // pixel and each clear cell an opaque white one.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++) frame.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        // The bitmap goes to the camera manager as a frame; returnTo then delivers whatever result
        // the scanner set.
        CameraManager.get().feed(frame);
        returnTo(screen, capture);
    }

    private Activity openBoxBinding() {
        openCarTab();
        main.findViewById(R.id.show_devices_img).performClick();
        // With no device bound, the car tab shows its empty panel, whose open button leads to
        // OpenWhereToActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_device_ll).getVisibility());
        main.findViewById(R.id.open_tv).performClick();
        Activity open = next(OpenWhereToActivity.class);
        return tapFragment(open, R.id.add_ibox_tv, DeviceBindFragment.class);
    }

    /** A Gooddriver 5 box by its typed code; once it is bound the app studies the car over the box's Bluetooth link. */
    @Test
    public void bindsTheBoxByItsTypedCodeAndStudiesTheCar() throws Exception {
        userWithVehicle("13900000703");
        // The chained pid calls give the box a hex reply for each listed PID before the box is
        // linked.
        ObdBox box = pluggedIn("00:1A:7D:DA:71:07", new ObdBox("4.5.0.1", 6, 13.8f).pid("04", "33").pid("0B", "21")
                .pid("0C", "0C80").pid("0D", "00").pid("0F", "3C").pid("10", "00FA").pid("42", "35E8"));
        Activity bind = openBoxBinding();
        Activity manual = forResult(bind, R.id.manual_input_tv);
        manual.findViewById(R.id.hud_manul_btn).performClick();
        // An empty code is refused on the spot with a toast asking for 20 characters.
        assertEquals("请输入20位识别号", toast());

        ((TextView) manual.findViewById(R.id.hud_number_et)).setText("86010000000000000007");
        manual.findViewById(R.id.hud_manul_btn).performClick();
        // The typed code is confirmed in a dialog before the bind toast appears.
        tapInDialog("确定");
        waitFor("the bind", () -> "绑定成功".equals(toast()));
        returnTo(bind, manual);
        assertTrue(bind.isFinishing());
        // The 20-digit code ending in 7 must be stored on the vehicle as mark code GD0000000007.
        assertEquals("GD0000000007", VehicleControler.getVehicleById(uvId).getDEVICE().getD_MARK_CODE());
        // The study runs over the Bluetooth link after the bind; awaitClosed waits up to 60 s for
        // the app to close it.
        assertTrue("the study ends and lets the box go", box.awaitClosed(60000));
        assertTrue("both PID lists written, autorun back on", !box.getPid1().isEmpty() && !box.getPid2().isEmpty() && box.isAutoRun());

        // Back on the main screen, the device count and the box panel must show the new binding.
        backToMain();
        assertEquals("你已拥有 1款 优驾产品", text(main, R.id.device_count));
        assertEquals(View.VISIBLE, main.findViewById(R.id.device_box_ll).getVisibility());
    }

    /** The box at the far end of the phone's Bluetooth serial link, paired with the phone. */
    private ObdBox pluggedIn(String mac, ObdBox box) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled and the box's device is set as the only bonded device.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice remote = adapter.getRemoteDevice(mac);
        shadowOf(adapter).setBondedDevices(Collections.singleton(remote));
        // The socket for the serial-port UUID is shadowed: bytes the app writes go to the box, and
        // the box's replies are fed into the socket's input stream.
        ShadowBluetoothSocket link = shadowOf(remote.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
        link.setOutputStream(box.start(link.getInputStreamFeeder()));
        return box;
    }

    @Test
    public void bindsTheBoxByItsQrCode() throws Exception {
        userWithVehicle("13900000704");
        Activity bind = openBoxBinding();
        // The QR text holds a 20-digit code with more characters after it; the bound mark code
        // must still be GD0000000002.
        scan(bind, R.id.vehicle_bind_ll, "86010000000000000002ABCDEFGH");
        tapInDialog("确定");
        waitFor("the bind", () -> "绑定成功".equals(toast()));
        assertTrue(bind.isFinishing());
        assertEquals("GD0000000002", VehicleControler.getVehicleById(uvId).getDEVICE().getD_MARK_CODE());
    }

    /** The typed-code screen, built again from its intent after the process was killed in the background, still binds. */
    @Test
    public void bindsByTypedCodeAfterTheProcessWasKilled() {
        userWithVehicle("13900000709");
        Activity bind = openBoxBinding();
        bind.findViewById(R.id.manual_input_tv).performClick();
        request = shadowOf(bind).getNextStartedActivityForResult();
        VehicleHUDManualBindFragment.mVehicle = null; // a new process: what the last one set is gone
        // Started from the recorded intent alone, the screen must find its vehicle without the
        // static field.
        Activity manual = start(request.intent);
        ((TextView) manual.findViewById(R.id.hud_number_et)).setText("86010000000000000001");
        manual.findViewById(R.id.hud_manul_btn).performClick();
        tapInDialog("确定");
        waitFor("the bind", () -> "绑定成功".equals(toast()));
        assertEquals("GD0000000001", VehicleControler.getVehicleById(uvId).getDEVICE().getD_MARK_CODE());
    }

    /** The add-device menu of a car other than the one shown binds the box to that car. */
    @Test
    public void bindsTheBoxToTheAddDeviceMenusCar() throws Exception {
        userWithVehicle("13900000708");
        USER_VEHICLE other = new USER_VEHICLE();
        other.setU_ID(uId);
        other.setDVN_ID(201);
        run(new VehicleUploadTask(other));
        // The second vehicle's id comes from the upload task's result, which run() leaves in
        // result.
        int otherId = ((USER_VEHICLE) result).getUV_ID();
        openCarTab();
        // The car tab still shows the first vehicle, so the menu's car differs from the one shown.
        assertEquals(uvId, VehicleControler.getShowVehicle().getUV_ID());
        AddDeviceFragment.start(main, otherId);
        Activity menu = opened(AddDeviceFragment.class);
        menu.findViewById(R.id.ibox_to_add).performClick();
        Activity bind = tapFragment(next(OpenWhereToActivity.class), R.id.add_ibox_tv, DeviceBindFragment.class);
        scan(bind, R.id.vehicle_bind_ll, "86010000000000000002ABCDEFGH");
        tapInDialog("确定");
        waitFor("the bind", () -> "绑定成功".equals(toast()));
        // The shown vehicle stays without a device; only the menu's vehicle gets the box.
        assertEquals(null, VehicleControler.getVehicleById(uvId).getDEVICE());
        assertEquals("GD0000000002", VehicleControler.getVehicleById(otherId).getDEVICE().getD_MARK_CODE());
    }

    @Test
    public void bindsAHudAndAMirrorFromTheAddDeviceMenu() throws Exception {
        userWithVehicle("13900000705");
        openCarTab();
        Activity menu = tapFragment(main, R.id.carfragment_add_device, AddDeviceFragment.class);
        assertEquals("去添加", text(menu, R.id.hud_to_add));

        Activity hud = tapFragment(menu, R.id.hud_to_add, VehicleHUDBindFragment.class);
        Activity manual = forResult(hud, R.id.manual_input_tv);
        ((TextView) manual.findViewById(R.id.hud_number_et)).setText("86010000000000000001");
        manual.findViewById(R.id.hud_manul_btn).performClick();
        // The first code is refused with a message in the result view, and the second one is
        // accepted.
        waitFor("the check", () -> "请核对正确优驾盒子编号".equals(text(manual, R.id.bind_result_tv)));
        ((TextView) manual.findViewById(R.id.hud_number_et)).setText("86040000000000000001");
        manual.findViewById(R.id.hud_manul_btn).performClick();
        tapInDialog("确定");
        returnTo(hud, manual);
        assertTrue(hud.isFinishing());
        assertTrue(VehicleControler.getVehicleById(uvId).hasObdHUDDevice());

        Activity mirror = tapFragment(menu, R.id.mirror_to_add, VehicleMirrorBindFragment.class);
        // The mirror's QR text leads to two dialogs: the login confirmation first, then the
        // success notice.
        scan(mirror, R.id.vehicle_mirror_bind_bt, "MIRROR-0001-LOGIN");
        tapInDialog("确定登录");
        waitFor("the login", () -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已成功登录车镜") != null);
        tapInDialog("确定");
        assertTrue(mirror.isFinishing());
        assertTrue(VehicleControler.getVehicleById(uvId).hasMirror());
    }

    @Test
    public void aTrialAccountCannotBindABox() {
        StandinServer.addUser("13900000707", "13900000707", MD5Utils.MD5("pw"), 2);
        // The user signs in through LoginTask and gets a vehicle through VehicleUploadTask,
        // without the login screens.
        run(new LoginTask("13900000707", MD5Utils.MD5("pw")));
        USER_VEHICLE vehicle = new USER_VEHICLE();
        vehicle.setU_ID(UserControler.getUserId());
        vehicle.setDVN_ID(201);
        run(new VehicleUploadTask(vehicle));
        Activity bind = openBoxBinding();
        bind.findViewById(R.id.vehicle_bind_ll).performClick();
        // The scan entry refuses at once with a toast, without opening the scanner.
        assertEquals("当前账号为体验账号，无法使用该功能", toast());
        Activity manual = forResult(bind, R.id.manual_input_tv);
        ((TextView) manual.findViewById(R.id.hud_number_et)).setText("86010000000000000001");
        // Clears the earlier toast, so the check below sees only the one from the manual screen.
        ShadowToast.reset();
        manual.findViewById(R.id.hud_manul_btn).performClick();
        idle(500);
        assertEquals("当前账号为体验账号，无法使用该功能", toast());
        // No dialog was shown, so the refusal comes before any confirmation dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
