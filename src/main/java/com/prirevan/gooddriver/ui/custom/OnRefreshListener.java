/*
 * Callback through which CustomListView passes itself when bottom refresh may start.
 */
package com.prirevan.gooddriver.ui.custom;

import android.widget.AbsListView;

public interface OnRefreshListener
{
    public void onRefresh(AbsListView listView);
}
