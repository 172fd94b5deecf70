/*
 * Builds a CommonMessageDialog through its Builder from plain arguments and returns it as a Dialog
 * without showing it, so the caller must call show.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.prirevan.gooddriver.ui.dialog.CommonMessageDialog;

public class CommonMessageDialogAgent {
    public static Dialog create(Context context, boolean cancelOutside, CharSequence title, CharSequence message, CharSequence okText, CharSequence cancelText, CommonMessageDialog.OnClickListener listener) {
        CommonMessageDialog.Builder builder = new CommonMessageDialog.Builder(context);
        // cancelOutside is passed to the builder's setCancelable. Its effect is whatever that
        // setting does in CommonMessageDialog.
        builder.setCancelable(cancelOutside);
        builder.setTitle(title);
        builder.setMessage(message);
        // okText goes on the left button and cancelText on the right, so the listener's left and
        // right refer to ok and cancel.
        builder.setLeftText(okText);
        builder.setRightText(cancelText);
        CommonMessageDialog messageDialog = builder.build();
        messageDialog.setOnClickListener(listener);
        return messageDialog;
    }
}
