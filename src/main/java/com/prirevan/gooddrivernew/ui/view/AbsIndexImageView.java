/*
 * Base view that smooths whatever its subclasses draw by installing an anti-aliasing and
 * bitmap-filtering draw filter on the canvas in onDraw.
 */
package com.prirevan.gooddrivernew.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbsIndexImageView extends View {

    public AbsIndexImageView(Context context) {
        super(context);
        init();
    }

    public AbsIndexImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbsIndexImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Clears the will-not-draw flag so the framework calls onDraw.
        setWillNotDraw(false);
    }

    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPaintFlagsDrawFilter == null) {
            // Created once and reused; it adds both flags to every paint used on this canvas
            // afterwards.
            mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        }
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
    }
}
