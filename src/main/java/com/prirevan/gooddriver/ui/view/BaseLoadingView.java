/*
 * Shows a full-screen loading overlay, with a spinning ring and a message, over an Activity. The
 * overlay is built lazily on the first show: if the activity layout already contains the loading
 * frame, that frame's parent is reused, otherwise a new FrameLayout is inflated and attached. The
 * ring's selected state records whether its rotation is running, so repeated show and hide calls
 * start and stop the animation only once.
 */
package com.prirevan.gooddriver.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.common.ui.R;
import com.prirevan.gooddriver.tool.AnimationAgent;
import com.prirevan.gooddriver.tool.ViewUtil;

public class BaseLoadingView {

    private Activity mActivity;

    private ImageView mRingImageView;
    private TextView mMessageTextView;
    private Animation mRotateAnimation;
    private View mView;

    BaseLoadingView(Activity activity) {
        this.mActivity = activity;
    }

    private void initViewIfNeed() {
        if (mView != null) {
            return;
        }
        View loadingFl = mActivity.findViewById(R.id.dialog_common_loading_fl);
        if (loadingFl == null) {
            mView = createView(mActivity);
        } else {
            mView = (View) loadingFl.getParent();
        }
        setView(mView);
    }

    private View createView(Activity activity) {
        FrameLayout loadingView = new FrameLayout(activity);
        // isMirror picks the big layout and a more opaque black backdrop. It is called here,
        // lazily after construction, so a subclass override is honoured.
        LayoutInflater.from(activity).inflate(isMirror() ? R.layout.dialog_common_loading_big : R.layout.dialog_common_loading, loadingView);
        loadingView.setVisibility(View.GONE);
        loadingView.setBackgroundColor(Color.parseColor(isMirror() ? "#DD000000" : "#88000000"));
        // Consume clicks so they do not reach the views underneath
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ViewUtil.attachToActivity(activity, loadingView);
        return loadingView;
    }

    private void setView(View v) {
        mRingImageView = v.findViewById(R.id.dialog_common_loading_iv);
        mMessageTextView = v.findViewById(R.id.dialog_common_loading_tv);
    }

    /**
     * Returns false here; newInstance builds LoadingViewMirror or LoadingViewPhone rather than
     * this class.
     */
    boolean isMirror() {
        return false;
    }

    public final boolean isShow() {
        return mView != null && mView.getVisibility() == View.VISIBLE;
    }

    private void show() {
        initViewIfNeed();
        mView.setVisibility(View.VISIBLE);
        if (!mRingImageView.isSelected()) {
            mRingImageView.setSelected(true);
            if (mRotateAnimation == null) {
                // Created on first need with a 1000 ms duration, then reused.
                mRotateAnimation = AnimationAgent.getLoadingAnimation(1000L);
            }
            mRingImageView.startAnimation(mRotateAnimation);
        }
    }

    public final void show(String msg) {
        show();
        // The text is set after show() so that the message view has already been looked up.
        mMessageTextView.setText(msg);
    }

    public final void show(int resId) {
        show();
        mMessageTextView.setText(resId);
    }

    public final void hide() {
        // Does nothing before the first show, since the overlay does not exist yet.
        if (mView != null) {
            mView.setVisibility(View.GONE);
            if (mRingImageView.isSelected()) {
                mRingImageView.setSelected(false);
                mRingImageView.clearAnimation();
            }
        }
    }

    public static BaseLoadingView newInstance(Activity activity, boolean isMirror) {
        return isMirror ? new LoadingViewMirror(activity) : new LoadingViewPhone(activity);
    }
}
