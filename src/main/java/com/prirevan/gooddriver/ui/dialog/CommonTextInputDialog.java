/*
 * A text input dialog over String values. It passes confirmed input to the base class's
 * mOnSureClickListener and opens through the base show method.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;

/**
 * 公共文本输入框
 */
@SuppressWarnings("unused")
public class CommonTextInputDialog extends BaseCommonInputDialog<String>
{
    public CommonTextInputDialog(Context context)
    {
        super(context, 1);
    }

    @Override
    void onSureClick(int dialogType, String value)
    {
        // Without a registered listener, the confirmed value is dropped.
        if (mOnSureClickListener != null) mOnSureClickListener.onSureClick(dialogType, value);
    }

    @Override
    public void showDialog(int type, int dialogType, String title, String text, String hint)
    {
        // Passes all five arguments straight to the base show.
        super.show(type, dialogType, title, text, hint);
    }
}
