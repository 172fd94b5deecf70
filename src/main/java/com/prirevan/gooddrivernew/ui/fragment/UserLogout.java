/*
 * Logs the user out through UserControler first, then starts MainFragmentActivity with the same
 * context, so the main page opens only after the logout step has run.
 */
package com.prirevan.gooddrivernew.ui.fragment;

import android.content.Context;

import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.tools.ActivityHelper;
import com.prirevan.gooddrivernew.ui.MainFragmentActivity;

public class UserLogout {

    public static void logout(Context context) {
        UserControler.onLogout(context);
        //Activity主页面启动
        ActivityHelper.startActivity(context, MainFragmentActivity.class);
    }
}
