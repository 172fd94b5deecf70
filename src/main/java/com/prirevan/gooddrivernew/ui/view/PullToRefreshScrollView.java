/*
 * ScrollView adding pull-down refresh at the top and pull-up refresh at the bottom by shifting
 * caller-supplied header and footer views through their margins. onTouchEvent compares each
 * event's Y with the gesture's starting Y; at the matching scroll edge it turns the damped drag
 * into a margin and a state, and consumes the event. One mState field serves both ends: positive
 * values are top states, negative ones bottom states, 0 idle. Releasing in a release state resets
 * the view and calls OnRefreshListener with INDEX_TOP or INDEX_BOTTOM; onRefreshStart shows the
 * spinner and onRefreshComplete hides it again. Loading views may only be set while idle.
 */
package com.prirevan.gooddrivernew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirevan.gooddriver.tool.ViewUtil;

public class PullToRefreshScrollView extends ScrollView {
    private static final String TAG = "PullToRefreshScrollView";

    private static final boolean DEBUG = false;

    public static final int INDEX_TOP = 1;
    public static final int INDEX_BOTTOM = 2;

    /**
     * Also the "no starting Y" sentinel, so a touch whose Y is exactly 0 restarts tracking.
     */
    private static final float NONE_VALUE = 0F;

    private static final int STATE_NONE = 0;

    /**
     * 顶部正在拉取
     */
    private static final int STATE_TOP_PULL = 1;
    /**
     * 顶部释放刷新
     */
    private static final int STATE_TOP_RELEASE_REFRESH = 2;
    /**
     * 顶部正在加载
     */
    private static final int STATE_TOP_REFRESHING = 3;

    /**
     * 底部正在拉取
     */
    private static final int STATE_BOTTOM_PULL = -1;
    /**
     * 底部释放加载
     */
    private static final int STATE_BOTTOM_RELEASE_REFRESH = -2;
    /**
     * 底部正在加载
     */
    private static final int STATE_BOTTOM_REFRESHING = -3;

    /**
     * Wraps one header or footer: its widgets, measured height, margin params and arrow
     * animations, with its own four-state display machine that the outer states map onto.
     */
    private static class LoadingView {
        private static final String PULL_DOWN_TO_REFRESH = "下拉刷新";
        private static final String PULL_UP_TO_REFRESH = "上拉刷新";
        private final String PULL_TO_REFRESH;

        private static final String LOADING = "加载中...";
        private static final String REFRESH_TO_REFRESH = "释放刷新";

        private static final int STATE_NONE = 0;
        private static final int STATE_PULL_REFRESH = 1;
        private static final int STATE_RELEASE_REFRESH = 2;
        private static final int STATE_REFRESHING = 3;

        private final boolean top;
        private View mMainView = null;

        private final int height;

        private TextView mTextView = null;
        private ImageView mImageView = null;
        private ProgressBar mProgressBar = null;

        private ViewGroup.MarginLayoutParams mParams;

        private RotateAnimation mReleaseAnimation = null;
        private RotateAnimation mPullAnimation = null;

        private int mLoadingState = STATE_NONE;

        /**
         * The main view is measured once here, so height stays fixed afterwards; its layout params
         * must be MarginLayoutParams or the cast throws.
         */
        LoadingView(View mainView, TextView textView, ImageView imageView, ProgressBar progressBar, boolean top) {
            this.PULL_TO_REFRESH = top ? PULL_DOWN_TO_REFRESH : PULL_UP_TO_REFRESH;

            this.top = top;
            this.mMainView = mainView;

            this.mTextView = textView;
            this.mImageView = imageView;
            this.mProgressBar = progressBar;

            // Release flips the arrow from 0 to -180 degrees around its centre in 100 ms, and
            // fillAfter keeps it flipped; mPullAnimation turns it back.
            mReleaseAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            mReleaseAnimation.setInterpolator(new LinearInterpolator());
            mReleaseAnimation.setDuration(100);
            mReleaseAnimation.setFillAfter(true);

            mPullAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mPullAnimation.setInterpolator(new LinearInterpolator());
            mPullAnimation.setDuration(100);
            mPullAnimation.setFillAfter(true);

            ViewUtil.measureView(mainView);
            height = mainView.getMeasuredHeight();
            mParams = (ViewGroup.MarginLayoutParams) mainView.getLayoutParams();

            // mLoadingState already equals STATE_NONE, so this only sets the margin to -height and
            // applies it; texts and visibilities keep their layout values.
            refreshViewByState(STATE_NONE);
        }

