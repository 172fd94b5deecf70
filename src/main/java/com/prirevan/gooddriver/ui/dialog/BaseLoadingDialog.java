/*
 * Dialog base that neither back nor an outside touch can close; code must dismiss it.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;

public abstract class BaseLoadingDialog extends BaseDialog {
    public BaseLoadingDialog(Context context) {
        super(context);

        setCanceledOnTouchOutside(false);
        setCancelable(false);// 用户不能取消--->无法取消
    }
}
