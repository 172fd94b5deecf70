/*
 * Loading dialog on the regular layout; newInstance returns it when isMirror is false.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;

import com.prirevan.gooddriver.common.ui.R;

public class CommonLoadingDialogPhone extends BaseCommonLoadingDialog {
    public CommonLoadingDialogPhone(Context context) {
        super(context, R.layout.dialog_common_loading);
    }
}
