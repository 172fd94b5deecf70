/*
 * Abstract Activity that requires subclasses to supply a Handler, a callback for a decoded Result
 * with its Bitmap, a ViewfinderView and a way to redraw it.
 */
package com.prirevan.gooddriver.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.view.ViewfinderView;

/**
 * 照相类基类
 */
public abstract class BaseCaptureActivity extends Activity {

    abstract public Handler getHandler();

    abstract public void handleDecode(Result result, Bitmap barcode);

    abstract public ViewfinderView getViewfinderView();

    abstract public void drawViewfinder();
}
