/*
 * Binds the first-time reward prompt: tapping the image opens CommonTitleWebViewActivity on a
 * fixed shop address, and the dismiss icon only closes the dialog.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.content.Context;

import com.prirevan.gooddrivernew.ui.activity.CommonTitleWebViewActivity;

public class CheXianFirstDialog extends CheXianFirstBaseMessageDialog {

    public CheXianFirstDialog(final Context context, int uBean) {
        super(context, uBean);

        setOnMessageClickListener(new OnMessageClickListener() {
            @Override
            public void onClick(boolean isLeft) {
                // isLeft is true only for image taps. The base dialog has already dismissed itself
                // before this runs.
                if (isLeft) {
                    // 跳转到店铺页面
                    CommonTitleWebViewActivity.start(context,"https://shop.example/");
                } else {
                    // 什么也不做dismiss就好了
                    dismiss();
                }
            }
        });
    }
}
