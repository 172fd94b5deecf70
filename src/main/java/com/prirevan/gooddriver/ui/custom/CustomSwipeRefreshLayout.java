/*
 * SwipeRefreshLayout with one blue colour repeated four times so the spinner never changes colour,
 * plus start, complete and delayed-run helpers around setRefreshing and postDelayed.
 */
package com.prirevan.gooddriver.ui.custom;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.prirevan.gooddriver.common.ui.R;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout
{
    public CustomSwipeRefreshLayout(Context context)
    {
        super(context);
        setColorSchemeResources(R.color.common_custom_blue,
                R.color.common_custom_blue, R.color.common_custom_blue, R.color.common_custom_blue); // 定义刷新样式
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setColorSchemeResources(R.color.common_custom_blue,
                R.color.common_custom_blue, R.color.common_custom_blue, R.color.common_custom_blue); // 定义刷新样式
    }

    public void onRefreshStart()
    {
        setRefreshing(true); // 设置为正在刷新状态
    }

    public void onRefreshComplete()
    {
        setRefreshing(false);
    }

    public void refreshDelayed(Runnable runnable)
    {
        // Runs the task 100 ms later on the view's message queue.
        postDelayed(runnable, 100);// 延迟并开始刷新
    }
}
