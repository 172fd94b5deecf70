/*
 * Runs a QR scan loop across two threads. onResume builds a main-thread handler and a "decode"
 * HandlerThread, starts the camera preview and asks CameraManager for a frame addressed to the
 * decode handler. That handler runs decode on the frame, which posts decode_succeeded (with the
 * result and frame) or decode_failed to the main handler. A failure requests the next frame; a
 * success draws the frame, sets the result and finishes. onPause stops the preview, ends the
 * decode thread and drops messages still queued for the main thread.
 */
package com.prirevan.gooddriver.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.view.ViewfinderView;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码, 读到后以"result_code_key"返回内容(RESULT_OK); 返回键取消
 */
public class CaptureActivity extends BaseCaptureActivity {

    public static final String RESULT_CODE_KEY = "result_code_key";

    /**
     * Both handlers and the thread are created anew in each onResume, because onPause quits the
     * thread and a finished thread cannot be started again.
     */
    private ViewfinderView mViewfinderView;
    private Handler mHandler;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mViewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_content);
        // Finishing here leaves the result at RESULT_CANCELED, the Activity default.
        findViewById(R.id.capture_back_ib).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == R.id.decode_succeeded) {
                    handleDecode((Result) msg.obj, (Bitmap) msg.getData().getParcelable("barcode_bitmap"));
                } else if (msg.what == R.id.decode_failed) {
                    // 这一帧没有二维码, 取下一帧
                    CameraManager.get().requestPreviewFrame(mDecodeHandler, R.id.decode);
                }
            }
        };
        mDecodeThread = new HandlerThread("decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == R.id.decode) decode((Bitmap) msg.obj);
            }
        };
        // Both handlers exist before the first frame is requested, because the frame goes to
        // mDecodeHandler and decode posts to mHandler.
        CameraManager.get().startPreview();
        drawViewfinder();
        CameraManager.get().requestPreviewFrame(mDecodeHandler, R.id.decode);
    }

    @Override
    protected void onPause() {
        CameraManager.get().stopPreview();
        mDecodeThread.quit();
        // A decode result queued before the pause is dropped rather than handled.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * 在解码线程里运行
     */
    private void decode(Bitmap frame) {
        int width = frame.getWidth(), height = frame.getHeight();
        // Pixels are read as ARGB ints with a row stride equal to the width, and
        // RGBLuminanceSource turns them into grey levels.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time on each frame to find more codes.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Message message;
        try {
            // ReaderException covers both a frame with no code and a code that cannot be read; in
            // either case the loop goes on with another frame.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            message = mHandler.obtainMessage(R.id.decode_succeeded, result);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", frame);
            message.setData(bundle);
        } catch (ReaderException e) {
            message = mHandler.obtainMessage(R.id.decode_failed);
        }
        message.sendToTarget();
    }

    @Override
    public Handler getHandler() {
        // Returns null before the first onResume.
        return mHandler;
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        mViewfinderView.drawResultBitmap(barcode);
        // Only the decoded text is returned; the frame is drawn but not sent back.
        setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_CODE_KEY, result.getText()));
        finish();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    @Override
    public void drawViewfinder() {
        mViewfinderView.drawViewfinder();
    }
}
