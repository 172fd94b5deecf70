// Stand-in for the camera that the QR scanner (com.prirevan.gooddriver.qrcode.CaptureActivity)
// reads, the device that zxing's Android sample drives through its CameraManager: there is no
// camera here. What the camera sees is handed in with feed(Bitmap), e.g. a test's image of a QR
// code; each preview frame request of a running preview gets the next frame handed in, as soon as
// there is one.
package com.google.zxing.camera;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.LinkedList;

public final class CameraManager {
    private static final CameraManager cameraManager = new CameraManager();

    private final LinkedList<Bitmap> frames = new LinkedList<>();
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    public static CameraManager get() {
        return cameraManager;
    }

    public synchronized void startPreview() {
        previewing = true;
    }

    public synchronized void stopPreview() {
        previewing = false;
        previewHandler = null;
    }

    /** The next frame goes to handler as message (obj: the Bitmap). */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        previewHandler = handler;
        previewMessage = message;
        deliver();
    }

    /** A frame the camera sees. */
    public synchronized void feed(Bitmap frame) {
        frames.add(frame);
        deliver();
    }

    private void deliver() {
        if (previewing && previewHandler != null && !frames.isEmpty()) {
            // Sends a Bitmap with no size in arg1 or arg2, while zxing's sends the raw preview
            // bytes with the camera resolution.
            previewHandler.obtainMessage(previewMessage, frames.poll()).sendToTarget();
            previewHandler = null;
        }
    }
}
