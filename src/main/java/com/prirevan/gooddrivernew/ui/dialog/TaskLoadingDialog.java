/*
 * Loading dialog that, unlike a fixed one, lets the user close it with the back key or a tap
 * outside, and dismisses itself on cancel.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class TaskLoadingDialog extends LoadingDialog {

    public TaskLoadingDialog(Context context) {
        super(context);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The cancel handler only dismisses the dialog and does nothing else.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }
}
