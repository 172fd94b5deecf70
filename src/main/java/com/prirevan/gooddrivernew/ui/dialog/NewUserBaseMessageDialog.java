/*
 * Shows a new-user cash red-packet prompt from dialog_newuser_message that the user cannot cancel.
 * The constructor looks up the views and writes the money amount into two text views. showDialog
 * starts loading a picture from a URL into the image, then shows the dialog. Tapping the image or
 * the dismiss icon closes it and reports true or false to OnMessageClickListener, and
 * setImageSizeFitsScreen rescales only the image.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.task.image.ImageLoadTask;
import com.prirevan.gooddriver.tool.DensityUtil;
import com.prirevan.gooddriver.ui.dialog.BaseMessageDialog;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.task.image.ImageParams;

public class NewUserBaseMessageDialog extends BaseMessageDialog {
    private ImageView mImageView;
    private ImageView mDismissView;
    private TextView mMoneyTv;
    private TextView mTotalMoneyTv;

    public NewUserBaseMessageDialog(Context context, int money) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        // initData must follow initView because it writes to the text views found there.
        initData(money);
    }

    private void initView() {
        setContentView(R.layout.dialog_newuser_message);
        mImageView = (ImageView) findViewById(R.id.dialog_new_user_message_iv);
        mDismissView = (ImageView) findViewById(R.id.dialog_new_user_dismiss_ib);
        mMoneyTv = (TextView) findViewById(R.id.new_user_money_tv);
        mTotalMoneyTv = (TextView) findViewById(R.id.dialog_new_user_money_detail_tv);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }

                // The image acts as the action button and reports true.
                if (v == mImageView) {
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
        mImageView.setOnClickListener(listener);
        mDismissView.setOnClickListener(listener);
    }

    private void initData(int money) {
        // Converted to a String first, because passing the bare int would pick
        // TextView.setText(int), which treats it as a string resource id.
        mMoneyTv.setText(money + "");
        // For money 20 this reads "恭喜您获得20元现金红包".
        mTotalMoneyTv.setText("恭喜您获得" + money + "元现金红包");
    }

    public final void showDialog(String imageUrl) {
        // The image load starts before show; when the picture arrives depends on ImageLoadTask.
        ImageLoadTask.loadImage(new ImageParams(imageUrl), mImageView);
        show();
    }

    /**
     * Null until set; until then clicks only close the dialog.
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
        // Only the image is rescaled here. For example, 600x400 on a 720 px screen becomes
        // 684x456. The layout's width and height must be fixed positive values for the ratio to
        // hold.
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        double sw = DensityUtil.getScreenWidth(getContext());
        double w = sw * 0.95d;
        double h = params.height * w / params.width;
        params.width = (int) w;
        params.height = (int) h;
        mImageView.setLayoutParams(params);
    }

}
