/*
 * Inflates a popup layout once and reuses it, setting a parking-time text each time it is shown.
 */
package com.prirevan.gooddrivernew.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirevan.gooddriver.tool.ViewUtil;
import com.prirevan.gooddrivernew.R;

public class CarPopView {

    private TextView mPakingTime; // 时长文本
    private View mView;
    public CarPopView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.car_popup_has_bg, null);
        initView();
    }

    private void initView() {
        mPakingTime = (TextView) mView.findViewById(R.id.parking_time_tv);
    }

    public View onShow(final String time) {
        // Detaches the reused view from any earlier parent so the caller can add it again.
        ViewUtil.removeFromParent(mView);
        mPakingTime.setText(time);
        mView.setVisibility(View.VISIBLE);

        return mView;
    }
}
