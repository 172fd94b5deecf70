package com.prirevan.gooddrivernew.obd.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.bean.DEVICE;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import standin.device.ObdBox;

/**
 * The study run after a Gooddriver 5 box is bound: over the box's Bluetooth link it finds the
 * car's protocol, scans the PIDs the car answers and writes them to the box in two lists, the
 * fuel mode's first.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleWifiCheckTest {

    /**
     * The DEVICE and the bonded remote device share this address, so both name the same box.
     */
    private static final String MAC = "00:1B:35:0A:11:22";

    @Test
    public void studyWritesTheStoredModesPidsFirstAndTurnsAutorunBackOn() throws Exception {
        // a car on protocol 6 that answers both MAF (mode 1) and MAP with intake temperature (mode 3)
        ObdBox box = new ObdBox("4.5.0.1", 6, 13.8f).pid("04", "33").pid("05", "7B").pid("0B", "21")
                .pid("0C", "0C80").pid("0D", "00").pid("0F", "3C").pid("10", "00FA").pid("11", "26")
                .pid("2F", "80").pid("42", "35E8");

        DEVICE device = new DEVICE();
        device.setP_TYPE(7);
        device.setP_MODULE(1);
        device.setD_MAC_ADDRESS(MAC);
        device.setD_ENCRYPT_FLAG(1);
        USER_VEHICLE vehicle = new USER_VEHICLE();
        vehicle.setUV_ID(70);
        vehicle.setDEVICE(device);
        // mode 3 stored for the vehicle, and the car answers its PIDs: it stands over mode 1
        vehicle.setUV_COMMON_JSON_INNER("{\"UV_SUPPORT_MODE\":3}");
        USER user = new USER();
        user.setU_ID(7);
        user.setUSER_VEHICLEs(new ArrayList<>(Collections.singletonList(vehicle)));
        UserControler.loginOrLogout(user);

        // the paired box at the far end of the phone's RFCOMM socket
        shadowOf(MainApp.mApp).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice remote = adapter.getRemoteDevice(MAC);
        // The box has to be enabled and bonded to be taken as paired.
        shadowOf(adapter).setBondedDevices(Collections.singleton(remote));
        BluetoothSocket socket = remote.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ShadowBluetoothSocket link = shadowOf(socket);
        // What the app writes goes to the box, and the box's answers reach the app through the
        // socket's input feeder.
        link.setOutputStream(box.start(link.getInputStreamFeeder()));

        VehicleWifiCheck.startStudyObdInit(MainApp.mApp, vehicle);

        // Waits at most 60 s; false means the study never closed the link.
        assertTrue("the study ends and lets the box go", box.awaitClosed(60000));
        assertEquals(6, box.getProtocol());
        // Six two-digit PIDs, with mode 3's 0B and 0F in the first list, while 10 (mode 1's) goes
        // to the second list although the car answers it.
        assertEquals("040B0C0D0F11", box.getPid1());
        assertEquals("05102F42", box.getPid2());
        // The study must switch autorun back on when it ends.
        assertTrue(box.isAutoRun());
    }
}
