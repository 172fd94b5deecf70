/*
 * Shows a reward prompt from dialog_chexian_first that the user cannot cancel. Its title reads
 * "+N" plus a two-character coin unit, with the "+N" part enlarged, coloured and bold. The
 * constructor keeps the context, looks up the views, then formats the title. Tapping the image or
 * the dismiss icon closes the dialog and reports true or false to OnMessageClickListener, which
 * subclasses set in their constructors.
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

public class CheXianFirstBaseMessageDialog extends BaseMessageDialog {

    private ImageView mImageView;
    private ImageView mDismissView;
    private TextView title_tv;
    /**
     * Kept only so initData can read the title colour resource.
     */
    private Context mContent;

    public CheXianFirstBaseMessageDialog(Context context, int uBean) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mContent = context;
        // initData must run after initView because it writes into title_tv.
        initView();
        initData(uBean);
    }

    private void initView() {
        setContentView(R.layout.dialog_chexian_first);
        title_tv = (TextView) findViewById(R.id.title_tv);
        mImageView = (ImageView) findViewById(R.id.dialog_message_iv);
        mDismissView = (ImageView) findViewById(R.id.dialog_message_dismiss_ib);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }

                // The image itself serves as the action button and reports true.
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
        // For example, uBean 50 gives "+50u币". A negative value shows as "+-5u币".
        String content = "+" + uBean + "u币";
        SpannableString string = new SpannableString(content);
        // Excludes the two-character unit suffix. For "+50u币" (length 5), att is 3, so the spans
        // cover "+50" at indices 0 to 2.
        int att = content.length() - 2;
        int color = mContent.getResources().getColor(R.color.dialog_chexian_title);
        // 33 with dip set to true means 33 density-independent pixels, so the size is the same
        // across screen densities.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(33, true);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // 设置硬币大小
        string.setSpan(sizeSpan, 0, att, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置硬币颜色
        string.setSpan(colorSpan, 0, att, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体加粗
        string.setSpan(styleSpan, 0, att, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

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
