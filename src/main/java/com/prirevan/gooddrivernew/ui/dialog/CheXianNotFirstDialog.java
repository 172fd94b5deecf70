/*
 * Binds the repeat reward prompt: tapping the image opens MyProfitFragment for uv_id, and the
 * dismiss icon only closes the dialog.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.content.Context;

import com.prirevan.gooddrivernew.ui.fragment.profit.MyProfitFragment;

public class CheXianNotFirstDialog extends CheXianNotFirstBaseMessageDialog {

    public CheXianNotFirstDialog(final Context context, int uBean, final int uv_id) {
        super(context, uBean);

        setOnMessageClickListener(new OnMessageClickListener() {
            @Override
            public void onClick(boolean isLeft) {
                // uv_id is captured at construction, while uBean only shapes the base title.
                if (isLeft) {
                    MyProfitFragment.start(context, uv_id);
                } else {
                    // 什么也不做dismiss就好了
                    dismiss();
                }
            }
        });
    }
}
