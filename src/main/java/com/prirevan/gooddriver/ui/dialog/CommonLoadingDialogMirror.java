/*
 * Loading dialog on the large layout; newInstance returns it when isMirror is true.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;

import com.prirevan.gooddriver.common.ui.R;

class CommonLoadingDialogMirror extends BaseCommonLoadingDialog {
    CommonLoadingDialogMirror(Context context) {
        super(context, R.layout.dialog_common_loading_big);
    }
}
