/*
 * Adds pull-to-refresh to CustomScrollView. onTouchEvent remembers the raw Y where a touch
 * started. When the finger has moved down while the content is at the top, it shrinks the negative
 * top padding of the header held by LoadingView, moving mState from NONE to TOP_PULL, and to
 * TOP_RELEASE_REFRESH once the side images reach their limit. Lifting the finger in
 * TOP_RELEASE_REFRESH calls the listener; the caller then calls onRefreshStart to keep the header
 * shown with animations and onRefreshComplete to hide it. No pull is handled until setTopView
 * supplies the header views.
 */
package com.prirevan.gooddriver.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirevan.gooddriver.tool.ViewUtil;

public class CustomRefreshScrollView extends CustomScrollView
{
    private static final String TAG = "CustomRefreshScrollView";

    private static final boolean DEBUG = false;

    //状态
    private static final int STATE_NONE = 0;
    private static final int STATE_TOP_PULL = 1;
    private static final int STATE_TOP_RELEASE_REFRESH = 2;
    private static final int STATE_TOP_REFRESHING = 3;

    /**
     * One of the STATE_TOP_ values; while TOP_REFRESHING, touch handling goes straight to the
     * superclass.
     */
    private int mState = STATE_NONE;// 状态

    private LoadingView mTopLoadingView = null;

    /**
     * Raw Y of the touch start, not of the previous event, so pull distance is measured from where
     * the finger went down; NONE_VALUE means unset.
     */
    private float mLastY = NONE_VALUE;
    private OnRefreshListener mOnRefreshListener = null;

