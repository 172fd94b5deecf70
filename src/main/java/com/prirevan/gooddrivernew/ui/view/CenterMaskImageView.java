/*
 * Shows a value as a pie sector: it draws the image, then erases the share of the angle range the
 * value has not reached, counting back from the end angle. Angles, range and value come from a
 * ValueToDegrees object.
 */
package com.prirevan.gooddrivernew.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CenterMaskImageView extends IndexImageView {

    private final ValueToDegrees mViewParams;
    private PorterDuffXfermode mPorterDuffXfermode;

    public CenterMaskImageView(Context context, ValueToDegrees viewParams) {
        super(context);
        mViewParams = viewParams;

        init();
    }

    public CenterMaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewParams = ValueToDegrees.fromAttributeSet(context, attrs);
        init();
    }

    public CenterMaskImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mViewParams.checkParams();
        // Stores the formatted value through setValue, which writes it only when formatting
        // changed it.
        setValue(mViewParams.formatValue(mViewParams.getValue()));
    }

    @Override
    protected void onDraw(Canvas canvas, Bitmap bitmap, RectF rect, Paint paint) {
        if (mPorterDuffXfermode == null) {
            mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        }

        float percent = mViewParams.getValuePercent(mViewParams.formatValue(mViewParams.getValue()));
        // Example: start 0, end 270 and percent 0.25 give 202.5, so the arc sweeps back from 270
        // to 67.5 and only 0 to 67.5 stays visible.
        float degrees = (mViewParams.getEndDegrees() - mViewParams.getStartDegrees()) * (1.0f - percent);

        // The paint is reused, so the mode is cleared before the image draws and DST_OUT is set
        // after, making the arc clear pixels instead of painting them.
        paint.setXfermode(null);
        super.onDraw(canvas, bitmap, rect, paint);

        paint.setXfermode(mPorterDuffXfermode);
        canvas.drawArc(rect, mViewParams.getEndDegrees(), -degrees, true, paint);
    }

    public void setValue(float value) {
        // Redraws only when the value actually changes.
        if (value != mViewParams.getValue()) {
            mViewParams.setValue(value);
            invalidate();
        }
    }

    public ValueToDegrees getViewParams() {
        return mViewParams;
    }
}
