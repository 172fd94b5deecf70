/*
 * Wraps the empty-state TextView found by id in an activity or a view. If that view is missing,
 * mTextView stays null: every method does nothing, isShow returns false and getView returns null.
 * Clicks on the text reach the listener set through setOnNoRecordClickListener. That listener is
 * read at click time, so it may be set after construction.
 */
package com.prirevan.gooddriver.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prirevan.gooddriver.common.ui.R;

public final class BaseNoRecordView {

    public interface OnNoRecordClickListener {
        void onClick();
    }

    private TextView mTextView;
    private OnNoRecordClickListener mListener = null;

    public View getView() {
        return mTextView;
    }

    public BaseNoRecordView(Activity activity) {
        TextView view = activity.findViewById(R.id.layout_common_no_record_tv);
        initView(view);
    }

    public BaseNoRecordView(View view) {
        TextView textView = view.findViewById(R.id.layout_common_no_record_tv);
        initView(textView);
    }

    private void initView(TextView textView) {
        this.mTextView = textView;
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == mTextView && mListener != null) {
                    mListener.onClick();
                }
            }
        };
        if (mTextView != null) {
            mTextView.setOnClickListener(clickListener);
        }
    }

    public void setMessage(int resId) {
        if (mTextView != null) {
            mTextView.setText(resId);
        }
    }

    public void setMessage(CharSequence message) {
        if (mTextView != null) {
            mTextView.setText(message);
        }
    }

    public void setOnlyMessage(CharSequence message) {
        if (mTextView != null) {
            // Passing 0 for all four sides removes any icons, so only the text shows.
            mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTextView.setText(message);
        }
    }

    public void show() {
        // Visibility is written only when it would actually change.
        if (mTextView != null && mTextView.getVisibility() != View.VISIBLE) {
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mTextView != null && mTextView.getVisibility() != View.GONE) {
            mTextView.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE still counts as shown; only GONE reports false.
     */
    public boolean isShow() {
        return mTextView != null && mTextView.getVisibility() != View.GONE;
    }

    public void setOnNoRecordClickListener(OnNoRecordClickListener l) {
        mListener = l;
    }
}
