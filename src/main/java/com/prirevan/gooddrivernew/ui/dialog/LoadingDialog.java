/*
 * Passes this app's dialog_common_loading layout to BaseCommonLoadingDialog; the class adds no
 * behaviour of its own.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.content.Context;

import com.prirevan.gooddriver.ui.dialog.BaseCommonLoadingDialog;
import com.prirevan.gooddrivernew.R;

public class LoadingDialog extends BaseCommonLoadingDialog {
    public LoadingDialog(Context context) {
        super(context, R.layout.dialog_common_loading);
    }
}