    public CustomRefreshScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public CustomRefreshScrollView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
    }

    public CustomRefreshScrollView(Context paramContext)
    {
        super(paramContext);
    }

    private void clearLastY()
    {
        mLastY = NONE_VALUE;
    }

    public void setTopView(View mainView, TextView textView, ImageView leftImageView, ImageView rightImageView)
    {
        mTopLoadingView = new LoadingView(mainView, textView, leftImageView, rightImageView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent)
    {
        // While refreshing, pulls are ignored and the header stays at its refreshing padding.
        if (mState == STATE_TOP_REFRESHING) return super.onTouchEvent(paramMotionEvent);// 当前为刷新中
        float moveY = paramMotionEvent.getRawY();

        // Because the unset marker is 0, a touch whose raw Y is exactly 0 also only records its
        // position.
        if ((paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) || (mLastY == NONE_VALUE))
        {
            mLastY = moveY;
            return super.onTouchEvent(paramMotionEvent);
        }

        int scrollY = getScrollY();
        if ((moveY - mLastY) > 0)
        {// 是下拉，否则无意义
            // A pull starts only with the content at the top, but once a pull state is active it
            // continues even if scrollY changes.
            if ((mTopLoadingView != null) && ((scrollY <= 0) || (mState != STATE_NONE)))
            {
                switch (paramMotionEvent.getAction())
                {
                    case MotionEvent.ACTION_MOVE:
                        // Example: a finger 250 px below its start gives 100. Past getPullHeight
                        // the header is left where it was, but the event is still consumed.
                        float pullHeight = (moveY - mLastY) / 2.5f;// 滚动高度
                        if (pullHeight <= mTopLoadingView.getPullHeight())
                        {
                            // Subtracting the header height turns the pull into top padding: with
                            // a 120 px header, 100 becomes -20, still partly hidden, while 120 or
                            // more shows it fully.
                            pullHeight = pullHeight - mTopLoadingView.getHeight();
                            if (mTopLoadingView.setPadding((int) pullHeight))
                            {
                                refreshTopViewByState(STATE_TOP_RELEASE_REFRESH);
                            } else
                            {
                                refreshTopViewByState(STATE_TOP_PULL);
                            }
                        }
                        return true;// 下拉时不需要触发ScrollView滚动
                    case MotionEvent.ACTION_UP:
                        // If the listener calls onRefreshStart before returning, mState becomes
                        // TOP_REFRESHING and the reset below is skipped; otherwise the header
                        // hides at once.
                        if (mState == STATE_TOP_RELEASE_REFRESH)
                        {
                            if (mOnRefreshListener != null) mOnRefreshListener.onRefresh(this);
                        }
                        // 继续执行结束处理
                    default:
                        clearLastY();
                        if (mState != STATE_TOP_REFRESHING)
                        {
                            refreshTopViewByState(STATE_NONE);
                        }
                        return true;// 下拉时不需要触发ScrollView滚动
                }
            }
        } else
        {
            // Moving back above the start point cancels any pull and hides the header.
            if (mState > STATE_NONE) refreshTopViewByState(STATE_NONE);
        }

        // Up, cancel and other actions end the gesture by clearing the start point and hiding the
        // header.
        switch (paramMotionEvent.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                clearLastY();
                if (mState != STATE_TOP_REFRESHING)
                {
                    refreshTopViewByState(STATE_NONE);
                }
        }
        return super.onTouchEvent(paramMotionEvent);
    }

    private void refreshTopViewByState(int state)
    {
        // mState changes even when no header views are set.
        mState = state;
        if (mTopLoadingView != null)
        {
            switch (state)
            {
                case STATE_TOP_PULL:
                    mTopLoadingView.refreshViewByState(LoadingView.STATE_PULL_REFRESH);
                    break;
                case STATE_TOP_RELEASE_REFRESH:
                    mTopLoadingView.refreshViewByState(LoadingView.STATE_RELEASE_REFRESH);
                    break;
                case STATE_TOP_REFRESHING:
                    mTopLoadingView.refreshViewByState(LoadingView.STATE_REFRESHING);
                    break;
                case STATE_NONE:
                    mTopLoadingView.refreshViewByState(LoadingView.STATE_NONE);
                    break;
            }
        }
    }

    public void onRefreshStart()
    {
        refreshTopViewByState(STATE_TOP_REFRESHING);
    }

    public void onRefreshComplete()
    {
        refreshTopViewByState(STATE_NONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener)
    {
        mOnRefreshListener = listener;
    }

    public interface OnRefreshListener
    {
        void onRefresh(ScrollView scrollView);
    }

    /**
     * Marker for no recorded start position.
     */
    private static final float NONE_VALUE = 0.0f;

    /**
     * Owns the header views. Top padding hides or shows the header, image margins spread the two
     * side images, and two opposite translate animations run while refreshing; height and top
     * padding are read once at construction.
     */
    private static class LoadingView
    {
        private static final String PULL_DOWN_TO_REFRESH = "下拉刷新";
        private static final String REFRESH_TO_REFRESH = "释放刷新";
        private static final String LOADING = "正在刷新";

        private static final int STATE_NONE = 0;// 未选中
        private static final int STATE_PULL_REFRESH = 1;// 选中，下拉时
        private static final int STATE_RELEASE_REFRESH = 2;// 选中，释放刷新时
        private static final int STATE_REFRESHING = 3;// 刷新

        private static final int DURATION = 1500;

        private View mMainView = null;
        private TextView mTextView = null;

        private TranslateAnimation mLeft2Right = null;
        private TranslateAnimation mRight2Left = null;

        private int mLoadingState = 0;

        private ImageView mLeftImageView = null;
        private ImageView mRightImageView = null;

        private final int height;// 总布局高度
        private final int padding;// 顶部的距离

        LoadingView(View mainView, TextView textView, ImageView leftImageView, ImageView rightImageView)
        {
            this.mMainView = mainView;
            this.mTextView = textView;

            this.mLeftImageView = leftImageView;
            this.mRightImageView = rightImageView;

            // Slides between -0.4 and 0.4 of the parent width over 1500 ms and then back, forever;
            // the second animation mirrors it.
            mLeft2Right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.4f,
                    Animation.RELATIVE_TO_PARENT, 0.4f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            mLeft2Right.setDuration(DURATION);
            mLeft2Right.setRepeatCount(Animation.INFINITE);//动画的重复次数
            mLeft2Right.setRepeatMode(Animation.REVERSE); //设置反方向执行

            mRight2Left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.4f,
                    Animation.RELATIVE_TO_PARENT, -0.4f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            mRight2Left.setDuration(DURATION);
            mRight2Left.setRepeatCount(Animation.INFINITE);//动画的重复次数
            mRight2Left.setRepeatMode(Animation.REVERSE); //设置反方向执行

            // Measured once here: height is the negative padding that hides the header, and
            // padding is the value restored while refreshing.
            ViewUtil.measureView(mainView);
            height = mainView.getMeasuredHeight();
            padding = mainView.getPaddingTop();

            refreshViewByState(STATE_NONE);
        }

        final int getHeight()
        {
            return height;
        }

        /**
         * 下拉高度
         *
         * @return
         */
        public float getPullHeight()
        {
            // Example: limit 440 and height 120 give (440 + 120) * 1.1 = 616, so the header
            // follows the finger for up to 616 * 2.5 = 1540 px of movement.
            return (getLimitWidth() + height) * 1.1f;
        }

        private int getLimitWidth()
        {
            // Half the spare width beside the left image in its parent: a 1080 px parent and a 200
            // px image give 440. These are laid-out widths, 0 before layout.
            return (((View) mLeftImageView.getParent()).getWidth() - mLeftImageView.getWidth()) / 2;
        }

        boolean setPadding(int paramInt)
        {
            // The unclamped value goes to the header padding, so negative values hide part of it.
            mMainView.setPadding(mMainView.getPaddingLeft(), paramInt,
                    mMainView.getPaddingRight(), mMainView.getPaddingBottom());
            mMainView.invalidate();

            boolean reachedLimit = false;
            // The image shift is clamped to 0 .. limit: with limit 440, 500 gives 440 and reports
            // true, and -20 gives 0.
            if (paramInt > 0)
            {// 向下拉，限制最大距离
                int limitWidth = getLimitWidth();
                if (paramInt >= limitWidth)
                {
                    paramInt = limitWidth;
                    reachedLimit = true;
                }
            } else
            {
                paramInt = 0;
            }

            FrameLayout.LayoutParams lpL = (FrameLayout.LayoutParams) mLeftImageView.getLayoutParams();
            // Negative margins move the left image left and the right image right by the same
            // amount.
            lpL.leftMargin = -paramInt;
            mLeftImageView.setLayoutParams(lpL);

            FrameLayout.LayoutParams lpR = (FrameLayout.LayoutParams) mRightImageView.getLayoutParams();
            lpR.rightMargin = -paramInt;
            mRightImageView.setLayoutParams(lpR);

            return reachedLimit;
        }

        void refreshViewByState(int state)
        {
            // Text and animations change only when the state differs from the last one, but
            // padding is set on every call so the header is always re-placed.
            switch (state)
            {
                case STATE_PULL_REFRESH:
                    // 显示了
                    if (state != mLoadingState) mTextView.setText(PULL_DOWN_TO_REFRESH);
                    break;
                case STATE_RELEASE_REFRESH:
                    // 显示了
                    if (state != mLoadingState) mTextView.setText(REFRESH_TO_REFRESH);
                    break;
                case STATE_REFRESHING:
                    // 显示了
                    if (state != mLoadingState)
                    {
                        mTextView.setText(LOADING);

                        mLeftImageView.startAnimation(mLeft2Right);//开始动画
                        mRightImageView.startAnimation(mRight2Left);//开始动画
                    }
                    setPadding(padding);
                    break;
                case STATE_NONE:
                    // 隐藏了
                    if (state != mLoadingState)
                    {
                        mTextView.setText(PULL_DOWN_TO_REFRESH);

                        mLeftImageView.clearAnimation();// 停止动画
                        mRightImageView.clearAnimation();// 停止动画
                    }
                    setPadding(-height);
                    break;
            }
            // Recorded last so the comparisons above see the previous state.
            mLoadingState = state;
        }
    }
}
