/*
 * A PopupWindow that can dim the host activity's window while it is shown. Each show method calls
 * onShow first, which saves the window alpha and applies the dim alpha. The internal dismiss
 * listener calls onHide to restore that alpha, then forwards to the listener given to
 * setOnDismissListener. mWindowAlpha holds one of three states: a sentinel for disabled, a
 * sentinel for enabled but not dimmed, or the saved alpha while dimmed.
 */
package com.prirevan.gooddriver.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.prirevan.gooddriver.common.ui.R;

public class BasePopupWindow extends PopupWindow {
    /**
     * Both sentinels are negative, which keeps them apart from a saved window alpha.
     */
    private static final int ALPHA_DISABLE = -2;
    private static final int ALPHA_ENABLE = -1;
    private float mWindowAlpha = ALPHA_DISABLE;
    private float mDimAlpha = 0.5f;
    private Context mContext = null;

    public BasePopupWindow(Context context) {
        super(context);

        mContext = context;

        init();

        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_pop_transparent));
    }

    private void init() {
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);

        update();

        // The real listener is set on super once, so the overridden setOnDismissListener only
        // stores the caller's listener and cannot drop this restore step.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                onHide();
                if (mOnDismissListener != null)
                    mOnDismissListener.onDismiss();
            }
        });

        setBackgroundDimEnabled(true);
        setBackgroundDimAlpha(0.5f);
    }

    @Override
    public void showAsDropDown(@NonNull View anchor) {
        onShow();
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(@NonNull View anchor, int xoff, int yoff) {
        onShow();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        onShow();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(@NonNull View parent, int gravity, int x, int y) {
        onShow();
        super.showAtLocation(parent, gravity, x, y);
    }

    private OnDismissListener mOnDismissListener = null;

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    protected void onShow() {
        // Dims only while in the enabled state, so a second show without a dismiss does not
        // overwrite the saved alpha with the dimmed one.
        if (getContext() instanceof Activity && mWindowAlpha == ALPHA_ENABLE) {
            Window window = ((Activity) getContext()).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            mWindowAlpha = params.alpha;
            params.alpha = mDimAlpha;
            window.setAttributes(params);
        }
    }

    protected void onHide() {
        if (getContext() instanceof Activity && mWindowAlpha != ALPHA_ENABLE && mWindowAlpha != ALPHA_DISABLE) {
            Window window = ((Activity) getContext()).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = mWindowAlpha;
            window.setAttributes(params);
            // Returns to the enabled state so that the next show dims again.
            mWindowAlpha = ALPHA_ENABLE;
        }
    }

    public final void setBackgroundDimEnabled(boolean flag) {
        // Overwrites any saved alpha; if called while dimmed, onHide then finds a sentinel and
        // leaves the window alpha as it is.
        mWindowAlpha = flag ? ALPHA_ENABLE : ALPHA_DISABLE;
    }

    public final void setBackgroundDimAlpha(float alpha) {
        // Values outside 0..1 are ignored and the previous dim alpha is kept.
        if (alpha < 0 || alpha > 1) return;
        mDimAlpha = alpha;
    }

    public final Context getContext() {
        return mContext;
    }

    public final void setContentView(View contentView, int width, int height) {
        setContentView(contentView);

        setWindowLayoutMode(width, height);
        setWidth(width);
        setHeight(height);

        update();
    }
}
