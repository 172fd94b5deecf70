/*
 * Fixed client-side failure kinds, each paired with a user-facing text; WebRequestListener passes
 * one of them to onFailed for IO, unknown and network failures.
 */
package com.prirevan.gooddriver.task.web.extra;

public enum WebResponseMessage {

    UnknownError("请求失败"), NetworkError("网络没打开"), HttpError("网络不给力");

    private String errorMessage;

    WebResponseMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static String getMessage(WebResponseMessage error) {
        // A null argument throws NullPointerException.
        return error.getErrorMessage();
    }

}
