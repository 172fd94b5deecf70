/*
 * Shows a reward prompt from dialog_chexian_notfirst that the user cannot cancel. Its title reads
 * a two-character gift prefix, then N, then a two-character coin unit, and only the number is
 * enlarged, coloured and bold. The constructor keeps the context, looks up the views, then formats
 * the title. Tapping the image or the dismiss icon closes the dialog and reports true or false
 * through OnMessageClickListener, which subclasses set in their constructors.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.dialog.BaseMessageDialog;
import com.prirevan.gooddrivernew.R;

public class CheXianNotFirstBaseMessageDialog extends BaseMessageDialog {

    private ImageView mImageView;
    private ImageView mDismissView;
    private TextView title_tv;
    /**
     * Kept only so initData can read the title colour resource.
     */
    private Context mContent;

    public CheXianNotFirstBaseMessageDialog(Context context, int uBean) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mContent = context;
        initView();
        // initData must follow initView because it writes into title_tv.
        initData(uBean);
    }

    private void initView() {
        setContentView(R.layout.dialog_chexian_notfirst);
        title_tv = (TextView) findViewById(R.id.title_tv);
        mImageView = (ImageView) findViewById(R.id.dialog_profit_message_iv);
        mDismissView = (ImageView) findViewById(R.id.dialog_message_dismiss_ib);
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

    private void initData(int uBean) {
        // For uBean 50 this gives "赠送50u币", which has length 6.
        String content = "赠送" + uBean + "u币";
        SpannableString string = new SpannableString(content);
        // Here att is 4, and the spans run from index 2 up to 4, covering just "50" between the
        // prefix and the suffix. With more digits the end index grows with them.
        int att = content.length() - 2;

        int color = mContent.getResources().getColor(R.color.dialog_chexian_title);
        // 33 with dip set to true is measured in density-independent pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(33, true);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // 设置硬币大小
        string.setSpan(sizeSpan, 2, att, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置硬币颜色
        string.setSpan(colorSpan, 2, att, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体加粗
        string.setSpan(styleSpan, 2, att, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        title_tv.setText(string);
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

}
