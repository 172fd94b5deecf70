/*
 * Shows a license prompt from dialog_myprofit_carlisense_message with a goto text and a dismiss
 * icon, and the user cannot cancel it. The constructor turns off back-key and outside-touch
 * cancelling, then looks up the views and sends both controls to one click listener. That listener
 * closes the dialog and passes true for goto or false for dismiss to OnMessageClickListener.
 * Callers set the listener, may rescale the image and bottom frame with setImageSizeFitsScreen,
 * then call showDialog.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.tool.DensityUtil;
import com.prirevan.gooddriver.ui.dialog.BaseMessageDialog;
import com.prirevan.gooddrivernew.R;

public class MyprofitCarLisenseBaseMessageDialog extends BaseMessageDialog {
    private ImageView mImageView;
    private View mBottomFg;
    private ImageView mDismissView;
    private TextView mGotoTv;

    public MyprofitCarLisenseBaseMessageDialog(Context context) {
        super(context);
        // With both flags off, only the goto text and dismiss icon close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView fills the view fields, so every later method depends on the constructor having
        // run it.
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_myprofit_carlisense_message);
        mImageView = (ImageView) findViewById(R.id.dialog_profit_message_iv);
        mBottomFg = findViewById(R.id.myprofit_carlisense_bottom_fg);
        mDismissView = (ImageView) findViewById(R.id.dialog_profit_message_dismiss_ib);
        mGotoTv = (TextView) findViewById(R.id.goto_tv);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs after the dialog is gone; isShowing
                // skips dismiss when it is already hidden.
                if (isShowing()) {
                    dismiss();
                }
                // Matched by identity: goto reports true and dismiss reports false.
                if (v == mGotoTv) {
                    if (mListener != null) {
                        mListener.onClick(true);
                    }
                } else if (v == mDismissView) {
                    if (mListener != null) {
                        mListener.onClick(false);
                    }
                }
            }
        };
        mGotoTv.setOnClickListener(listener);
        mDismissView.setOnClickListener(listener);
    }

    public final void showDialog() {
        show();
    }

    /**
     * Null until setOnMessageClickListener is called; until then clicks only close the dialog.
     */
    private OnMessageClickListener mListener;

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        mListener = listener;
    }

    public interface OnMessageClickListener {
        public void onClick(boolean isLeft);
    }

    // 将图片大小设置为0.95屏幕宽度
    public void setImageSizeFitsScreen() {
        // Width becomes 95% of screen width, and height scales by the same factor. For example,
        // 400x300 on a 1000 px screen gives 950x712, because 712.5 is truncated by the int cast.
        // The layout needs fixed positive sizes, because MATCH_PARENT or WRAP_CONTENT are negative
        // and would distort the ratio.
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        double sw = DensityUtil.getScreenWidth(getContext());
        double w = sw * 0.95d;
        // Computed in double so the ratio survives until the final casts.
        double h = params.height * w / params.width;
        params.width = (int) w;
        params.height = (int) h;
        mImageView.setLayoutParams(params);

        // The bottom frame is scaled the same way, so it keeps the image's width.
        params = mBottomFg.getLayoutParams();
        sw = DensityUtil.getScreenWidth(getContext());
        w = sw * 0.95d;
        h = params.height * w / params.width;
        params.width = (int) w;
        params.height = (int) h;
        mBottomFg.setLayoutParams(params);
    }

}
