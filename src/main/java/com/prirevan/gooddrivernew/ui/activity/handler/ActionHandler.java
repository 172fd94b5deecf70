/*
 * Sends the user to the account login screen when UserControler holds no user, and otherwise keeps
 * a reference to one activity between onCreate and onDestroy so tab switches and liveness checks
 * can reach it.
 */
package com.prirevan.gooddrivernew.ui.activity.handler;

import android.app.Activity;
import android.content.Context;

import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;
import com.prirevan.gooddrivernew.ui.activity.LoginByAccountActivity;

public class ActionHandler {
    private Activity mActivity;

    /**
     * Returns false after starting the login activity and finishing the caller when there is no
     * user, so callers should stop their own setup on false.
     */
    public static boolean checkLogin(Activity activity) {

        if (UserControler.getUser() == null) {
            //未登录跳转到登录页面
            ActivityHelper.startActivity(activity, LoginByAccountActivity.class);
            activity.finish();
            return false;
        }
        return true;
    }

    public void onCreate(Activity activity) {
        this.mActivity = activity;
    }

    public void onDestroy() {
        mActivity = null;
    }

    private void switchTab(int id) {
        Activity activity = this.mActivity;
        if (activity != null && activity instanceof MainFragmentActivity) {
            ((MainFragmentActivity) activity).switchTab(id);
        }
    }

    private Context getContext() {
        return mActivity;
    }

    private boolean isDestroy() {
        Activity activity = this.mActivity;
        return activity == null || activity.isFinishing();
    }
}
