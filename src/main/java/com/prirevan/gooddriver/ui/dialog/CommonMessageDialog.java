/*
 * Builds a simple message dialog with an optional title, a message and up to two text buttons, and
 * reports which button was pressed. The constructor is private, so instances come only from
 * Builder or create. The constructor sets up the layout with both buttons and the divider hidden.
 * Builder.build then fills in the text and reveals each button whose label is non-null. One shared
 * click handler dismisses the dialog and then calls the registered OnClickListener with INDEX_LEFT
 * or INDEX_RIGHT.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.prirevan.gooddriver.common.ui.R;

/**
 * 公共消息框
 */
@SuppressWarnings("unused")
public class CommonMessageDialog extends BaseMessageDialog
{
    /**
     * Values passed as which to OnClickListener: 1 for the left button, 2 for the right.
     */
    public static final int INDEX_LEFT = 1;//左边
    public static final int INDEX_RIGHT = 2;//右边

    private TextView mTitleTextView = null;
    private TextView mContentTextView = null;

    private TextView mLeftTextView = null;
    private TextView mRightTextView = null;
    private View mLineView = null;

    public interface OnClickListener
    {
        void onClick(CommonMessageDialog dialog, int which);
    }

    /**
     * Set after construction through setOnClickListener. While it is null, button clicks still
     * dismiss the dialog but report nothing.
     */
    private OnClickListener mListener = null;

    /**
     * The layout must contain every id looked up below. If a button or divider id is missing,
     * findViewById returns null and the following setVisibility call throws.
     */
    private CommonMessageDialog(Context context, int layoutId)
    {
        super(context);

        setContentView(layoutId);

        mTitleTextView = (TextView) findViewById(R.id.dialog_common_message_title_tv);
        mContentTextView = (TextView) findViewById(R.id.dialog_common_message_content_tv);

        mLeftTextView = ((TextView) findViewById(R.id.dialog_common_message_left_tv));
        // Buttons and divider start hidden, and build reveals only those that are given text.
        mLeftTextView.setVisibility(View.GONE);

        mRightTextView = ((TextView) findViewById(R.id.dialog_common_message_right_tv));
        mRightTextView.setVisibility(View.GONE);

        mLineView = findViewById(R.id.dialog_common_message_line_tv);
        mLineView.setVisibility(View.GONE);

        // One handler serves both buttons and tells them apart by identity.
        View.OnClickListener mClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissal comes before the listener runs, so the callback receives a dialog that
                // is already dismissed. The dismiss call happens only while the dialog is on
                // screen.
                if (isShowing()) dismiss();

                if (v == mLeftTextView)
                {
                    if (mListener != null)
                    {
                        mListener.onClick(CommonMessageDialog.this, INDEX_LEFT);
                    }
                }
                else if (v == mRightTextView)
                {
                    if (mListener != null)
                    {
                        mListener.onClick(CommonMessageDialog.this, INDEX_RIGHT);
                    }
                }
            }
        };

        mLeftTextView.setOnClickListener(mClickListener);
        mRightTextView.setOnClickListener(mClickListener);

        // Starting state: the title is hidden and the message text is cleared until build supplies
        // values.
        setTitleMessage(null);
        setMessage(null);
    }

    /**
     * Sets both cancellation paths together, touching outside and the back key.
     */
    public void setCanCancel(boolean cancel)
    {
        setCanceledOnTouchOutside(cancel);
        setCancelable(cancel);
    }

    /**
     * A null title hides the title view instead of showing empty text.
     */
    private void setTitleMessage(CharSequence messageText)
    {
        if (messageText == null)
        {
            mTitleTextView.setVisibility(View.GONE);
        }
        else
        {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(messageText);
        }
    }

    /**
     * Unlike the title, a null message leaves the view visible with no text.
     */
    private void setMessage(CharSequence messageText)
    {
        mContentTextView.setText(messageText);
    }

    /**
     * Null hides the button, and anything else shows it with that label, so an empty string still
     * gives a visible button.
     */
    private void setLeftText(CharSequence text)
    {
        if (text == null)
        {
            mLeftTextView.setVisibility(View.GONE);
        }
        else
        {
            mLeftTextView.setVisibility(View.VISIBLE);
            mLeftTextView.setText(text);
        }
    }

    /**
     * Same null rule as setLeftText, applied to the right button.
     */
    private void setRightText(CharSequence text)
    {
        if (text == null)
        {
            mRightTextView.setVisibility(View.GONE);
        }
        else
        {
            mRightTextView.setVisibility(View.VISIBLE);
            mRightTextView.setText(text);
        }
    }

    private void setShowLine(boolean isShow)
    {
        mLineView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(OnClickListener listener)
    {
        mListener = listener;
    }

    /**
     * Collects settings and applies them all in build. Each build call creates a new dialog with
     * the same settings.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static class Builder
    {
        private Context context;
        private CharSequence title = null;
        private CharSequence message = null;
        /**
         * Cancelable by default, and the layout defaults to the stock message layout.
         */
        private boolean cancelable = true;
        private int layoutId = R.layout.dialog_common_message;
        private CharSequence leftText;
        private CharSequence rightText;

        public Builder(Context context)
        {
            this.context = context;
        }

        /**
         * Package-private, so only code in this package can swap the layout. The replacement must
         * keep the same view ids.
         */
        final Builder setLayoutId(@LayoutRes int layoutId)
        {
            this.layoutId = layoutId;
            return this;
        }

        public final Builder setCancelable(boolean cancelable)
        {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(CharSequence title)
        {
            this.title = title;
            return this;
        }

        public final Builder setMessage(CharSequence message)
        {
            this.message = message;
            return this;
        }

        public final Builder setLeftText(CharSequence leftText)
        {
            this.leftText = leftText;
            return this;
        }

        public final Builder setRightText(CharSequence rightText)
        {
            this.rightText = rightText;
            return this;
        }

        public final CommonMessageDialog build()
        {
            CommonMessageDialog dialog = new CommonMessageDialog(context, layoutId);
            dialog.setCanCancel(cancelable);

            dialog.setTitleMessage(title);
            dialog.setMessage(message);
            dialog.setLeftText(leftText);
            dialog.setRightText(rightText);

            // The divider shows only when both buttons do. For example, left "Cancel" with right
            // "OK" gives a visible line, while a right label alone leaves it hidden.
            dialog.setShowLine(leftText != null && rightText != null);

            return dialog;
        }
    }

    /**
     * Builds with the given values, then attaches the listener, since Builder has no listener
     * setter. Passing null for leftText or rightText hides that button.
     */
    public static CommonMessageDialog create(Context context, boolean cancelable, CharSequence title, CharSequence message, CharSequence leftText, CharSequence rightText, final OnClickListener listener)
    {
        CommonMessageDialog dialog = new Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message)
                .setLeftText(leftText)
                .setRightText(rightText)
                .build();
        dialog.setOnClickListener(listener);
        return dialog;
    }
}