        int getHeight() {
            return height;
        }

        /**
         * Only edits the params; the margin appears once refreshViewByState calls setLayoutParams.
         */
        void setMargin(int margin) {
            if (top)
                mParams.topMargin = margin;
            else
                mParams.bottomMargin = margin;
        }

        /**
         * Widgets change only on a real state change, but the params are reapplied on every call
         * so drag margins set through setMargin show up. The arrow animates only between pull and
         * release.
         */
        void refreshViewByState(int state) {
            switch (state) {
                case STATE_NONE:
                    if (state != mLoadingState) {

                        mProgressBar.setVisibility(GONE);
                        mImageView.setVisibility(VISIBLE);

                        mTextView.setText(PULL_TO_REFRESH);
                        mImageView.clearAnimation();
                    }
                    // Margin -height places the view fully outside the visible area.
                    setMargin(-height);
                    mMainView.setLayoutParams(mParams);
                    break;
                case STATE_PULL_REFRESH:
                    if (state != mLoadingState) {
                        mProgressBar.setVisibility(GONE);
                        mImageView.setVisibility(VISIBLE);

                        mTextView.setText(PULL_TO_REFRESH);

                        if (mLoadingState == STATE_RELEASE_REFRESH)
                            mImageView.startAnimation(mPullAnimation);
                    }
                    mMainView.setLayoutParams(mParams);
                    break;
                case STATE_RELEASE_REFRESH:
                    if (state != mLoadingState) {

                        mProgressBar.setVisibility(GONE);
                        mImageView.setVisibility(VISIBLE);

                        mTextView.setText(REFRESH_TO_REFRESH);

                        if (mLoadingState == STATE_PULL_REFRESH)
                            mImageView.startAnimation(mReleaseAnimation);
                    }
                    mMainView.setLayoutParams(mParams);
                    break;
                case STATE_REFRESHING:
                    if (state != mLoadingState) {
                        mProgressBar.setVisibility(VISIBLE);
                        mImageView.setVisibility(GONE);

                        mTextView.setText(LOADING);
                        mImageView.clearAnimation();
                    }
                    // Margin 0 shows the whole view while refreshing.
                    setMargin(0);
                    mMainView.setLayoutParams(mParams);
                    break;
            }
            mLoadingState = state;
        }
    }

    private LoadingView mTopLoadingView = null;
    private LoadingView mBottomLoadingView = null;

    /**
     * Y of the gesture's first event; moves do not update it, so y - lastY is the total drag since
     * the press.
     */
    private float lastY = NONE_VALUE;

    private boolean topEnable = true;
    private boolean bottomEnable = true;

    private int mState = STATE_NONE;

    private OnRefreshListener mOnRefreshListener = null;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTopEnable(boolean enable) {
        this.topEnable = enable;
    }

    public void setBottomEnable(boolean enable) {
        bottomEnable = enable;
    }

    public void setTopLoadingView(View mainView, TextView textView, ImageView imageView, ProgressBar progressBar) {
        // Changing loading views mid-gesture or mid-refresh throws IllegalStateException.
        if (mState != STATE_NONE)
            throw new IllegalStateException();

        mTopLoadingView = new LoadingView(mainView, textView, imageView, progressBar, true);
    }

    public void setBottomLoadingView(View mainView, TextView textView, ImageView imageView, ProgressBar progressBar) {
        if (mState != STATE_NONE)
            throw new IllegalStateException();

        mBottomLoadingView = new LoadingView(mainView, textView, imageView, progressBar, false);
    }

