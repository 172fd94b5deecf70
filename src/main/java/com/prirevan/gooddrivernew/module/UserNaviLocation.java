/*
 * Concrete NaviLocation with no hooks overridden; requestLocation is made final but still calls
 * requestLocation(false).
 */
package com.prirevan.gooddrivernew.module;

import android.content.Context;

/**
 * 用户定位
 *
 */
public class UserNaviLocation extends NaviLocation {

    public UserNaviLocation(Context context) {
        super(context);
    }

    /**
     * 请求定位
     */
    @Override
    public final void requestLocation() {
        requestLocation(false);
    }
}
