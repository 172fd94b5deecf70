/*
 * ScrollView whose touch scrolling can be switched off, from code or from the shared scrollable
 * attribute, which defaults to true. It forwards scroll changes and overscroll results to one
 * OnScrollChangedListener after the superclass has handled them. The static helpers read the
 * overscroll arguments to tell top from bottom.
 */
package com.prirevan.gooddriver.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.prirevan.gooddriver.common.ui.R;

public class CustomScrollView extends ScrollView
{
    private boolean scrollable = true;// 是否可以滚动

    public CustomScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.gooddriver);
        setScrollable(typedArray.getBoolean(R.styleable.gooddriver_scrollable, true));
        typedArray.recycle();
    }

    public CustomScrollView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.gooddriver);
        setScrollable(typedArray.getBoolean(R.styleable.gooddriver_scrollable, true));
        typedArray.recycle();
    }

    public CustomScrollView(Context paramContext)
    {
        super(paramContext);
        setScrollable(true);
    }

    public void setScrollable(boolean paramBoolean)
    {
        scrollable = paramBoolean;
    }

    /**
     * At most one listener is held; setting another replaces it, and null stops forwarding.
     */
    private OnScrollChangedListener mListener = null;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null)
        {
            mListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY)
    {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mListener != null)
        {
            mListener.onOverScrolled(this, scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {// 不可以滚动，返回false
        // When not scrollable, super is never called, so the event is reported unhandled and no
        // scrolling or flinging starts.
        return (scrollable && super.onTouchEvent(paramMotionEvent));
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener)
    {
        mListener = listener;
    }

    public static boolean isScrollToBottom(int scrollY, boolean clampedY)
    {
        // Meant for onOverScrolled's arguments: a clamped nonzero scrollY means the bottom limit
        // was hit, while a clamped 0 means the top.
        return (scrollY != 0) && clampedY;
    }

    public static boolean isScrollToTop(int scrollY, boolean clampedY)
    {
        return (scrollY == 0) && clampedY;
    }
}
