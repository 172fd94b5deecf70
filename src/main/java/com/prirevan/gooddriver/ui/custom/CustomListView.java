/*
 * Extends ListView with three independent switches: blocking drag scrolling, measuring to full
 * content height when nested in a ScrollView, and painting a colour mask over everything drawn. It
 * also offers load-more at the bottom. setOnScrollListener wraps the caller's listener so each
 * scroll callback checks, through the bit flags, that refresh is enabled, the last row is reached
 * and nothing is refreshing or loading, and then calls the OnRefreshListener. The caller must mark
 * work in progress with onRefreshStart or setLoading(true) and clear it with onRefreshComplete or
 * setLoading(false), or the callback repeats on every scroll event at the bottom.
 */
package com.prirevan.gooddriver.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.prirevan.gooddriver.common.ui.R;

/**
 * 滑到底部刷新，滚动功能控制
 */
@SuppressWarnings("unused")
public class CustomListView extends ListView
{
    /**
     * When false, dispatchTouchEvent swallows move events so the list cannot be dragged.
     */
    private boolean scrollable = true;// 是否可以滚动
    private boolean inScrollView = false;// 是否在ScrollView中

    private Paint mMaskPaint = null;

    /**
     * Called by both the scroll check and invokeDelayScrollRefresh; setting it through
     * setOnRefreshListener also sets the refresh-enable flag.
     */
    private OnRefreshListener mOnRefreshListener = null;

    //-----------------------------
    private static final int FLAG_REFRESHING = 1;// 刷新
    private static final int FLAG_REFRESH_ENABLE = 2;// 可刷新
    private static final int FLAG_LOADING = 4;// 加载

    /**
     * Bit set of the FLAG_ values; each flag is a distinct bit so they are set and cleared
     * independently.
     */
    private int flags = 0;
    //-----------------------------

    public CustomListView(Context paramContext)
    {
        super(paramContext);
        setScrollable(true);
        setInScrollView(false);
    }

    public CustomListView(Context paramContext, AttributeSet attrs)
    {
        super(paramContext, attrs);
        // Absent attributes default to scrollable true and inScrollView false; the array is
        // recycled after both reads.
        TypedArray typedArray = paramContext.obtainStyledAttributes(attrs, R.styleable.gooddriver);
        setScrollable(typedArray.getBoolean(R.styleable.gooddriver_scrollable, true));
        setInScrollView(typedArray.getBoolean(R.styleable.gooddriver_inScrollView, false));
        typedArray.recycle();
    }

