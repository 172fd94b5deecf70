/*
 * Turns the task callback into a simpler listener. Task start becomes onPreExecute. A result first
 * checks isCancel, then calls onPostExecute, then goes by outcome to onSucceed, onError or
 * onFailed with a fixed message. Both callback methods are final, so subclasses supply only the
 * six hooks and cannot change this order.
 */
package com.prirevan.gooddriver.task.web.extra;

import com.prirevan.gooddriver.task.web.AbsWebTask;

public abstract class WebRequestListener implements AbsWebTask.WebTaskCallback {

    public WebRequestListener() {
    }

    @Override
    public final void onTaskStart(AbsWebTask<?> task) {
        onPreExecute();
    }

    @Override
    public final void onTaskResult(AbsWebTask<?> task, AbsWebTask.TaskResult result, Object _result) {
        // When cancelled, neither onPostExecute nor any outcome hook runs, although onPreExecute
        // already ran at start.
        if (isCancel()) return;
        onPostExecute();
        switch (result) {
            case SUCCEED:
                onSucceed(_result);
                break;
            case ERROR:
                // For ERROR the payload must be an AbsWebResponseResult; any other type makes this
                // cast throw ClassCastException.
                AbsWebResponseResult error = (AbsWebResponseResult) _result;
                onError(error);
                break;
            // Transport failures map to fixed messages: IO to HttpError, FAILED to UnknownError,
            // NETWORK to NetworkError. Any other outcome gets only onPostExecute.
            case IO:
                onFailed(WebResponseMessage.HttpError);
                break;
            case FAILED:
                onFailed(WebResponseMessage.UnknownError);
                break;
            case NETWORK:
                onFailed(WebResponseMessage.NetworkError);
                break;
            default:
                break;
        }
    }

    /* 是否放弃后续触发 */
    public abstract boolean isCancel();

    public abstract void onError(AbsWebResponseResult error);

    public abstract void onFailed(WebResponseMessage message);

    public abstract void onPostExecute();

    public abstract void onPreExecute();

    public abstract void onSucceed(Object result);

}
