package com.prirevan.gooddriver.ui.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("unused")
public class VerticalViewPager extends ViewPager
{
    public VerticalViewPager(Context context)
    {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        if (Build.VERSION.SDK_INT >= 11)
        {
            setPageTransformer(true, new PageTransformer()
            {
                @TargetApi(11)
                public void transformPage(View view, float position)
                {
                    // Position is the page's offset in page widths. 0 is the current page, and -1
                    // or 1 are its neighbours.
                    if (position < -1)
                    { // [-Infinity,-1)
                        // This page is way off-screen to the left.
                        view.setAlpha(0);
                    } else if (position <= 1)
                    { // [-1,1]
                        // The X shift cancels ViewPager's horizontal slide, and the Y shift
                        // replaces it with a vertical one. Example: position 0.5 moves the page
                        // down by half its height.
                        view.setAlpha(1);
                        // Counteract the default slide transition
                        view.setTranslationX(view.getWidth() * -position);
                        // set Y position to swipe in from top
                        view.setTranslationY(position * view.getHeight());
                    } else
                    { // (1,+Infinity]
                        // This page is way off-screen to the right.
                        view.setAlpha(0);
                    }
                }
            });
            // Overscroll glow is turned off because the glow runs horizontally, which does not fit
            // a vertical pager.
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private MotionEvent swapXY(MotionEvent ev)
    {
        if (Build.VERSION.SDK_INT >= 11)
        {
            float width = getWidth();
            float height = getHeight();
            // The point is mapped proportionally onto the other axis. Example: on a 400x800 view,
            // a Y of 400 becomes an X of 200, so a vertical drag reads as a horizontal swipe to
            // ViewPager.
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The event is swapped a second time to put its coordinates back, because children receive
        // the same MotionEvent object. The mapping only inverts exactly for a square view.
        swapXY(ev); // return touch coordinates to original reference frame for any child views
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // The event is not swapped back here. Once the pager handles the touch itself, it is the
        // only consumer.
        return super.onTouchEvent(swapXY(ev));
    }
}
