/*
 * Request listener that shows a loading dialog while a request runs and toasts the message on
 * failure or error. It reports the request as cancelled once the dialog is no longer showing. The
 * int and String constructors use a plain LoadingDialog; the no-argument one uses a
 * TaskLoadingDialog with the common loading text.
 */
package com.prirevan.gooddrivernew.task.web.extra;

import android.content.Context;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListener;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.tools.ShowHelper;
import com.prirevan.gooddrivernew.ui.dialog.LoadingDialog;
import com.prirevan.gooddrivernew.ui.dialog.TaskLoadingDialog;

public abstract class CommonWebRequestListener extends WebRequestListener {

    private LoadingDialog mLoadingDialog;

    public CommonWebRequestListener(Context context, int message) {
        this(context, false, null, message);
    }

    public CommonWebRequestListener(Context context, String message) {
        this(context, false, message, 0);
    }

    public CommonWebRequestListener(Context context) {
        this(context, true, null, R.string.common_loading);
    }

    private CommonWebRequestListener(Context context, boolean isTask, String message, int messageRes) {
        mLoadingDialog = isTask ? new TaskLoadingDialog(context) : new LoadingDialog(context);
        // A positive resource id wins; the String constructor passes 0, so its text is used
        // instead.
        if (messageRes > 0) mLoadingDialog.setMessage(messageRes);
        else mLoadingDialog.setMessage(message);
    }

    @Override
    public void onPreExecute() {
        mLoadingDialog.show();
    }

    @Override
    public void onPostExecute() {
        // Checked first because the dialog may already have been dismissed, which is also what
        // signals cancellation.
        if (mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
    }

    @Override
    public void onFailed(WebResponseMessage message) {
        ShowHelper.toast(WebResponseMessage.getMessage(message));
    }

    @Override
    public void onError(AbsWebResponseResult error) {
        ShowHelper.toast(AbsWebResponseResult.getMessage(error));
    }

    @Override
    public final boolean isCancel() {
        // True after the user dismisses the dialog or after onPostExecute closes it. It is final
        // so subclasses cannot break that link.
        return !mLoadingDialog.isShowing();
    }

}
