/*
 * Activity base that creates a top bar view only when it is first needed and forwards the bar's
 * clicks to hooks a subclass can override. Each setTopView overload builds the bar on first use
 * and passes the titles to it; the getters return null until then. By default the back hook
 * finishes the activity, and the left, right and centre hooks do nothing.
 */
package com.prirevan.gooddriver.ui.activity;

import android.widget.ImageButton;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.view.BaseTopView;

public abstract class BaseCommonTopActivity extends BaseActivity {

    /**
     * Built by initTopView on the first setTopView call and then kept for the life of the
     * activity; null before that.
     */
    private BaseTopView mBaseTopView = null;

    public final void setTopView(CharSequence center, CharSequence right, boolean showBack) {
        // The shorter overloads fill unused slots with null or 0 and default showBack to true, so
        // setTopView("Home") shows a back button with no side labels.
        setTopView(center, null, right, showBack);
    }

    public final void setTopView(CharSequence center) {
        setTopView(center, null, null, true);
    }

    /**
     * The integer overloads pass resource ids and use 0 for any slot the caller does not give.
     */
    public final void setTopView(int center, int right, boolean showBack) {
        setTopView(center, 0, right, showBack);
    }

    public final void setTopView(CharSequence center, CharSequence left, CharSequence right, boolean showBack) {
        initTopView();
        mBaseTopView.setTopView(center, left, right, showBack);
    }

    public final void setTopView(int center, int left, int right, boolean showBack) {
        initTopView();
        mBaseTopView.setTopView(center, left, right, showBack);
    }

    public final void setTopView(int center) {
        setTopView(center, 0, 0, true);
    }

    public ImageButton getLeftImageButton() {
        // Null until a setTopView call has built the bar.
        return mBaseTopView == null ? null : mBaseTopView.getLeftImageButton();
    }

    public TextView getLeftTextView() {
        return mBaseTopView == null ? null : mBaseTopView.getLeftTextView();
    }

    public TextView getRightTextView() {
        return mBaseTopView == null ? null : mBaseTopView.getRightTextView();
    }

    public TextView getCenterTextView() {
        return mBaseTopView == null ? null : mBaseTopView.getCenterTextView();
    }

    protected void onBackClick() {
        finish();
    }

    protected void onLeftClick() {
    }

    protected void onRightClick() {
    }

    protected void onCenterClick() {
    }

    /**
     * Runs only once in effect: later calls reuse the existing bar and listener.
     */
    private void initTopView() {
        if (mBaseTopView == null) {
            mBaseTopView = new BaseTopView(BaseCommonTopActivity.this);
            mBaseTopView.setOnTopClickListener(new BaseTopView.OnTopClickListener() {
                @Override
                public void onClick(int type) {
                    // Click types 0 to 3 map to back, centre, left and right; any other value is
                    // ignored.
                    switch (type) {
                        case 0://后退按钮接口
                            onBackClick();
                            break;
                        case 1://中按钮接口
                            onCenterClick();
                            break;
                        case 2://左按钮接口
                            onLeftClick();
                            break;
                        case 3://右按钮接口
                            onRightClick();
                            break;
                    }
                }

            });
        }
    }

}
