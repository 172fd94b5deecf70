/*
 * No-op handler returned for SDK levels before Lollipop; header views and windows stay unchanged.
 */
package com.prirevan.gooddriver.ui.statusBar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class StatusBarHandlerNone extends StatusBarHandler {

    StatusBarHandlerNone(Context context) {
        super(context);
    }

    @Override
    void setStatusBar(Activity activity, View headView) {
    }
}
