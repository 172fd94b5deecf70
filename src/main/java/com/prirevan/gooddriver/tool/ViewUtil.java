/*
 * View helpers that cover an activity's content with a view, measure a view not yet laid out, and
 * detach a view from its parent.
 */
package com.prirevan.gooddriver.tool;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class ViewUtil {

    /**
     * 铺满加到Activity的内容区上面
     */
    public static void attachToActivity(Activity activity, FrameLayout view) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // android.R.id.content holds the layout set by setContentView, and a child added last
        // draws on top of it.
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 还没布局的View先测量, 之后getMeasuredHeight可用
     */
    public static void measureView(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet in a parent has no params; full width and wrapped height are assumed
        // then.
        if (lp == null)
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the parent spec passed is 0, a fixed width gives an exact spec, while
        // MATCH_PARENT and WRAP_CONTENT give an unbounded one.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        // A height of 0 or less, including MATCH_PARENT and WRAP_CONTENT, is measured unbounded.
        int heightSpec = lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    public static void removeFromParent(View view) {
        if (view == null)
            return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup)
            ((ViewGroup) parent).removeView(view);
    }
}
