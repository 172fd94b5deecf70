/*
 * Shows the new-user reward dialog from NewUserBaseMessageDialog for the given amount and turns
 * its click callback into a claim: a positive click dismisses the dialog and sends
 * ReceiveUserRedPocketTask for userId, while any other click only dismisses it.
 */
package com.prirevan.gooddrivernew.ui.dialog;

import android.content.Context;

import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.task.web.extra.CommonWebRequestListener;
import com.prirevan.gooddrivernew.task.web.newgooddrver.dialog.ReceiveUserRedPocketTask;
import com.prirevan.gooddrivernew.tools.ShowHelper;

/**
 * 新用户免费领取 dialog
 *
 */
public class NewUserDialog extends NewUserBaseMessageDialog {

    public NewUserDialog(Context context, final int userId, int money) {
        super(context, money);
        setOnMessageClickListener(new OnMessageClickListener() {
            @Override
            public void onClick(boolean success) {
                if (success) {
                    //领取新用户的红包
                    dismiss();
                    // Dismissing first means the claim request runs after the dialog is already
                    // gone.
                    getUserRedPocker(userId, context);
                } else {
                    dismiss();
                }
            }
        });

    }

    /**
     * 领取新用户红包
     */
    private void getUserRedPocker(int userId, Context context) {
        new ReceiveUserRedPocketTask(userId).start(new CommonWebRequestListener(context, R.string.common_loading) {
            @Override
            public void onSucceed(Object result) {
                // The reply is handled as a String, and only two replies show a toast: "true" in
                // any letter case, through parseBoolean, gives the success toast, and the exact
                // already-claimed message is shown as it came; any other string shows nothing.
                String string = (String) result;
                if (Boolean.parseBoolean(string)){
                    ShowHelper.toast("领取成功");
                }
                if (string.equals("您已领过新人红包")){
                    ShowHelper.toast("您已领过新人红包");
                }
            }
        });
    }
}
