/*
 * Gives BaseLoadingView an isMirror answer of true, marking the rear-view mirror loading view.
 */
package com.prirevan.gooddriver.ui.view;

import android.app.Activity;

/**
 * 后视镜端加载视图
 */
class LoadingViewMirror extends BaseLoadingView {

    LoadingViewMirror(Activity activity) {
        super(activity);
    }

    @Override
    boolean isMirror() {
        return true;
    }
}
