/*
 * Floating view added directly through the WindowManager as a toast-type window rather than a
 * Dialog. setContentView only stores the view. show adds it when a view is set and not yet shown,
 * and hide removes it. The isShow flag keeps each add paired with one remove, and onShow or onHide
 * runs after each change.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class BaseSystemDialog {
    private View mView;
    private boolean isShow = false;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;

    private Context mContext;

    public BaseSystemDialog(Context context) {
        mContext = context;

        init();
    }

    /**
     * 填充内容
     **/
    public final void setContentView(View view) {
        // Only stores the view; a window already showing keeps its old view.
        mView = view;
    }

    public final View getContentView() {
        return mView;
    }

    public final void setContentView(int layoutResID) {
        setContentView(View.inflate(getContext(), layoutResID, null));
    }

    private void init() {
        // 获取WindowManager
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        mLayoutParams = new WindowManager.LayoutParams();// 得到WindowManager属性
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so the overlay does not take key input from the app underneath.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Returns the live parameters; changes made before show are used by the next addView.
     */
    public final WindowManager.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public final View findViewById(int resId) {
        return mView == null ? null : mView.findViewById(resId);
    }

    public final Context getContext() {
        return mContext;
    }

    public final void show() {
        // Does nothing without a view or while shown, so the same view is never added twice.
        if (mView == null || isShow) return;

        //如果没显示，则添加View到桌面上
        mWindowManager.addView(mView, mLayoutParams);         // 添加View
        isShow = true;
        onShow();
    }

    public final void hide() {
        // Does nothing unless the view is currently added, so removeView is never called for a
        // view that is not attached.
        if (mView == null || !isShow) return;

        //如果显示，则从桌面移除View
        mWindowManager.removeView(mView);

        isShow = false;
        onHide();
    }

    /**
     * The view is kept, so a later show can add it again.
     */
    public final void dismiss() {
        hide();
    }

    protected void onShow() {

    }

    protected void onHide() {

    }

    public final boolean isShow() {
        return isShow;
    }
}