    private void clearLastY() {
        lastY = NONE_VALUE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While either end is refreshing, touches go straight to the ScrollView.
        if (mState == STATE_TOP_REFRESHING || mState == STATE_BOTTOM_REFRESHING)
            return super.onTouchEvent(ev);

        final float y = ev.getY();
        // The first event, or any event after clearLastY, only records the starting Y.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || lastY == NONE_VALUE) {
            lastY = y;
            return super.onTouchEvent(ev);
        }

        int scrollY = getScrollY();
        // Finger moved down from the start: top branch. Zero or upward movement: bottom branch.
        if (y - lastY > NONE_VALUE) {
            // Reversing direction mid-gesture collapses the bottom footer.
            if (mState < STATE_NONE)
                refreshBottomViewByState(STATE_NONE);
            // Only when scrolled fully to the top; otherwise the event falls through to
            // ScrollView.
            if (scrollY <= 0 && mTopLoadingView != null && topEnable) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP:
                        clearLastY();
                        // Releasing in the release state hides the header and then notifies the
                        // listener with INDEX_TOP.
                        if (mState == STATE_TOP_RELEASE_REFRESH) {
                            // 刷新操作
                            refreshTopViewByState(STATE_NONE);
                            if (mOnRefreshListener != null) {
                                refreshTopViewByState(STATE_NONE);
                                if (mOnRefreshListener != null)
                                    mOnRefreshListener.onRefresh(this, INDEX_TOP);
                            }
                        } else {
                            refreshTopViewByState(STATE_NONE);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Drag is damped by 2.5. With a 100 px header, a 250 px drag gives offset
                        // 100 and margin 0, below 20, so pull; 325 px gives offset 130 and margin
                        // 30, so release. Beyond offset 150 (a 375 px drag) the margin stops
                        // changing.
                        float offSet = (y - lastY) / 2.5F;
                        if (offSet <= mTopLoadingView.getHeight() * 1.5f) {
                            int margin = (int) (offSet - mTopLoadingView.getHeight());
                            mTopLoadingView.setMargin(margin);
                            if (margin <= 0.2 * mTopLoadingView.getHeight())
                                refreshTopViewByState(STATE_TOP_PULL);
                            else
                                refreshTopViewByState(STATE_TOP_RELEASE_REFRESH);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                    default:
                        clearLastY();
                        refreshTopViewByState(STATE_NONE);
                        break;
                }
                // Consuming the event keeps the ScrollView from scrolling while the header is
                // dragged.
                return true;
            }
        } else {
            // Reversing direction collapses the top header.
            if (mState > STATE_NONE)
                refreshTopViewByState(STATE_NONE);
            if (bottomEnable && mBottomLoadingView != null) {
                View childView = getChildAt(0);
                if (childView != null) {
                    final int height = childView.getMeasuredHeight();
                    // True once the viewport's bottom reaches the child's measured height, meaning
                    // fully scrolled down.
                    if (scrollY + getHeight() >= height) {
                        switch (ev.getAction()) {
                            case MotionEvent.ACTION_UP:
                                clearLastY();
                                if (mState == STATE_BOTTOM_RELEASE_REFRESH) {
                                    // 刷新操作
                                    if (mOnRefreshListener != null) {
                                        refreshBottomViewByState(STATE_NONE);
                                        mOnRefreshListener.onRefresh(this, INDEX_BOTTOM);
                                    }
                                } else {
                                    refreshBottomViewByState(STATE_NONE);
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // Damped like the top, but capped at the footer height. With a 100
                                // px footer, a 200 px upward drag gives margin -20, so pull; 210
                                // px gives margin -16, above -20, so release.
                                final float offSet = (lastY - y) / 2.5F;
                                if (offSet <= mBottomLoadingView.getHeight()) {
                                    int margin = (int) (offSet - mBottomLoadingView.getHeight());
                                    mBottomLoadingView.setMargin(margin);
                                    if (margin + 20 <= 0)
                                        refreshBottomViewByState(STATE_BOTTOM_PULL);
                                    else
                                        refreshBottomViewByState(STATE_BOTTOM_RELEASE_REFRESH);
                                }
                                break;
                            case MotionEvent.ACTION_DOWN:
                            default:
                                clearLastY();
                                refreshBottomViewByState(STATE_NONE);
                                break;
                        }
                        return true;
                    }
                }
            }
        }
        // Events that no branch consumed, other than down and move (for example up or cancel), end
        // the gesture and collapse both ends unless a refresh is running.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {} else {
            clearLastY();
            if (mState != STATE_TOP_REFRESHING && mState != STATE_BOTTOM_REFRESHING) {
                refreshTopViewByState(STATE_NONE);
                refreshBottomViewByState(STATE_NONE);
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * State 0 also hides the header through its margin. mState is set even when the header is
     * missing or disabled, so it can still drive onTouchEvent.
     */
    private void refreshTopViewByState(int state) {
        if (state == 0) {
            if (mTopLoadingView != null)
                mTopLoadingView.setMargin(-mTopLoadingView.getHeight());
        }

        mState = state;
        if (mTopLoadingView != null && topEnable) {
            switch (state) {
                case STATE_NONE:
                    mTopLoadingView.refreshViewByState(LoadingView.STATE_NONE);
                    break;
                case STATE_TOP_PULL:
                    mTopLoadingView.refreshViewByState(LoadingView.STATE_PULL_REFRESH);
                    break;
                case STATE_TOP_RELEASE_REFRESH:
                    mTopLoadingView.refreshViewByState(LoadingView.STATE_RELEASE_REFRESH);
                    break;
                case STATE_TOP_REFRESHING:
                    mTopLoadingView.refreshViewByState(LoadingView.STATE_REFRESHING);
                default:
                    break;
            }
        }
    }

    /**
     * Mirrors refreshTopViewByState for the footer, sharing the same mState.
     */
    private void refreshBottomViewByState(int state) {
        if (state == 0) {
            if (mBottomLoadingView != null)
                mBottomLoadingView.setMargin(-mBottomLoadingView.getHeight());
        }

        mState = state;
        if (mBottomLoadingView != null && bottomEnable) {
            switch (state) {
                case STATE_NONE:
                    mBottomLoadingView.refreshViewByState(LoadingView.STATE_NONE);
                    break;
                case STATE_BOTTOM_PULL:
                    mBottomLoadingView.refreshViewByState(LoadingView.STATE_PULL_REFRESH);
                    break;
                case STATE_BOTTOM_RELEASE_REFRESH:
                    mBottomLoadingView.refreshViewByState(LoadingView.STATE_RELEASE_REFRESH);
                    break;
                case STATE_BOTTOM_REFRESHING:
                    mBottomLoadingView.refreshViewByState(LoadingView.STATE_REFRESHING);
                    break;
            }
        }
    }

    /**
     * Hides both ends and leaves mState idle, re-enabling pull gestures.
     */
    public void onRefreshComplete() {
        refreshTopViewByState(STATE_NONE);
        refreshBottomViewByState(STATE_NONE);
    }

    /**
     * Shows the spinner with the view fully visible; until onRefreshComplete, touches bypass the
     * pull logic. Other index values throw IllegalArgumentException.
     */
    public void onRefreshStart(int index) {
        switch (index) {
            case INDEX_TOP:
                refreshTopViewByState(STATE_TOP_REFRESHING);
                break;
            case INDEX_BOTTOM:
                refreshBottomViewByState(STATE_BOTTOM_REFRESHING);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Hides one end; both top and bottom reset the shared mState to idle.
     */
    public void onRefreshComplete(int index) {
        switch (index) {
            case INDEX_TOP:
                refreshTopViewByState(STATE_NONE);
                break;
            case INDEX_BOTTOM:
                refreshBottomViewByState(STATE_NONE);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Called on release in a release state, with INDEX_TOP or INDEX_BOTTOM.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshScrollView view, int index);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }
}
