/*
 * Shows a dialog with two share choices and a cancel entry, and reports the chosen choice to a
 * registered listener as SHARE_TYPE_SESSION or SHARE_TYPE_TIMELINE. The constructor inflates the
 * layout and wires one click handler to all three views, so a listener may be set at any time
 * before a click.
 */
package com.prirevan.gooddrivernew.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prirevan.gooddriver.ui.dialog.BaseMessageDialog;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.tools.ShowHelper;

public final class ShareDialog extends BaseMessageDialog {
	// 类型
	public static final int SHARE_TYPE_SESSION = 1; // 单聊
	public static final int SHARE_TYPE_TIMELINE = 2; // 圈聊

	private TextView mSessionTextView = null;
	private TextView mTimeLineTextView = null;

	private OnShareItemClickListener mListener = null;

	public ShareDialog(Context context) {
		super(context);
		setPosition(2);
		initView();
	}

	private void initView() {
		View view = View.inflate(getContext(), R.layout.dialog_share_show, null);

		TextView cancelTextView = (TextView) view.findViewById(R.id.dialog_share_cancel_tv);
		mSessionTextView = (TextView) view.findViewById(R.id.dialog_share_weixinperson_tv);
		mTimeLineTextView = (TextView) view.findViewById(R.id.dialog_share_weixinfriend_tv);

		// One handler serves all three views. It always dismisses first, then stops with a message
		// when UserControler.isType2() is true, so that user type never reaches the listener. The
		// cancel view matches neither branch below and only closes the dialog.
		View.OnClickListener itemClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}

				if (UserControler.isType2()) {
					ShowHelper.showType2UserMessage();
					return;
				}

				if (v == mSessionTextView) {
					if (mListener != null) {
						mListener.onShareItemClick(SHARE_TYPE_SESSION);
					}
				} else if (v == mTimeLineTextView) {
					if (mListener != null) {
						mListener.onShareItemClick(SHARE_TYPE_TIMELINE);
					}
				}
			}
		};
		cancelTextView.setOnClickListener(itemClickListener);
		mSessionTextView.setOnClickListener(itemClickListener);
		mTimeLineTextView.setOnClickListener(itemClickListener);

		setContentView(view, 1);
	}

	public void setOnShareItemClickListener(OnShareItemClickListener listener) {
		mListener = listener;
	}

	public interface OnShareItemClickListener {
		void onShareItemClick(int type);
	}
}
