/*
 * VideoView whose measured width, height or both can be replaced through setViewSize; a negative
 * value keeps the superclass result for that side.
 */
package com.prirevan.gooddriver.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView
{
    private int mWidth = -1;
    private int mHeight = -1;

    public CustomVideoView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public CustomVideoView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public CustomVideoView(Context paramContext)
    {
        super(paramContext);
    }

    protected void onMeasure(int paramInt1, int paramInt2)
    {
        super.onMeasure(paramInt1, paramInt2);

        if ((mWidth < 0) && (mHeight < 0)) return;

        int newWidth;
        if (mWidth >= 0)
        {
            // getDefaultSize returns the spec size under AT_MOST and EXACTLY, so the set width
            // wins only when the spec is UNSPECIFIED.
            newWidth = getDefaultSize(mWidth, paramInt1);
        } else
        {
            newWidth = getMeasuredWidth();
        }
        int newHeight;
        if (mHeight >= 0)
        {
            newHeight = getDefaultSize(mHeight, paramInt2);
        } else
        {
            newHeight = getMeasuredHeight();
        }
        setMeasuredDimension(newWidth, newHeight);
    }

    public void setViewSize(int width, int height)
    {
        // Takes effect at the next measure pass; nothing here requests one.
        mWidth = width;
        mHeight = height;
    }
}
