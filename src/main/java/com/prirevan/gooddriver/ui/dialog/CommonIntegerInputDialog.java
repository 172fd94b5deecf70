/*
 * Integer input dialog. NONE_VALUE means no value: showing it leaves the field empty, and
 * confirming empty text delivers the default only if one was set.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;

public class CommonIntegerInputDialog extends BaseCommonInputDialog<Integer> {
    public static final int NONE_VALUE = Integer.MAX_VALUE;
    private int mDefaultValue = NONE_VALUE;

    public CommonIntegerInputDialog(Context context) {
        super(context, INPUT_TYPE_INTEGER);
    }

    @Override
    void onSureClick(int requestCode, String value) {
        if (mOnSureClickListener != null) {
            if (!value.equals("")) {
                // Non-empty text is parsed with parseInt.
                int newValue = Integer.parseInt(value);
                mOnSureClickListener.onSureClick(requestCode, newValue);
            } else if (mDefaultValue != NONE_VALUE) {
                mOnSureClickListener.onSureClick(requestCode, mDefaultValue);
            }
        }
    }

    public void setDefaultValue(int defaultValue) {
        mDefaultValue = defaultValue;
    }

    @Override
    public void showDialog(int requestCode, int maxLength, String title, String hint, Integer value) {
        // NONE_VALUE shows an empty field; any other value shows its decimal digits.
        super.show(requestCode, maxLength, title, hint, value == NONE_VALUE ? null : String.valueOf(value));
    }
}
