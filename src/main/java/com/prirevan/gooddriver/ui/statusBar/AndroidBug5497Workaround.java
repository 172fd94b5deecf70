/*
 * Keeps the activity's content child sized to the visible window area while the soft keyboard
 * opens and closes. The private constructor, reached through assistActivity, finds the first child
 * of the android.R.id.content frame, registers a global layout listener on it and caches its
 * FrameLayout params. Each layout pass then compares the visible display height with the last one
 * seen and, on a change, rewrites the cached height and requests layout. The status bar height is
 * read once, at construction.
 */
package com.prirevan.gooddriver.ui.statusBar;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that
    // already has its content view set.

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final int statusBarHeight;
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        statusBarHeight = StatusBarHandler.getStatusBarHeight(activity);
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }

        mChildOfContent = content.getChildAt(0);
        if (mChildOfContent == null) {
            return;
        }

        // The listener is registered only when both the content frame and its first child exist,
        // so either early return leaves nothing to resize.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight(mChildOfContent);
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The keyboard branch works out to usableHeightNow plus the status bar. Example: root
            // 1920, visible 1000, status bar 72 gives a difference of 920, which exceeds 480, so
            // the height becomes 1072. Visible 1860 gives a difference of 60, so the height goes
            // back to 1920.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // The stored height starts at 0, so the first pass with a nonzero visible height
            // always takes this branch.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private static int computeUsableHeight(View v) {
        Rect r = new Rect();
        v.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
