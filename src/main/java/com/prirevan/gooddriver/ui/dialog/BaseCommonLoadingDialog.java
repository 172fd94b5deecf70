/*
 * Loading dialog built from a layout that must contain the ring image and message text ids. The
 * ring animation runs from onStart until onStop. The show overloads set the message and open the
 * dialog only if it is closed, so repeated calls just replace the text. newInstance picks the
 * mirror or phone layout.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.common.ui.R;
import com.prirevan.gooddriver.tool.AnimationAgent;

public class BaseCommonLoadingDialog extends BaseLoadingDialog {
    public BaseCommonLoadingDialog(Context context, int layoutId) {
        super(context);

        setContentView(layoutId);

        //获取UI
        mRingImageView = (ImageView) findViewById(R.id.dialog_common_loading_iv);
        mMessageTextView = (TextView) findViewById(R.id.dialog_common_loading_tv);

        // Starts with an empty message until show or setMessage supplies one.
        setMessage(null);

        // Built once and restarted on every onStart.
        mRotateAnimation = AnimationAgent.getLoadingAnimation(1000);
    }

    private ImageView mRingImageView = null;

    private TextView mMessageTextView = null;

    public void setMessage(String value) {
        mMessageTextView.setText(value);
    }

    public void setMessage(int resId) {
        mMessageTextView.setText(resId);
    }

    public void show(String value) {
        mMessageTextView.setText(value);
        if (!isShowing()) show();
    }

    public void show(int resId) {
        mMessageTextView.setText(resId);
        if (!isShowing()) show();
    }

    private Animation mRotateAnimation = null;

    @Override
    protected void onStart() {
        super.onStart();
        mRingImageView.startAnimation(mRotateAnimation);
    }

    @Override
    protected void onStop() {
        // The animation is cleared so it does not keep running after the window stops.
        mRingImageView.clearAnimation();
        super.onStop();
    }

    public static BaseCommonLoadingDialog newInstance(Context context, boolean isMirror) {
        return isMirror ? new CommonLoadingDialogMirror(context) : new CommonLoadingDialogPhone(context);
    }
}
