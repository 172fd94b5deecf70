/*
 * Signs a user with one vehicle in, then passes through the login and main screens to the mirror
 * bind screen. The bind button must start CaptureActivity for a result. The test builds that
 * activity from the captured intent and feeds it first a frame with no code, then a generated QR
 * image. It checks the result code and text, hands the result back to the bind screen, and expects
 * the loading dialog with its parsing message.
 */
package com.prirevan.gooddriver.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirevan.gooddriver.ui.dialog.BaseCommonLoadingDialog;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;
import com.prirevan.gooddrivernew.ui.fragment.profit.EarningsTestBase;
import com.prirevan.gooddrivernew.ui.fragment.usecar.device.VehicleMirrorBindFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The QR scanner as the mirror bind screen opens it: the camera sees a QR code, the scanner hands
 * its text back and the screen goes on with it behind the loading dialog.
 */
public class CaptureActivityTest extends EarningsTestBase {

    @Test
    public void scansTheCodeTheCameraSees() throws Exception {
        userWithVehicle("13900000031");
        // Granted before the scanner starts, so the scanner can open the camera without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        startApp();
        next(LoginByAccountActivity.class);
        VehicleMirrorBindFragment.start(next(MainFragmentActivity.class), uvId); // as the add-device menu does
        Activity screen = opened(VehicleMirrorBindFragment.class);

        screen.findViewById(R.id.vehicle_mirror_bind_bt).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The main looper is paused, so this lets the scanner's startup work run before any frames
        // arrive.
        idle(500);
        // The blank frame comes first, so the scanner has to pass over a frame without a code
        // instead of finishing on it.
        CameraManager.get().feed(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)); // a frame with no code
        CameraManager.get().feed(qrCode("MIRROR-0042"));
        // The scanner finishes itself once it has decoded a code, which marks the end of the scan.
        waitFor("the scan", capture::isFinishing);

        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("MIRROR-0042", result.getStringExtra("result_code_key"));

        // Robolectric does not route results between activities by itself, so this delivers the
        // scanner's result to the bind screen.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, result);
        waitFor("the loading dialog", () -> ShadowDialog.getLatestDialog() instanceof BaseCommonLoadingDialog);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在解析二维码..", ((TextView) loading.findViewById(R.id.dialog_common_loading_tv)).getText().toString());
    }

    private static Bitmap qrCode(String text) throws Exception {
        // Encodes the text into a 200 by 200 matrix and copies it pixel by pixel: set modules
        // become opaque black and the rest opaque white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++)
            for (int x = 0; x < 200; x++)
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        return bitmap;
    }
}
