/*
 * Checked exception that wraps a failed server result. Its message comes from
 * AbsWebResponseResult.getMessage, so it reads "(code)message" for a positive code and is null
 * otherwise.
 */
package com.prirevan.gooddriver.task.web.extra;

public class WebResponseException extends Exception {

    private AbsWebResponseResult mError;

    public WebResponseException(AbsWebResponseResult error) {
        super(AbsWebResponseResult.getMessage(error));
        mError = error;
    }

    public AbsWebResponseResult getError() {
        return mError;
    }

}
