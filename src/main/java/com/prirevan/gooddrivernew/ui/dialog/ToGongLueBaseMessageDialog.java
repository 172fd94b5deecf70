/*
 * Non-cancelable popup that offers a vehicle's guide, with the amount on offer shown in two text
 * lines and a remote image loaded by showDialog. It works like ProfitBaseMessageDialog. One shared
 * click handler dismisses the dialog, then reports true for the image and false for the close
 * view. The listener it stores is ProfitBaseMessageDialog's interface type. setImageSizeFitsScreen
 * scales the image view to 95% of the screen width and keeps its aspect ratio.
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

/**
 * 去 开通车主攻略的   该车之前没开通这个攻略
 *
 */

public  class ToGongLueBaseMessageDialog extends BaseMessageDialog {

    public interface OnMessageClickListener {
        void onClick(boolean success);
    }

    /**
     * Typed as ProfitBaseMessageDialog.OnMessageClickListener, so callers such as ToGongLueDialog
     * must build that interface to be accepted by setOnMessageClickListener.
     */
    private ProfitBaseMessageDialog.OnMessageClickListener mListener;

    private ImageView mToGongLueMessageIv;

    private ImageView mDismissView;

    private TextView mToGonglueMoneyTv;
    private TextView mToGonglueDetailMoneyTv;


    public ToGongLueBaseMessageDialog(Context context, int money) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Views are looked up in initView before initData writes the amount into them; reversing
        // the order would leave the TextView fields null.
        initView();
        initData(money);

    }
        private void initView() {
            setContentView(R.layout.dialog_to_gonglue_message);
            mToGongLueMessageIv = (ImageView) findViewById(R.id.dialog_to_gonglue_message_iv);
            mDismissView = (ImageView) findViewById(R.id.dialog_to_gonglue_dismiss_ib);
            mToGonglueMoneyTv = (TextView) findViewById(R.id.dialog_to_gonglue_money_tv);
            mToGonglueDetailMoneyTv = (TextView) findViewById(R.id.dialog_to_gonglue_money_detail_tv);

            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Closing before the callback means a navigating listener never leaves the
                    // popup open behind the new screen.
                    if (isShowing())
                        dismiss();

                    if (v == mToGongLueMessageIv) {// 详细
                        if (mListener != null)
                            mListener.onClick(true);
                    } else if (v == mDismissView) {
                        if (mListener != null)
                            mListener.onClick(false);// 取消显示
                    }
                }
            };
        mToGongLueMessageIv.setOnClickListener(onClickListener);
        mDismissView.setOnClickListener(onClickListener);
    }

    private  void initData(int money){
        // The amount is shown as whole yuan, so 50 gives "50元" here and "50元+现金红包" (50 yuan plus a
        // cash red packet) in the detail line.
        mToGonglueMoneyTv.setText(money+"元");
        mToGonglueDetailMoneyTv.setText(money+"元+现金红包");
    }

    /**
     * Loading begins before show(), so the popup can appear before the image arrives.
     */
    public final void showDialog(String imageUrl) {
        ImageParams imageParams = new ImageParams(imageUrl);
        ImageLoadTask.loadImage(imageParams, mToGongLueMessageIv);
        show();
    }

    public void setOnMessageClickListener(ProfitBaseMessageDialog.OnMessageClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 使图片像DialogFragment大小成95%显示
     */
    public void setImageSizeFitsScreen() {
        // The current layout width and height must both be positive pixel values, because the new
        // height is scaled by their ratio.
        ViewGroup.LayoutParams params = mToGongLueMessageIv.getLayoutParams();

        // For example, on a screen 720 wide the width becomes 684, and a 400×200 view gets height
        // 200 × 684 / 400 = 342.
        double width = DensityUtil.getScreenWidth(getContext()) * .95;
        double height = params.height;
        height *= width;
        height /= params.width;

        params.width = (int) width;
        params.height = (int) height;
        mToGongLueMessageIv.setLayoutParams(params);
    }




}
