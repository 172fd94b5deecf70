/*
 * Gives a no-op body to every listener hook and never cancels, so a caller overrides only the
 * hooks it needs.
 */
package com.prirevan.gooddriver.task.web.extra;

public class WebRequestListenerAdapter extends WebRequestListener {

    public WebRequestListenerAdapter() {
    }

    @Override
    public boolean isCancel() {
        // Returning false means results are always delivered; a subclass overrides this to drop
        // them.
        return false;
    }

    @Override
    public void onError(AbsWebResponseResult error) {

    }

    @Override
    public void onFailed(WebResponseMessage message) {

    }

    @Override
    public void onPostExecute() {

    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onSucceed(Object result) {

    }

}
