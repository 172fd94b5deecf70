/*
 * Layout holding a single CenterMaskImageView that fills it and is centred, shows the
 * map_refresh_progress drawable, and uses a ValueToDegrees mapping of values 0 to 15 onto 0 to 360
 * degrees, starting at 5. setValue forwards to that child, which every constructor creates through
 * initView, so the field is set before any external call.
 */
package com.prirevan.gooddrivernew.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.prirevan.gooddrivernew.R;

/**
 * 刷新数据UI
 */
public class MapRefreshLayout extends AbsIndexLayout {
    static final float SCALE_WITH_PADDING = 1f;
    private CenterMaskImageView mRpmMaskImageView;

    public MapRefreshLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public MapRefreshLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs, 0);
        initView();
    }

    public MapRefreshLayout(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        mRpmMaskImageView = new CenterMaskImageView(getContext(),
                new ValueToDegrees.Builder().setMinValue(0).setMaxValue(15).setStartDegrees(0f).setEndDegrees(360f).setValue(5).build());
        addView(mRpmMaskImageView, layoutParams);
        // The drawable is set after addView, once the child is attached to this layout.
        mRpmMaskImageView.setImageResource(R.drawable.map_refresh_progress);
    }

    public void setValue(int value) {
        mRpmMaskImageView.setValue(value);
    }
}
