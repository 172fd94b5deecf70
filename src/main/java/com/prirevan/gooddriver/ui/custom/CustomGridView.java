/*
 * GridView with three switchable behaviours: blocking drag scrolling, measuring to full content
 * height when nested in a scroll view, and a load-more callback when scrolled to the last row.
 * Refresh state lives in the flags bit field. The enable bit follows whether a refresh listener is
 * set; the refreshing bit is set and cleared only by callers, through onRefreshStart and
 * onRefreshComplete. Bottom detection runs in the wrapping scroll listener installed by
 * setOnScrollListener, and in invokeDelayScrollRefresh for a check without scrolling.
 */
package com.prirevan.gooddriver.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;

import com.prirevan.gooddriver.common.ui.R;

public class CustomGridView extends GridView
{
    /**
     * 是否可以滚动
     */
    private boolean scrollable = true;

    /**
     * 是否在可以滚动的ScrollerView中
     */
    private boolean inScrollView = false;

    private OnRefreshListener mOnRefreshListener = null;

    private static final int FLAG_REFRESHING = 0x01;
    private static final int FLAG_REFRESH_ENABLE = 0x02;

    private int flags = 0;

    public CustomGridView(Context context)
    {
        super(context);
        setScrollable(true);
        setInScrollView(false);
    }

    public CustomGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gooddriver);
        setScrollable(a.getBoolean(R.styleable.gooddriver_scrollable, true));
        setInScrollView(a.getBoolean(R.styleable.gooddriver_inScrollView, false));
        a.recycle();
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gooddriver);
        setScrollable(a.getBoolean(R.styleable.gooddriver_scrollable, true));
        setInScrollView(a.getBoolean(R.styleable.gooddriver_inScrollView, false));
        a.recycle();
    }

    /**
     * 设置滚动
     *
     * @param scrollable
     */
    public void setScrollable(boolean scrollable)
    {
        this.scrollable = scrollable;
    }

    /**
     * 设置是否在滚动视图中
     *
     * @param inScrollView
     */
    public void setInScrollView(boolean inScrollView)
    {
        this.inScrollView = inScrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (scrollable) return super.dispatchTouchEvent(ev);
        else
        {
            // ACTION_MOVE is reported as handled without reaching the grid, so drags do not
            // scroll. Down, up and other events still dispatch, so taps keep working.
            return ev.getAction() == MotionEvent.ACTION_MOVE || super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // MeasureSpec sizes use 30 bits, so the largest int is shifted down by 2. With AT_MOST at
        // that bound the grid lays out every row and reports its full height, leaving scrolling to
        // the outer view.
        if (inScrollView) super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setOnScrollListener(final OnScrollListener l)
    {
        // Inside a scroll view the listener is passed through unchanged and no bottom detection
        // happens. Otherwise it is wrapped, and a null l installs detection alone.
        if (inScrollView)
        {
            super.setOnScrollListener(l);
        }
        else
        {
            super.setOnScrollListener(new OnScrollListener()
            {
                private int mScrollState;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState)
                {
                    if (l != null)
                    {
                        l.onScrollStateChanged(view, scrollState);
                    }
                    // mScrollState starts at 0, which is SCROLL_STATE_IDLE. onScroll calls made
                    // before any scroll state change, such as those after layout, therefore never
                    // trigger a refresh.
                    mScrollState = scrollState;
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
                {
                    if (l != null)
                    {
                        l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }

                    if (containFlags(FLAG_REFRESH_ENABLE))
                    {
                        //若处于静止状态，不触发刷新动作。

                        if (mScrollState == SCROLL_STATE_IDLE)
                        {
                            return;
                        }

                        //判断是否已经拉到底部了  
                        if (totalItemCount != 0 && firstVisibleItem + visibleItemCount == totalItemCount)
                        {
                            // Example: first 10, visible 6 and total 16 gives 10 + 6 == 16, so the
                            // last row is visible. The total check excludes an empty grid.
                            if (!isRefreshing() && mOnRefreshListener != null)
                            {
                                mOnRefreshListener.onRefresh(CustomGridView.this);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener)
    {
        // The setOnScrollListener(null) call installs the wrapper with nothing to forward and
        // replaces any earlier scroll listener. Set your own listener afterwards to keep both.
        mOnRefreshListener = onRefreshListener;
        setRefreshEnable(mOnRefreshListener != null);
        setOnScrollListener(null);
    }

    private void setRefreshEnable(boolean enable)
    {
        if (enable) addFlags(FLAG_REFRESH_ENABLE);
        else
        {
            clearFlags(FLAG_REFRESH_ENABLE);
        }
    }

    public boolean isRefreshing()
    {
        return containFlags(FLAG_REFRESHING);
    }

    /**
     * The grid never sets this bit itself. Call this from onRefresh, otherwise each further
     * onScroll at the bottom fires onRefresh again.
     */
    public void onRefreshStart()
    {
        addFlags(FLAG_REFRESHING);
    }

    public void onRefreshComplete()
    {
        clearFlags(FLAG_REFRESHING);
    }

    private void addFlags(int v)
    {
        flags = v | flags;
    }

    private void clearFlags(int v)
    {
        // Clears only the given bits: flags 3 with v 1 gives 3 & ~1 = 2.
        flags = (~v) & flags;
    }

    private boolean containFlags(int v)
    {
        return (flags & v) == v;
    }

    public void invokeDelayScrollRefresh()
    {
        // After 200 ms, fires onRefresh if the last visible position is the adapter's last index,
        // such as 15 for 16 items. It does nothing when nested in a scroll view, without an
        // adapter, or while refreshing.
        if (inScrollView) return;

        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Adapter adapter = getAdapter();
                if (adapter == null) return;

                if (getLastVisiblePosition() == adapter.getCount() - 1)
                {
                    if (!isRefreshing() && mOnRefreshListener != null)
                    {
                        mOnRefreshListener.onRefresh(CustomGridView.this);
                    }
                }
            }
        }, 200);
    }
}
