/*
 * Drives a row of five text tabs inside a yellow tab layout, marking one as selected and telling a
 * listener which tab the user tapped. A shared click handler maps the tapped view to one of the
 * INDEX constants, calls switchTab to update the selection, and then calls the listener. mIndex
 * holds the current tab and starts at -1, so no tab is selected until switchTab runs. Any tab view
 * missing from the layout is skipped by the null checks.
 */
package com.prirevan.gooddrivernew.ui.activity.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prirevan.gooddrivernew.R;

public class AssetsTabViewYellow {
    /**
     * Tab indexes run from left to right; switchTab and OnTabClickListener use these values.
     */
    public static final int INDEX_LEFT = 0;
    public static final int INDEX_LEFT_2 = 1;
    public static final int INDEX_CENTER = 2;
    public static final int INDEX_RIGHT_2 = 3;
    public static final int INDEX_RIGHT = 4;


    private View mTabView;

    private TextView mLeftTextView;
    private TextView mLeft2TextView;
    private TextView mCenterTextView;
    private TextView mRight2TextView;
    private TextView mRightTextView;

    private OnTabClickListener mListener;

    private int mIndex = -1;

    /**
     * Both constructors look up the same container id, one in an activity's content and one under
     * a given view. initView then finds the five tabs inside that container.
     */
    public AssetsTabViewYellow(Activity activity) {
        initView(activity.findViewById(R.id.layout_assets_tab_yellow_ll));
    }

    public AssetsTabViewYellow(View view) {
        initView(view.findViewById(R.id.layout_assets_tab_yellow_ll));
    }

    private void initView(View tabView) {
        mTabView = tabView;

        mLeftTextView = (TextView) mTabView.findViewById(R.id.layout_assets_tab_left_yellow_tv);
        mLeft2TextView = (TextView) mTabView.findViewById(R.id.layout_assets_tab_left_2_yellow_tv);
        mCenterTextView = (TextView) mTabView.findViewById(R.id.layout_assets_tab_center_yellow_tv);
        mRight2TextView = (TextView) mTabView.findViewById(R.id.layout_assets_tab_right_2_yellow_tv);
        mRightTextView = (TextView) mTabView.findViewById(R.id.layout_assets_tab_right_yellow_tv);

        bindEvent();
    }

    private void bindEvent() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tab that is already selected does nothing, so the listener fires
                // only when the selection changes.
                if (v.isSelected()) return;
                int index;
                if (v == mLeftTextView) {
                    index = INDEX_LEFT;
                } else if (v == mLeft2TextView) {
                    index = INDEX_LEFT_2;
                }else if (v == mCenterTextView) {
                    index = INDEX_CENTER;
                }else if (v == mRight2TextView) {
                    index = INDEX_RIGHT_2;
                }else if (v == mRightTextView) {
                    index = INDEX_RIGHT;
                } else {
                    // Any other view that uses this listener is ignored.
                    return;
                }
                switchTab(index);
                if (mListener != null) {
                    mListener.onTabClick(index);
                }
            }
        };

        if (mLeftTextView != null) mLeftTextView.setOnClickListener(listener);
        if (mLeft2TextView != null) mLeft2TextView.setOnClickListener(listener);
        if (mCenterTextView != null) mCenterTextView.setOnClickListener(listener);
        if (mRight2TextView != null) mRight2TextView.setOnClickListener(listener);
        if (mRightTextView != null) mRightTextView.setOnClickListener(listener);

    }

    public void setTab(CharSequence leftTab, CharSequence left2Tab, CharSequence centerTab,CharSequence right2Tab, CharSequence rightTab) {
        if (mLeftTextView != null) mLeftTextView.setText(leftTab);
        if (mLeft2TextView != null) mLeft2TextView.setText(left2Tab);
        if (mCenterTextView != null) mCenterTextView.setText(centerTab);
        if (mRight2TextView != null) mRight2TextView.setText(right2Tab);
        if (mRightTextView != null) mRightTextView.setText(rightTab);
    }


    /**
     * Selects the tab matching index and clears the rest; repeating the current index returns
     * early. An index outside 0 to 4 clears all five. Calling this from code does not notify the
     * listener.
     */
    public void switchTab(int index) {
        if (mIndex == index) return;
        mIndex = index;
        if (mLeftTextView != null) mLeftTextView.setSelected(index == INDEX_LEFT);
        if (mLeft2TextView != null) mLeft2TextView.setSelected(index == INDEX_LEFT_2);
        if (mCenterTextView != null) mCenterTextView.setSelected(index == INDEX_CENTER);
        if (mRight2TextView != null) mRight2TextView.setSelected(index == INDEX_RIGHT_2);
        if (mRightTextView != null) mRightTextView.setSelected(index == INDEX_RIGHT);

    }

    /**
     * Returns -1 until the first switchTab call.
     */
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
