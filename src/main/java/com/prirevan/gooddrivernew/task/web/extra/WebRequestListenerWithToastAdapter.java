/*
 * Supplies empty callbacks and an isCancel of false, so callers override only what they need.
 */
package com.prirevan.gooddrivernew.task.web.extra;

public class WebRequestListenerWithToastAdapter extends WebRequestListenerWithToast {

    public void onPreExecute() {
    }

    public void onPostExecute() {
    }

    public void onSucceed(Object object) {
    }

    public boolean isCancel() {
        return false;
    }

}
