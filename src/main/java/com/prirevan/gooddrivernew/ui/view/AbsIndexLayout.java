/*
 * Frame layout whose subclasses map touch points to numbered click regions through
 * getClickRectType, and which reports a click on a region to an OnRectClickListener. The region
 * under ACTION_DOWN is kept in mDownRectType, dropped on ACTION_UP if the finger lifted elsewhere,
 * and read by performClick, which the framework triggers after the up event on a clickable view.
 */
package com.prirevan.gooddrivernew.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

public abstract class AbsIndexLayout extends FrameLayout {

    public AbsIndexLayout(@NonNull Context context) {
        super(context);
    }

    public AbsIndexLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsIndexLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
     * 返回点击区域类型
     */
    protected int getClickRectType(MotionEvent event) {
        // The default of -1 equals TYPE_NONE, so no rect click fires unless a subclass overrides
        // this.
        return -1;
    }

    /*
     * 定义点击方法
     */
    public interface OnRectClickListener {
        boolean onRectClick(int rectType);
    }

    private OnRectClickListener mListener;

    @Override
    public boolean performClick() {
        boolean result = super.performClick();
        // Regions are tried only when no ordinary click listener handled the click; the sound and
        // accessibility event then match a normal click.
        if (!result) {
            if (mDownRectType != -1 && mListener != null && mListener.onRectClick(mDownRectType)) {
                playSoundEffect(SoundEffectConstants.CLICK);
                result = true;
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
            }
        }
        return result;
    }

    public void setOnRectClickListener(OnRectClickListener listener) {
        if (!isClickable()) {
            // Touches lead to performClick only on a clickable view.
            setClickable(true);
        }
        mListener = listener;
    }

    private static final int TYPE_NONE = -1;

    private int mDownRectType = TYPE_NONE;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRectType = getClickRectType(event);
                break;
            case MotionEvent.ACTION_UP:
                // A press that goes down in region 1 and up in region 2 gives no rect click.
                if (mDownRectType != getClickRectType(event)) {
                    mDownRectType = TYPE_NONE;
                }
                break;
        }

        // Runs after mDownRectType is updated, since this call is what leads to performClick.
        return super.onTouchEvent(event);
    }
}