    public CustomListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.gooddriver);
        setScrollable(typedArray.getBoolean(R.styleable.gooddriver_scrollable, true));
        setInScrollView(typedArray.getBoolean(R.styleable.gooddriver_inScrollView, false));
        typedArray.recycle();
    }

    /**
     * 是否可以滚动
     *
     * @param paramBoolean
     */
    public void setScrollable(boolean paramBoolean)
    {
        scrollable = paramBoolean;
    }

    /**
     * 是否在ScrollView中<br />
     * 在ScrollView中需要自己计算自己的高度
     *
     * @param paramBoolean
     */
    public void setInScrollView(boolean paramBoolean)
    {
        inScrollView = paramBoolean;
    }

    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        if (scrollable)
        {// 可以滚动，按流程走
            return super.dispatchTouchEvent(paramMotionEvent);
        } else
        {// 不可以滚动，拦截滑动事件
            // Move events report handled without reaching the list, so it never scrolls; down, up
            // and other actions still go to super so taps and clicks keep working.
            return ((paramMotionEvent.getAction() == MotionEvent.ACTION_MOVE) || super.dispatchTouchEvent(paramMotionEvent));
        }
    }

    public void onMeasure(int paramInt1, int paramInt2)
    {
        if (inScrollView)
        {
            // Measure specs keep their mode in the top two bits, so MAX_VALUE >> 2 is the largest
            // size one can carry; with AT_MOST the list sizes itself up to that instead of the
            // parent's limit.
            int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(paramInt1, measureSpec);// 使用最大值
        } else
        {
            super.onMeasure(paramInt1, paramInt2);
        }
    }

    public void setMaskColor(int paramColor)
    {
        if (paramColor == Color.TRANSPARENT)
        {
            mMaskPaint = null;
        } else
        {
            if (mMaskPaint == null)
            {
                mMaskPaint = new Paint();
            }
            mMaskPaint.setColor(paramColor);
        }
        // The draw flag follows whether a mask exists, and invalidate repaints with the new colour
        // or without the mask.
        setWillNotDraw(mMaskPaint == null);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        // Drawn after super.draw so the rectangle covers rows, dividers and everything else within
        // the view's full bounds.
        if (mMaskPaint != null) canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
    }

    @Override
    public void setOnScrollListener(final OnScrollListener onScrollListener)
    {
        // A wrapper is installed even for a null listener, because the bottom check lives in the
        // wrapper; the caller's listener runs first.
        super.setOnScrollListener(new OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                if (onScrollListener != null)
                {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                if (onScrollListener != null)
                {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                // 检查是否可以刷新
                if (containFlags(FLAG_REFRESH_ENABLE))
                {
                    // Example: first 15, visible 5, total 20 gives 15 + 5 = 20, the bottom.
                    // onRefresh sets no flag itself, so this repeats on later scroll events until
                    // the caller marks refreshing or loading.
                    if (isScrollToBottom(firstVisibleItem, visibleItemCount, totalItemCount)
                            && !containFlags(FLAG_REFRESHING)
                            && !containFlags(FLAG_LOADING)
                            && (mOnRefreshListener != null))
                    {
                        mOnRefreshListener.onRefresh(CustomListView.this);// 刷新
                    }
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener)
    {
        mOnRefreshListener = listener;
        setRefreshEnable(mOnRefreshListener != null);// 根据监听器设置是否可以刷新
        // Installs the wrapper with no outer listener, replacing any scroll listener set earlier;
        // set a scroll listener after this call to keep both.
        setOnScrollListener(null);// 去掉监听器
    }

    /**
     * 是否可以刷新
     *
     * @param enable
     */
    public void setRefreshEnable(boolean enable)
    {
        if (enable)
        {
            addFlags(FLAG_REFRESH_ENABLE);
        } else
        {
            clearFlags(FLAG_REFRESH_ENABLE);
        }
    }

    /**
     * 是否正在加载中<br />
     * 由于不一定是用刷新，设置为其他的加载中定义为加载
     *
     * @param bool
     */
    public void setLoading(boolean bool)
    {
        if (bool)
        {
            addFlags(FLAG_LOADING);
        } else
        {
            clearFlags(FLAG_LOADING);
        }
    }

    /**
     * 是否正在加载
     *
     * @return
     */
    public boolean isLoading()
    {
        return containFlags(FLAG_LOADING);
    }

    /**
     * 开始刷新<br />
     * 与onRefreshComplete配套使用
     */
    public void onRefreshStart()
    {
        // Both bits are set so either check blocks a new refresh; onRefreshComplete clears both,
        // including a loading bit set by setLoading.
        addFlags(FLAG_LOADING);// 开始加载
        addFlags(FLAG_REFRESHING);// 开始刷新
    }

    /**
     * 刷新结束<br />
     * 与onRefreshStart配套使用
     */
    public void onRefreshComplete()
    {
        clearFlags(FLAG_LOADING);// 加载结束
        clearFlags(FLAG_REFRESHING);// 刷新结束
    }

    private void addFlags(int flag)
    {
        flags |= flag;
    }

    private void clearFlags(int flag)
    {
        flags &= ~flag;
    }

    private boolean containFlags(int flag)
    {
        // True only when every bit of the argument is set; each caller passes a single flag.
        return (flags & flag) == flag;
    }

    /**
     * 延时判断刷新<br />
     * 主要用于从没有大于一页的数据，变为超过一页时
     */
    public void invokeDelayScrollRefresh()
    {
        // Runs 200 ms later, after pending layout has had a chance to run. Unlike the scroll
        // check, it tests only that a listener exists, not the refresh-enable flag.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Adapter adapter = getAdapter();
                if (adapter == null) return;
                // Example: 8 items all on one page, last visible position 7 equals 8 - 1, so
                // refresh fires.
                if (getLastVisiblePosition() == (adapter.getCount() - 1)
                        && !containFlags(FLAG_REFRESHING)
                        && !containFlags(FLAG_LOADING)
                        && (mOnRefreshListener != null))
                {
                    mOnRefreshListener.onRefresh(CustomListView.this);// 刷新
                }
            }
        }, 200);
    }

    /**
     * 是否滑动到底了
     *
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     * @return
     */
    public static boolean isScrollToBottom(int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Zero total or zero visible items never count as the bottom, so an empty or not yet
        // laid-out list does not trigger refresh.
        return (totalItemCount != 0) && (visibleItemCount != 0)
                && ((firstVisibleItem + visibleItemCount) == totalItemCount);
    }

    /**
     * 是否滑动到顶部了
     *
     * @param firstVisibleItem
     * @param visibleItemCount
     * @param totalItemCount
     * @return
     */
    public static boolean isScrollToTop(int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        return (totalItemCount != 0) && (visibleItemCount != 0)
                && (firstVisibleItem == 0);
    }
}
