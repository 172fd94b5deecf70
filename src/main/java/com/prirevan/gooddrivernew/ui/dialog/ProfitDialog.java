/*
 * Earnings popup that opens the earnings screen for one vehicle when the image is tapped, and
 * closes when the close view is tapped.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.content.Context;

import com.prirevan.gooddrivernew.ui.fragment.profit.MyProfitFragment;

/**
 *  每次需要显示收益的dialog
 */

public class ProfitDialog extends ProfitBaseMessageDialog {

    /**
     *
     * @param context
     * @param money  收益
     * @param tripCount 上传行程条数
     * @param uvId
     */
    public ProfitDialog(Context context, float money, int tripCount, final int uvId) {
        super(context,money,tripCount);
        // The base dialog has already dismissed itself before this runs, so the true branch only
        // has to navigate to MyProfitFragment for uvId.
        setOnMessageClickListener(new OnMessageClickListener() {
            @Override
            public void onClick(boolean success) {
                if (success) {
                    MyProfitFragment.start(context, uvId);
                } else {// 取消
                    dismiss();
                }
            }
        });
    }
}
