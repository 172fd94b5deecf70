/*
 * Bottom-anchored dialog with a title, one edit field and a confirm view, generic over the value
 * type its subclasses parse. The subclass's showDialog turns its value into text and calls show,
 * which stores the request code, sets the length limit, title, hint and text, then opens the
 * dialog. Once the dialog is visible, the show listener focuses the field and raises the soft
 * keyboard. A confirm click dismisses the dialog, which hides the keyboard first. It then passes
 * the stored request code and the raw text to onSureClick, where the subclass parses the text and
 * forwards the result to mOnSureClickListener.
 */
package com.prirevan.gooddriver.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prirevan.gooddriver.common.ui.R;

public abstract class BaseCommonInputDialog<T> extends BaseMessageDialog {
    static final int INPUT_TYPE_TEXT = 1;
    static final int INPUT_TYPE_INTEGER = 2;
    static final int INPUT_TYPE_FLOAT = 3;

    private final int mInputType;
    private TextView mTitleTextView = null;
    private EditText mValueEditText = null;
    private TextView mSureTextView = null;

    private int requestCode = 0;

    BaseCommonInputDialog(Context context, int inputType) {
        super(context);

        // Any other code, such as 0 or 4, falls back to INPUT_TYPE_TEXT, so the switch in initView
        // always matches one case.
        if (inputType != INPUT_TYPE_TEXT
                && inputType != INPUT_TYPE_INTEGER
                && inputType != INPUT_TYPE_FLOAT)//判断是否在这几个状态之间
            inputType = INPUT_TYPE_TEXT;
        mInputType = inputType;

        setPosition(POSITION_BOTTOM);

        //初始化view
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_common_input, null);
        mTitleTextView = (TextView) view.findViewById(R.id.dialog_common_input_title_tv);
        mValueEditText = (EditText) view.findViewById(R.id.dialog_common_input_value_et);
        mSureTextView = (TextView) view.findViewById(R.id.dialog_common_input_sure_tv);

        switch (mInputType) {
            case INPUT_TYPE_TEXT:
                mValueEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case INPUT_TYPE_INTEGER:
                mValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case INPUT_TYPE_FLOAT:
                // Float input adds the decimal flag so the keyboard offers a point as well as
                // digits.
                mValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
        }

        mSureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so the keyboard is already closed when the
                // subclass handles the text.
                if (isShowing()) dismiss();
                // Passes the request code from the latest show call, so one listener can tell
                // which caller opened the dialog.
                if (v == mSureTextView) onSureClick(requestCode, mValueEditText.getText().toString());
            }
        });
        setContentView(view, WIDTH_MODE_FILL);

        // Focus and keyboard are requested in the show listener because the field only becomes
        // visible when the dialog shows.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mValueEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mValueEditText, 0);
            }
        });
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is read before the dialog's window goes away (dismiss listeners run
        // after that, when the token is null and the keyboard would stay open).
        imm.hideSoftInputFromWindow(mValueEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.dismiss();
    }

    /**
     * A maxLength of 0 or less installs an empty filter array, so no limit remains from an earlier
     * call; 6 limits typing to six characters.
     */
    final void show(int requestCode, int maxLength, String title, String hint, String value) {
        this.requestCode = requestCode;
        if (maxLength > 0) mValueEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        else mValueEditText.setFilters(new InputFilter[]{});

        // A null title or hint shows the prompt text alone; otherwise the title or hint is
        // appended to it.
        mTitleTextView.setText(title == null ? "请输入" : ("请输入" + title));
        mValueEditText.setHint(hint == null ? "请输入" : ("请输入" + hint));
        mValueEditText.setText(value);
        // The existing value is selected so the first keystroke replaces it.
        mValueEditText.selectAll();
        show();
    }

    public abstract void showDialog(int requestCode, int maxLength, String title, String hint, T value);

    /**
     * Package-visible so subclasses can deliver the parsed value; while it is null, confirming
     * delivers nothing.
     */
    OnSureClickListener<T> mOnSureClickListener = null;

    public void setOnSureClickListener(OnSureClickListener<T> listener) {
        mOnSureClickListener = listener;
    }

    /**
     * Receives the field text as typed, which can be the empty string.
     */
    abstract void onSureClick(int requestCode, String value);

    public interface OnSureClickListener<T> {
        void onSureClick(int requestCode, T value);
    }
}
