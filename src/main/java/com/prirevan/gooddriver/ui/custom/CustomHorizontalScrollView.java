/*
 * HorizontalScrollView that can refuse touch scrolling and reports scroll and over-scroll changes
 * to a single listener. Both callbacks run after the superclass has handled the change and receive
 * the same arguments it did.
 */
package com.prirevan.gooddriver.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.prirevan.gooddriver.common.ui.R;

public class CustomHorizontalScrollView extends HorizontalScrollView {
    /**
     * 是否可以滚动
     */
    private boolean scrollable = true;

    private OnScrollChangedListener mListener = null;

    public CustomHorizontalScrollView(Context context) {
        super(context);
        setScrollable(true);
    }

    /**
     * A missing scrollable attribute leaves scrolling on, as the one-argument constructor does.
     */
    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gooddriver);
        setScrollable(a.getBoolean(R.styleable.gooddriver_scrollable, true));
        a.recycle();
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gooddriver);
        setScrollable(a.getBoolean(R.styleable.gooddriver_scrollable, true));
        a.recycle();
    }

    /**
     * 设置滚动
     *
     * @param scrollable
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null)
            mListener.onScrollChanged(this, l, t, oldl, oldt);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mListener != null)
            mListener.onOverScrolled(this, scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unhandled here, so dragging does not scroll the view
        // through this method.
        if (!scrollable)
            return false;

        return super.onTouchEvent(ev);
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null stops the reports.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener mListener) {
        this.mListener = mListener;
    }
}
