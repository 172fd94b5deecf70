/*
 * Gives BaseLoadingView an isMirror answer of false, marking the phone-side loading view.
 */
package com.prirevan.gooddriver.ui.view;

import android.app.Activity;

/**
 * 手机端加载视图
 */
class LoadingViewPhone extends BaseLoadingView {

    LoadingViewPhone(Activity activity) {
        super(activity);
    }

    @Override
    boolean isMirror() {
        return false;
    }
}
