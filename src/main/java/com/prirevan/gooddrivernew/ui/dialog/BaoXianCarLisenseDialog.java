/*
 * Wires the base license prompt's two controls: the goto text opens CarLicenseFragment for the
 * given uvId with false, and the dismiss icon calls dismiss.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.content.Context;

import com.prirevan.gooddrivernew.ui.fragment.profit.zhengjian.CarLicenseFragment;

/**
 * 行驶证认证dialog
 */

public class BaoXianCarLisenseDialog extends BaoXiantCarLisenseBaseMessageDialog {

    public BaoXianCarLisenseDialog(final Context context, final int uvId) {
        super(context);
        setOnMessageClickListener(new OnMessageClickListener() {
            @Override
            public void onClick(boolean isLeft) {
                // isLeft is true only when the base dialog's goto text was tapped. The base class
                // has already closed the dialog by then.
                if (isLeft) {
                    // 跳转到行驶证认证界面
                    CarLicenseFragment.start(context, uvId, false);
                } else {
                    // 什么也不做dismiss就好了
                    dismiss();
                }
            }
        });
    }
}
