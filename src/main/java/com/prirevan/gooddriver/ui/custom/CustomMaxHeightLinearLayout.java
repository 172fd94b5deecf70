/*
 * Caps a LinearLayout's height at a maximum derived from screen height. The XML constructor uses
 * the heightPercent attribute, which defaults to 0.5, and a value of zero or less means no cap;
 * the plain constructor uses half the screen. onMeasure lowers the size in the parent's height
 * spec to the cap while keeping its mode.
 */
package com.prirevan.gooddriver.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.prirevan.gooddriver.common.ui.R;

public class CustomMaxHeightLinearLayout extends LinearLayout
{
    /**
     * Zero or less disables the cap.
     */
    private int mMaxHeight = 0;

    public CustomMaxHeightLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gooddriver);
        float heightPercent = typedArray.getFloat(R.styleable.gooddriver_heightPercent, 0.5f);
        // Example: a 1920 px screen with 0.5 gives 960.
        setMaxHeight(heightPercent <= 0
                ? 0
                : (int) (getScreenHeight() * heightPercent));
        typedArray.recycle();
    }

    public CustomMaxHeightLinearLayout(Context context)
    {
        super(context);
        setMaxHeight(getScreenHeight() / 2);
    }

    public void setMaxHeight(int maxHeight)
    {
        this.mMaxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (mMaxHeight > 0)
        {
            int modeH = MeasureSpec.getMode(heightMeasureSpec);
            int heightH = MeasureSpec.getSize(heightMeasureSpec);

            // Every mode clamps the same way: AT_MOST 1500 becomes AT_MOST 960, EXACTLY 1200
            // becomes EXACTLY 960, and smaller sizes pass through.
            switch (modeH)
            {
                case MeasureSpec.UNSPECIFIED:
                case MeasureSpec.AT_MOST:
                    if (heightH > mMaxHeight)
                    {
                        heightH = mMaxHeight;
                    }
                    break;
                case MeasureSpec.EXACTLY:
                    if (heightH > mMaxHeight)
                    {
                        heightH = mMaxHeight;
                    }
                    break;
            }

            int newMaxMeasureSpec = MeasureSpec.makeMeasureSpec(heightH, modeH);
            super.onMeasure(widthMeasureSpec, newMaxMeasureSpec);
        } else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int getScreenHeight()
    {
        DisplayMetrics localDisplay = getResources().getDisplayMetrics();
        return localDisplay.heightPixels;
    }
}
