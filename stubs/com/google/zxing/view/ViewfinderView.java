// Stand-in for com.google.zxing.view.ViewfinderView, the scanner frame of zxing's Android sample
// code (not in zxing core, so no registry serves it): a View that darkens all but a centred square,
// draws the square's frame and corners, a laser line sweeping it, and a label below; or, once a code
// is read, the image it was read from. Its look comes from the styleable ViewfinderView attributes
// (res/values/stubs_values.xml, the names qrcode.R gives; read through the app's R, since aapt can't
// pin attributes to qrcode.R's numbers).
package com.google.zxing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.prirevan.gooddrivernew.R;

public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 80L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor, frameColor, cornerColor, laserColor, resultColor, labelTextColor;
    private final String labelText;
    private final float labelTextSize;
    private Bitmap resultBitmap;
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        maskColor = a.getColor(R.styleable.ViewfinderView_mask_color, 0x60000000);
        frameColor = a.getColor(R.styleable.ViewfinderView_frame_color, 0xFFFFFFFF);
        cornerColor = a.getColor(R.styleable.ViewfinderView_corner_color, 0xFF00FF00);
        laserColor = a.getColor(R.styleable.ViewfinderView_laser_color, 0xFF00FF00);
        resultColor = a.getColor(R.styleable.ViewfinderView_result_color, 0xB0000000);
        labelTextColor = a.getColor(R.styleable.ViewfinderView_label_text_color, 0xFFFFFFFF);
        labelText = a.getString(R.styleable.ViewfinderView_label_text);
        labelTextSize = a.getDimension(R.styleable.ViewfinderView_label_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        a.recycle();
    }

    /** The scanning square: five eighths of the shorter side, centred. */
    private Rect frame() {
        // Fixed to the view here, while zxing's sample takes the frame from CameraManager's
        // framing rect, which this CameraManager lacks.
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** Back to scanning: the live frame and laser. */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    /** Shows the image a code was read from, in place of the laser. */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = frame();
        if (frame.width() <= 0)
            return;
        int w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        if (resultBitmap != null) {
            canvas.drawBitmap(resultBitmap, null, frame, paint);
            return;
        }
        paint.setColor(frameColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cornerColor);
        int len = frame.width() / 10, t = Math.max(4, len / 5);
        for (int[] c : new int[][]{{frame.left, frame.top, 1, 1}, {frame.right, frame.top, -1, 1}, {frame.left, frame.bottom, 1, -1}, {frame.right, frame.bottom, -1, -1}}) {
            canvas.drawRect(Math.min(c[0], c[0] + c[2] * len), Math.min(c[1], c[1] + c[3] * t), Math.max(c[0], c[0] + c[2] * len), Math.max(c[1], c[1] + c[3] * t), paint);
            canvas.drawRect(Math.min(c[0], c[0] + c[2] * t), Math.min(c[1], c[1] + c[3] * len), Math.max(c[0], c[0] + c[2] * t), Math.max(c[1], c[1] + c[3] * len), paint);
        }
        paint.setColor(laserColor);
        laserOffset = (laserOffset + Math.max(1, frame.height() / 40)) % frame.height();
        canvas.drawRect(frame.left + t, frame.top + laserOffset - 1, frame.right - t, frame.top + laserOffset + 2, paint);
        if (labelText != null) {
            paint.setColor(labelTextColor);
            paint.setTextSize(labelTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(labelText, w / 2f, frame.bottom + labelTextSize * 2, paint);
        }
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
