/*
 * Controls a title bar found by id, with centre, left and right text views and a back image
 * button. Construction runs the status bar handler for the current API level on the bar. It then
 * routes taps on each of the four controls to one listener as INDEX_CENTER, INDEX_LEFT,
 * INDEX_RIGHT or INDEX_BACK. setTopView shows or hides every control in one call. Any control
 * missing from the layout stays null and is skipped.
 */
package com.prirevan.gooddriver.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prirevan.gooddriver.common.ui.R;
import com.prirevan.gooddriver.ui.statusBar.StatusBarHandler;

public class BaseTopView {

    private View mHeadView;
    private TextView mCenterTextView;
    private TextView mLeftTextView;
    private TextView mRightTextView;
    private ImageButton mBackImageButton;

    /**
     * These index constants are passed to onClick to identify which control was tapped.
     */
    public interface OnTopClickListener {
        int INDEX_BACK = 0;
        int INDEX_CENTER = 1;
        int INDEX_LEFT = 2;
        int INDEX_RIGHT = 3;

        void onClick(int i);
    }

    private OnTopClickListener mOnTopClickListener = null;

    public BaseTopView(Activity activity) {
        initView(activity.findViewById(R.id.common_top_fl));
    }

    public BaseTopView(View view) {
        initView(view.findViewById(R.id.common_top_fl));
    }

    /**
     * The layout must contain common_top_fl, since headView is used here without a check.
     */
    private void initView(View headView) {
        this.mHeadView = headView;
        mCenterTextView = headView.findViewById(R.id.common_top_center_tv);
        mLeftTextView = headView.findViewById(R.id.common_top_left_tv);
        mRightTextView = headView.findViewById(R.id.common_top_right_tv);
        mBackImageButton = headView.findViewById(R.id.common_top_left_ib);
        // On API 21 and up, when the bar is a ViewGroup inside an Activity context, this grows the
        // bar by the status bar height and adds matching top padding. Building a second
        // BaseTopView on the same bar adds it again.
        StatusBarHandler.getStatusBarHandler(headView.getContext()).setStatusBar(mHeadView);
        bindEvent();
    }

    /**
     * Hides the whole bar with GONE; no method in this class makes it visible again.
     */
    public void hidTopView() {
        if (mHeadView != null)
            mHeadView.setVisibility(View.GONE);
    }

    private void bindEvent() {
        // A tap with no listener set is ignored. The listener is read at click time, so it may be
        // set later.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mCenterTextView) {
                    if (mOnTopClickListener != null)
                        mOnTopClickListener.onClick(OnTopClickListener.INDEX_CENTER);
                } else if (v == mLeftTextView) {
                    if (mOnTopClickListener != null)
                        mOnTopClickListener.onClick(OnTopClickListener.INDEX_LEFT);
                } else if (v == mRightTextView) {
                    if (mOnTopClickListener != null)
                        mOnTopClickListener.onClick(OnTopClickListener.INDEX_RIGHT);
                } else if (v == mBackImageButton) {
                    if (mOnTopClickListener != null)
                        mOnTopClickListener.onClick(OnTopClickListener.INDEX_BACK);
                }
            }
        };
        if (mCenterTextView != null) {
            mCenterTextView.setOnClickListener(clickListener);
        }
        if (mLeftTextView != null) {
            mLeftTextView.setOnClickListener(clickListener);
        }
        if (mRightTextView != null) {
            mRightTextView.setOnClickListener(clickListener);
        }
        if (mBackImageButton != null) {
            mBackImageButton.setOnClickListener(clickListener);
        }
    }

    /**
     * A null text hides that text view. Example: setTopView("Title", null, "Save", true) shows the
     * centre and right texts and the back button, and hides the left text.
     */
    public final void setTopView(CharSequence center, CharSequence left, CharSequence right, boolean showBack) {
        if (mCenterTextView != null) {
            if (center == null) {
                mCenterTextView.setVisibility(View.GONE);
            } else {
                mCenterTextView.setVisibility(View.VISIBLE);
                mCenterTextView.setText(center);
            }
        }
        if (mLeftTextView != null) {
            if (left == null) {
                mLeftTextView.setVisibility(View.GONE);
            } else {
                mLeftTextView.setVisibility(View.VISIBLE);
                mLeftTextView.setText(left);
            }
        }
        if (mRightTextView != null) {
            if (right == null) {
                mRightTextView.setVisibility(View.GONE);
            } else {
                mRightTextView.setVisibility(View.VISIBLE);
                mRightTextView.setText(right);
            }
        }
        if (mBackImageButton != null) {
            mBackImageButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same rules with resource ids: 0 hides the text view, and any other id is loaded with
     * setText.
     */
    public final void setTopView(int center, int left, int right, boolean showBack) {
        if (mCenterTextView != null) {
            if (center == 0) {
                mCenterTextView.setVisibility(View.GONE);
            } else {
                mCenterTextView.setVisibility(View.VISIBLE);
                mCenterTextView.setText(center);
            }
        }
        if (mLeftTextView != null) {
            if (left == 0) {
                mLeftTextView.setVisibility(View.GONE);
            } else {
                mLeftTextView.setVisibility(View.VISIBLE);
                mLeftTextView.setText(left);
            }
        }
        if (mRightTextView != null) {
            if (right == 0) {
                mRightTextView.setVisibility(View.GONE);
            } else {
                mRightTextView.setVisibility(View.VISIBLE);
                mRightTextView.setText(right);
            }
        }
        if (mBackImageButton != null) {
            mBackImageButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only VISIBLE counts; GONE, INVISIBLE or a missing button all give false.
     */
    public final boolean isShowBack() {
        return mBackImageButton != null && mBackImageButton.getVisibility() == View.VISIBLE;
    }

    public final void setShowBack(boolean showBack) {
        if (mBackImageButton != null) {
            if (showBack) {
                mBackImageButton.setVisibility(View.VISIBLE);
            } else {
                mBackImageButton.setVisibility(View.GONE);
            }
        }
    }

    public View getHeadView() {
        return mHeadView;
    }

    public TextView getLeftTextView() {
        return mLeftTextView;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    /**
     * Returns the back button, whatever the getter's name suggests.
     */
    public ImageButton getLeftImageButton() {
        return mBackImageButton;
    }

    public TextView getCenterTextView() {
        return mCenterTextView;
    }

    public void setOnTopClickListener(OnTopClickListener l) {
        mOnTopClickListener = l;
    }
}
