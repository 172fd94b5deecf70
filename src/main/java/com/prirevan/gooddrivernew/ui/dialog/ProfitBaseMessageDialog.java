/*
 * Non-cancelable earnings popup that fills a fixed layout with the earnings amount and last week's
 * trip count, loads a remote image into the main ImageView when showDialog is called, and reports
 * taps through one OnMessageClickListener. Both clickable views share one handler. It dismisses
 * the dialog if it is still showing, then passes true for the image view and false for the close
 * view. setImageSizeFitsScreen can rescale the image view to 95% of the screen width while keeping
 * its aspect ratio.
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
 * 每一次显示的收益 dialog
 *
 */

public class ProfitBaseMessageDialog extends BaseMessageDialog {

    /**
     * Callback for the two taps: true means the image was tapped, false means the close view was
     * tapped.
     */
    public interface OnMessageClickListener {
        void onClick(boolean success);
    }

    /**
     * Stays null until setOnMessageClickListener is called; until then taps only dismiss the
     * dialog.
     */
    private OnMessageClickListener mListener;

    private ImageView mImageView;

    private ImageView mDismissView;

    private TextView mMoneyTv;
    private TextView mRouteTv;
    private TextView mTotalMoneyTv;


    /**
     * The back key and taps outside do not close the dialog, so the only ways out are the two
     * views wired in initView.
     */
    public ProfitBaseMessageDialog(Context context,float money,int tripCount) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // initView must run before initData, because initData writes into the TextViews that
        // initView looks up.
        initView();
        initData(context, money, tripCount);
    }

    private void initView() {
        setContentView(R.layout.dialog_profit_message);

        mImageView = (ImageView) findViewById(R.id.dialog_profit_message_iv);
        mDismissView = (ImageView) findViewById(R.id.dialog_profit_message_dismiss_ib);

        mMoneyTv = (TextView) findViewById(R.id.profit_dialog_money_tv);
        mRouteTv = (TextView) findViewById(R.id.profi_dialog_route_tv);
        mTotalMoneyTv = (TextView) findViewById(R.id.profit_dialog_total_money_tv);

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog closes before the listener runs, so a listener that opens another
                // screen does so with the popup already gone.
                if (isShowing())
                    dismiss();

                if (v == mImageView) {// 详细
                    if (mListener != null)
                        mListener.onClick(true);
                } else if (v == mDismissView) {
                    if (mListener != null)
                        mListener.onClick(false);// 取消显示
                }
            }
        };
        mImageView.setOnClickListener(onClickListener);
        mDismissView.setOnClickListener(onClickListener);
    }

    private void initData(Context context,float money, int tripCount) {

        // Float concatenation prints at least one decimal, so 12f shows "12.0" and 12.5f shows
        // "12.5"; the same text appears again in the total line below.
        mMoneyTv.setText(money+"");
        mRouteTv.setText("上周共上传" + tripCount + "条行程数据");
        mTotalMoneyTv.setText("共获得收益"+money+"元");
    }

    /**
     * The image load is started before show(), so the dialog may appear before the image has
     * finished loading.
     */
    public final void showDialog(String imageUrl) {
        ImageParams imageParams = new ImageParams(imageUrl);
        ImageLoadTask.loadImage(imageParams, mImageView);
        show();
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 使图片像DialogFragment大小成95%显示
     */
    public void setImageSizeFitsScreen() {
        // Needs the layout to give the image view an explicit positive width and height in pixels,
        // since the ratio is taken from those two values.
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();

        // Worked example: with a screen 1080 wide, width is 1026; a 600×300 view gets height 300 ×
        // 1026 / 600 = 513, so it becomes 1026×513.
        double width = DensityUtil.getScreenWidth(getContext()) * .95;
        double height = params.height;
        height *= width;
        height /= params.width;

        // Both values are cut to whole pixels by the int cast, not rounded.
        params.width = (int) width;
        params.height = (int) height;
        mImageView.setLayoutParams(params);
    }
}
