/*
 * Offers a three-way location share menu: share a line, share a point, or cancel. The constructor
 * inflates dialog_location_share, wires the three views to one click listener, and gives the view
 * to the base class's setContentView with 1, then calls setPosition(2). Each click closes the
 * dialog and passes one of the OnLocationShareClickListener constants. Unlike the other prompts
 * here, it leaves the cancel settings as the base class sets them.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.content.Context;
import android.view.View;

import com.prirevan.gooddriver.ui.dialog.BaseMessageDialog;
import com.prirevan.gooddrivernew.R;

public class LocationShareDialog extends BaseMessageDialog {
    public interface OnLocationShareClickListener {
        /**
         * These are the type codes passed to onClick. SHARE_CANCEL is sent only for the cancel
         * view, not when the dialog closes in another way.
         */
        public static final int SHARE_CANCEL = 0;
        public static final int SHARE_LINE = 1;
        public static final int SHARE_POINT = 2;

        public void onClick(int type);
    }

    public LocationShareDialog(Context context) {
        super(context);
        initView();
        setPosition(2);
    }

    private View mShareLineView;
    private View mSharePointView;
    private View mCancelView;

    private void initView() {
        // Inflated with a null parent, so the child views are found on v before the base class
        // attaches it in setContentView below.
        View v = View.inflate(getContext(), R.layout.dialog_location_share, null);
        mShareLineView = v.findViewById(R.id.dialog_location_share_line_ll);
        mSharePointView = v.findViewById(R.id.dialog_location_share_point_ll);
        mCancelView = v.findViewById(R.id.dialog_location_share_cancel_tv);


        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback, so the callback runs with it already
                // hidden.
                if (isShowing()) {
                    dismiss();
                }

                // Views are matched by identity, so each wired view maps to exactly one type code.
                if (v == mShareLineView) {
                    if (mListener != null) {
                        mListener.onClick(OnLocationShareClickListener.SHARE_LINE);
                    }
                } else if (v == mSharePointView) {
                    if (mListener != null) {
                        mListener.onClick(OnLocationShareClickListener.SHARE_POINT);
                    }
                } else if (v == mCancelView) {
                    if (mListener != null) {
                        mListener.onClick(OnLocationShareClickListener.SHARE_CANCEL);
                    }
                }
            }
        };
        mShareLineView.setOnClickListener(listener);
        mSharePointView.setOnClickListener(listener);
        mCancelView.setOnClickListener(listener);

        setContentView(v, 1);
    }


    /**
     * Null until set; until then clicks only close the dialog.
     */
    private OnLocationShareClickListener mListener;

    public void setOnLocationShareClickListener(OnLocationShareClickListener listener) {
        mListener = listener;
    }

}
