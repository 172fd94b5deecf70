/*
 * Receives CustomScrollView's scroll changes and overscroll results, each passed with the view
 * itself.
 */
package com.prirevan.gooddriver.ui.custom;

import android.view.View;

public interface OnScrollChangedListener
{
    void onScrollChanged(View v, int l, int t, int oldl, int oldt);
    void onOverScrolled(View v, int scrollX, int scrollY, boolean clampedX, boolean clampedY);
}
