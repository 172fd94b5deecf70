/*
 * Overlay that closes itself after a countdown. When shown with autoHideSecond above 0, it reports
 * each remaining second through onTimeCount, then dismisses itself and calls onAutoHide. Hiding it
 * any other way cancels the countdown. autoHideSecond must be set before show.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;
import android.os.Handler;

public class BaseSystemAutoHideDialog extends BaseSystemDialog {
    private int autoHideSecond = 0;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds this
     * object.
     */
    private Handler mHandler = new Handler();

    public BaseSystemAutoHideDialog(Context context) {
        super(context);
    }

    @Override
    protected void onShow() {
        super.onShow();
        showDelayHide(autoHideSecond);
    }

    @Override
    protected void onHide() {
        super.onHide();
        removeDelayHide();
    }

    public void setAutoHideSecond(int second) {
        autoHideSecond = second;
    }

    protected void onAutoHide() {

    }

    protected void onTimeCount(int second) {

    }

    private Runnable mDelayHideRunnable;

    /**
     * Trace for 3: onTimeCount(3) fires at once and again after one second, then 2 and 1, and the
     * dialog dismisses about four seconds after showing.
     */
    private void showDelayHide(int second) {
        if (second <= 0) return;
        removeDelayHide();
        mDelayHideRunnable = new Runnable() {
            private int mLeftSecond = second;

            @Override
            public void run() {
                // A runnable that was cancelled or replaced by a newer countdown stops here
                // instead of ticking on.
                if (mDelayHideRunnable != this) return;

                if (mLeftSecond <= 0) {
                    // Cleared before dismiss, whose onHide calls removeDelayHide, so that call
                    // finds nothing left to cancel.
                    mDelayHideRunnable = null;

                    dismiss();
                    onAutoHide();
                } else {
                    onTimeCount(mLeftSecond);

                    mLeftSecond--;
                    mHandler.postDelayed(this, 1000);
                }
            }
        };

        onTimeCount(second);
        mHandler.postDelayed(mDelayHideRunnable, 1000);
    }

    private void removeDelayHide() {
        if (mDelayHideRunnable != null) {
            mHandler.removeCallbacks(mDelayHideRunnable);
            mDelayHideRunnable = null;
        }
    }
}
