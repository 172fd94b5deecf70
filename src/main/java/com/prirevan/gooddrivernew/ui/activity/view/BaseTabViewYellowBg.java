/*
 * Two-tab yellow row in which each tab pairs a text view with a separate indicator view. The click
 * handler maps the tapped text to INDEX_LEFT or INDEX_RIGHT. switchTab then sets the selected
 * state on both the text and its indicator, and the listener receives the index. mIndex starts at
 * -1, with neither tab selected, and setTypeFace bolds the current tab's text when called.
 */
package com.prirevan.gooddrivernew.ui.activity.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;

public class BaseTabViewYellowBg {
    public static final int INDEX_LEFT = 0;
    public static final int INDEX_RIGHT = 1;
    private View mTabView;

    private TextView mLeftTextView;
    private TextView mRightTextView;
    /**
     * Each indicator view has its selected state set together with its tab text, so both views of
     * a tab always share one selected state.
     */
    private View mTabLeftView;
    private View mTabRightView;

    private OnTabClickListener mListener;

    private int mIndex = -1;

    public BaseTabViewYellowBg(Activity activity) {
        initView(activity.findViewById(R.id.layout_common_tab_yellow_ll_bg));
    }

    public BaseTabViewYellowBg(View view) {
        initView(view.findViewById(R.id.layout_common_tab_yellow_ll_bg));
    }

    private void initView(View tabView) {
        mTabView = tabView;

        mLeftTextView = (TextView) mTabView.findViewById(R.id.layout_common_tab_left_yellow_bg_tv);
        mRightTextView = (TextView) mTabView.findViewById(R.id.layout_common_tab_right_yellow_bg_tv);
        mTabLeftView = mTabView.findViewById(R.id.layout_common_tab_left_yellow_v);
        mTabRightView = mTabView.findViewById(R.id.layout_common_tab_right_yellow_v);
        bindEvent();
    }

    private void bindEvent() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the selected tab is ignored, so the listener hears only about changes.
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

    public void setTab(CharSequence leftTab, CharSequence rightTab) {
        if (mLeftTextView != null) mLeftTextView.setText(leftTab);
        if (mRightTextView != null) mRightTextView.setText(rightTab);
    }


    /**
     * Repeating the current index returns early. An index that is neither 0 nor 1 clears both
     * tabs. The listener is not called from here.
     */
    public void switchTab(int index) {
        if (mIndex == index) return;
        mIndex = index;
        if (mLeftTextView != null) {
            mLeftTextView.setSelected(index == INDEX_LEFT);
            mTabLeftView.setSelected(index == INDEX_LEFT);
        }
        if (mRightTextView != null) {
            mRightTextView.setSelected(index == INDEX_RIGHT);
            mTabRightView.setSelected(index == INDEX_RIGHT);
        }
    }

    /**
     * The left text is bold for index 0 and the right text is bold for anything else, including -1
     * before any switch. switchTab does not call this.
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
