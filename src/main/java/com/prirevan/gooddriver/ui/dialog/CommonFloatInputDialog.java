/*
 * Float input dialog. NONE_VALUE marks "no value": showing it leaves the field empty. On confirm,
 * non-empty text is parsed and delivered, while empty text delivers the default only if one was
 * set.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;

import com.prirevan.gooddriver.util.StringUtils;

public class CommonFloatInputDialog extends BaseCommonInputDialog<Float> {
    public static final float NONE_VALUE = Float.MAX_VALUE;
    private float mDefaultValue = NONE_VALUE;

    public CommonFloatInputDialog(Context context) {
        super(context, INPUT_TYPE_FLOAT);
    }

    @Override
    void onSureClick(int requestCode, String value) {
        if (mOnSureClickListener != null) {
            if (!value.equals("")) {
                // Non-empty text is parsed with parseFloat.
                float newValue = Float.parseFloat(value);
                mOnSureClickListener.onSureClick(requestCode, newValue);
            } else if (mDefaultValue != NONE_VALUE) {
                mOnSureClickListener.onSureClick(requestCode, mDefaultValue);
            }
        }
    }

    @Override
    public void showDialog(int requestCode, int maxLength, String title, String hint, Float value) {
        // NONE_VALUE shows an empty field; any other value is formatted by StringUtils.format2.
        super.show(requestCode, maxLength, title, hint, value == NONE_VALUE ? null : StringUtils.format2(value));
    }

    public void setDefaultValue(float defaultValue) {
        mDefaultValue = defaultValue;
    }
}
