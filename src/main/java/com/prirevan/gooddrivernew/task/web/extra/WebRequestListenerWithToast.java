/*
 * Fixes failure and error handling to a toast of the response message. Both are final, so
 * subclasses supply only the remaining callbacks.
 */
package com.prirevan.gooddrivernew.task.web.extra;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.task.web.extra.WebRequestListener;
import com.prirevan.gooddriver.task.web.extra.WebResponseMessage;
import com.prirevan.gooddrivernew.tools.ShowHelper;

public abstract class WebRequestListenerWithToast extends WebRequestListener {

    @Override
    public final void onFailed(WebResponseMessage message) {
        ShowHelper.toast(WebResponseMessage.getMessage(message));
    }

    @Override
    public final void onError(AbsWebResponseResult error) {
        ShowHelper.toast(AbsWebResponseResult.getMessage(error));
    }

}
