/*
 * FrameLayout that clips its children to a rounded rectangle, with the corner radius taken from
 * the gooddriver radius attribute or from setRadius. onLayout keeps roundRect equal to the view's
 * bounds. When the radius is above 0, draw masks the normal drawing with a white rounded shape.
 */
package com.prirevan.gooddriver.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prirevan.gooddriver.common.ui.R;

public class CustomConnerFrameLayout extends FrameLayout
{
    private float radius = 0;

    private final RectF roundRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint zonePaint = new Paint();

    public CustomConnerFrameLayout(@NonNull Context context)
    {
        super(context);
        init();
    }

    public CustomConnerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CustomConnerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gooddriver);
        setRadius(a.getDimension(R.styleable.gooddriver_radius, 0f));
        a.recycle();
        init();
    }

    private void init()
    {
        // setLayerType exists from API 11; it forces software rendering for the layered masking
        // done in draw.
        if (Build.VERSION.SDK_INT >= 11)
        {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // 内容只在圆角区域内显示
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);
    }

    public void setRadius(float radius)
    {
        this.radius = radius;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // The rect starts at 0,0 because draw works in the view's own coordinates; a 200x100 view
        // gives 0,0,200,100.
        roundRect.set(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The white rounded rect is painted into one layer. A second layer, using the SRC_IN
        // paint, then receives the children, so when the layers are composed only pixels over the
        // rounded shape remain. A radius of 0 or less skips the masking.
        if (radius > 0)
        {
            canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(roundRect, radius, radius, zonePaint);
            canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.restore();
        }
        else
        {
            super.draw(canvas);
        }
    }
}
