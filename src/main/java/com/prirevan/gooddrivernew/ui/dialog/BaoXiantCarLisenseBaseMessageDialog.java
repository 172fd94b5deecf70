/*
 * Shows a license prompt from dialog_baoxian_carlisense_message with a goto text and a dismiss
 * icon, and the user cannot cancel it. The constructor turns off back-key and outside-touch
 * cancelling, then looks up the views and wires both controls to one click listener. That listener
 * closes the dialog and reports which control fired as a boolean through OnMessageClickListener.
 * Callers set the listener, may call setImageSizeFitsScreen to scale the image and bottom frame,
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

public class BaoXiantCarLisenseBaseMessageDialog extends BaseMessageDialog {
    private ImageView mImageView;
    private View mBottomFg;
    private ImageView mDismissView;
    private TextView mGotoTv;

    public BaoXiantCarLisenseBaseMessageDialog(Context context) {
        super(context);
        // With both flags off, only the goto text and dismiss icon can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Views are looked up here, so setImageSizeFitsScreen and the click handling depend on the
        // constructor having run initView.
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_baoxian_carlisense_message);
        mImageView = (ImageView) findViewById(R.id.dialog_profit_message_iv);
        mBottomFg = findViewById(R.id.myprofit_carlisense_bottom_fg);
        mDismissView = (ImageView) findViewById(R.id.dialog_profit_message_dismiss_ib);
        mGotoTv = (TextView) findViewById(R.id.goto_tv);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes before the listener fires, so the callback runs with it
                // already gone. The isShowing check skips dismiss when it is already hidden.
                if (isShowing()) {
                    dismiss();
                }
                // Views are matched by identity; goto reports true and dismiss reports false.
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
        // Width becomes 95% of screen width, and height scales by the same factor to keep the
        // layout's aspect ratio. For example, a 300x200 layout on a 1080 px screen becomes
        // 1026x684. The layout needs fixed positive sizes, because MATCH_PARENT or WRAP_CONTENT
        // are negative constants and would give a wrong ratio.
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        double sw = DensityUtil.getScreenWidth(getContext());
        double w = sw * 0.95d;
        // The ratio is computed in double before the int casts, so integer division does not
        // truncate it.
        double h = params.height * w / params.width;
        params.width = (int) w;
        params.height = (int) h;
        mImageView.setLayoutParams(params);

        // The bottom frame gets the same 0.95 scaling, so it keeps matching the image's width.
        params = mBottomFg.getLayoutParams();
        sw = DensityUtil.getScreenWidth(getContext());
        w = sw * 0.95d;
        h = params.height * w / params.width;
        params.width = (int) w;
        params.height = (int) h;
        mBottomFg.setLayoutParams(params);
    }

}
