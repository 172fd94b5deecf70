/*
 * Guide-offer popup for one vehicle: tapping the image opens GongLueFragment for that vehicle, and
 * tapping the close view dismisses it.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.content.Context;

import com.prirevan.gooddrivernew.ui.fragment.profit.gonglue.GongLueFragment;

public class ToGongLueDialog extends ToGongLueBaseMessageDialog {

    /**
     *
     *
     * @param context
     * @param money  收益
     * @param uvId 该车的id
     */
    public ToGongLueDialog(Context context, int money, final int uvId) {

        super(context,money);
        // Built from ProfitBaseMessageDialog's listener interface, because that is the type the
        // base setter accepts; the base has already dismissed the dialog before either branch
        // runs.
        setOnMessageClickListener(new ProfitBaseMessageDialog.OnMessageClickListener() {

            @Override
            public void onClick(boolean success) {
                if (success) {
                    GongLueFragment.start(context, uvId);
                } else {// 取消
                    dismiss();
                }
            }
        });

    }
}
