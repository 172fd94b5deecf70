/*
 * Two-tab version of the yellow tab row. A shared click handler maps the left or right text view
 * to INDEX_LEFT or INDEX_RIGHT, updates the selection through switchTab, and then notifies the
 * listener. mIndex starts at -1, with neither tab selected. setTypeFace and setTabBackGroundColor
 * restyle the row when called.
 */
package com.prirevan.gooddrivernew.ui.activity.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;

public class BaseTabViewYellow {
    public static final int INDEX_LEFT = 0;
    public static final int INDEX_RIGHT = 1;
    private View mTabView;

    private TextView mLeftTextView;
    private TextView mRightTextView;

    private OnTabClickListener mListener;

    private int mIndex = -1;

    public BaseTabViewYellow(Activity activity) {
        initView(activity.findViewById(R.id.layout_common_tab_yellow_ll));
    }

    public BaseTabViewYellow(View view) {
        initView(view.findViewById(R.id.layout_common_tab_yellow_ll));
    }

    private void initView(View tabView) {
        mTabView = tabView;

        mLeftTextView = (TextView) mTabView.findViewById(R.id.layout_common_tab_left_yellow_tv);
        mRightTextView = (TextView) mTabView.findViewById(R.id.layout_common_tab_right_yellow_tv);
        bindEvent();
    }

    private void bindEvent() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tab that is already selected is ignored, so onTabClick reports only
                // changes.
                if (v.isSelected()) return;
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
        if (mLeftTextView != null) mLeftTextView.setOnClickListener(listener);
        if (mRightTextView != null) mRightTextView.setOnClickListener(listener);

    }

    /**
     * Bolds the left text when mIndex is 0 and the right text for any other value, including the
     * initial -1. switchTab does not call this, so callers restyle after switching.
     */
    public void setTypeFace() {
        if (mIndex == 0) {
            mLeftTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mRightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            mLeftTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mRightTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public void setTab(CharSequence leftTab, CharSequence rightTab) {
        if (mLeftTextView != null) mLeftTextView.setText(leftTab);
        if (mRightTextView != null) mRightTextView.setText(rightTab);
    }

    /**
     * Colors the whole container found by the constructor, not the individual tabs.
     */
    public void setTabBackGroundColor(int color) {
        mTabView.setBackgroundColor(color);
    }

    /**
     * The same index returns early. Otherwise each tab is selected only if it matches index, and
     * the listener is not called.
     */
    public void switchTab(int index) {
        if (mIndex == index) return;
        mIndex = index;
        if (mLeftTextView != null) mLeftTextView.setSelected(index == INDEX_LEFT);
        if (mRightTextView != null) mRightTextView.setSelected(index == INDEX_RIGHT);

    }

    public int getCurrentTab() {
        return mIndex;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mListener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
