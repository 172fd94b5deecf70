/*
 * Popup menu inflated from profit_menu with two clickable entries, share and GongLue. Both route
 * to this class's onClick, which calls the matching method of the optional OnProfitMenuLister. The
 * transparent ColorDrawable(0) background replaces the window's default one.
 */
package com.prirevan.gooddrivernew.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.prirevan.gooddrivernew.R;

public class PopWinProfit extends PopupWindow implements View.OnClickListener {
    private View mainView;
    private View mShareTv;
    private View mGongLueTv;
    private OnProfitMenuLister mProfitMenuListener;

    /**
     * Callbacks for the two menu entries; each is called once per click on its entry.
     */
    public interface OnProfitMenuLister {
        public void onProfitMenuShareClick();

        public void onProfitMenuGongLueClick();
    }

    public PopWinProfit(Activity context) {
        // Inflating with a null parent means the layout's root layout params are not applied.
        mainView = LayoutInflater.from(context)
                .inflate(R.layout.profit_menu, null);
        mShareTv = mainView.findViewById(R.id.profit_menu_share);
        mGongLueTv = mainView
                .findViewById(R.id.profit_menu_gonglue);
        mShareTv.setOnClickListener(this);
        mGongLueTv.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mainView);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the two stored entries; clicks arrive only from
        // these two, and with no listener set a click does nothing.
        if (v == mShareTv) {
            if (mProfitMenuListener != null) {
                mProfitMenuListener.onProfitMenuShareClick();
            }
        } else if (v == mGongLueTv) {
            if (mProfitMenuListener != null) {
                mProfitMenuListener.onProfitMenuGongLueClick();
            }
        }
    }

    /**
     * Passing null stops all callbacks.
     */
    public void setOnProfitMenuListener(OnProfitMenuLister profitMenuListener) {
        mProfitMenuListener = profitMenuListener;
    }
}
