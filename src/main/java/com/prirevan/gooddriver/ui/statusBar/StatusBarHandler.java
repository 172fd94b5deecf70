/*
 * Abstract strategy for fitting a header view under the status bar. getStatusBarHandler picks the
 * API 21 implementation on Lollipop and later and a no-op one before it. setStatusBar(View)
 * resolves the Activity from the view's context before delegating.
 */
package com.prirevan.gooddriver.ui.statusBar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

public abstract class StatusBarHandler {

    final static boolean RELEASE = true;

    /**
     * 获取状态栏的高度
     */
    static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension. An identifier of 0 means it is
        // absent, which yields a height of 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight;
        if (identifier > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(identifier);
        } else {
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }

    StatusBarHandler(Context context) {
    }

    public final void setStatusBar(View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // Any context that is not itself an Activity skips the work, even one that wraps an
        // Activity.
        if (context instanceof Activity) {
            setStatusBar((Activity) context, view);
        }
    }

    public static StatusBarHandler getStatusBarHandler(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new StatusBarHandler21(context) : new StatusBarHandlerNone(context);
    }

    abstract void setStatusBar(Activity activity, View headView);
}
