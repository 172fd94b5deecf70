/*
 * Drives a two-tab selector whose left and right TextViews mark the current tab through their
 * selected state. A user click on the unselected tab calls switchTab and then notifies the
 * listener. A direct switchTab call only updates the selection and notifies no one.
 */
package com.prirevan.gooddriver.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prirevan.gooddriver.common.ui.R;

public class BaseTabViewWhite {

    private View mTabView;
    private TextView mLeftTextView;
    private TextView mRightTextView;
    /**
     * -1 means no tab is selected yet, so getCurrentTab reports -1 until a tab is first chosen.
     */
    private int mIndex = -1;

    public static final int INDEX_LEFT = 0;
    public static final int INDEX_RIGHT = 1;

    public BaseTabViewWhite(Activity activity) {
        initView(activity.findViewById(R.id.layout_common_tab_ll));
    }

    public BaseTabViewWhite(View view) {
        initView(view.findViewById(R.id.layout_common_tab_ll));
    }

    private void initView(View tabView) {
        mTabView = tabView;
        mLeftTextView = tabView.findViewById(R.id.layout_common_tab_left_tv);
        mRightTextView = tabView.findViewById(R.id.layout_common_tab_right_tv);
        bindEvent();
    }

    private void bindEvent() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the tab that is already selected neither switches nor notifies.
                if (v.isSelected()) {
                    return;
                }
                int index;
                if (v == mLeftTextView) {
                    index = INDEX_LEFT;
                } else if (v == mRightTextView) {
                    index = INDEX_RIGHT;
                } else {
                    return;
                }
                switchTab(index);
                if (mListener != null) {
                    mListener.onTabClick(index);
                }
            }
        };
        if (mLeftTextView != null) {
            mLeftTextView.setOnClickListener(clickListener);
        }
        if (mRightTextView != null) {
            mRightTextView.setOnClickListener(clickListener);
        }
    }

    public void setTab(CharSequence leftText, CharSequence rightText) {
        if (mLeftTextView != null) {
            mLeftTextView.setText(leftText);
        }
        if (mRightTextView != null) {
            mRightTextView.setText(rightText);
        }
    }

    /**
     * Repeating the current index returns early. Example: from -1, switchTab(1) deselects left and
     * selects right, and a second switchTab(1) does nothing. An index other than 0 or 1 is still
     * stored and leaves both tabs unselected.
     */
    public void switchTab(int index) {
        if (mIndex == index) {
            return;
        }
        mIndex = index;
        if (mLeftTextView != null) {
            mLeftTextView.setSelected(index == INDEX_LEFT);
        }
        if (mRightTextView != null) {
            mRightTextView.setSelected(index == INDEX_RIGHT);
        }
    }

    public int getCurrentTab() {
        return mIndex;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    /**
     * Read at click time, so it may be set after construction.
     */
    private OnTabClickListener mListener;

    public void setOnTabClickListener(OnTabClickListener l) {
        this.mListener = l;
    }
}
