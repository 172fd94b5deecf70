/*
 * Shows toasts, using the application context from MainApp, and message dialogs. Every dialog
 * method goes through createDialog, which builds a CommonMessageDialog via
 * CommonMessageDialogAgent and turns its button numbers into DialogCallBack indexes. The
 * showDialog and showMessage variants differ only in button labels, in whether back or an outside
 * touch dismisses, and in the callback they pass. Dialog methods return null when the Activity is
 * finishing, so callers must check for it.
 */
package com.prirevan.gooddrivernew.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirevan.gooddriver.task.common.Callback;
import com.prirevan.gooddriver.ui.dialog.CommonMessageDialog;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.R;
import com.prirevan.gooddrivernew.ui.dialog.CommonMessageDialogAgent;

public class ShowHelper {
    public static final String BLUETOOTH_NOSUPPORT = "您的手机不支持蓝牙，无法使用优驾盒子";
    public static final String TITLE_PROMPT = "提示";
    public static final String BIND_DEVICE_MORE = "请绑定优驾标准版或以上版本盒子，再使用此功能。";
    public static final String NO_DEVICE = "您还没有绑定优驾盒子！";
    public static final String DEVICE_SCANING = "正在搜索优驾盒子\n请稍候...";
    public static final String DEVICE_CONNECTING = "正在连接优驾盒子\n请稍候...";
    public static final String VEHICLE_CONNECTING = "正在连接汽车\n请稍候...";
    public static final String TITLE_PROMPT_NEW = "温馨提示";

    /**
     * Each toast is created once and reused, so a new call replaces the text or view of the toast
     * already showing instead of queueing another.
     */
    private static Toast toast, actionToast;

    public static void toast(String content) {
        if (toast == null) toast = Toast.makeText(MainApp.mApp, "", Toast.LENGTH_SHORT);

        toast.setText(content);
        toast.show();
    }

    public static void toastSucceed(CharSequence message) {
        _toast(message, R.drawable.common_action_succeed);
    }

    public static void toastFailed(CharSequence message) {
        _toast(message, R.drawable.common_action_failed);
    }

    /**
     * A fresh view from layout_common_toast is inflated on each call and swapped into the shared,
     * centred toast.
     */
    private static void _toast(CharSequence message, int imageResId) {
        View view = View.inflate(MainApp.mApp, R.layout.layout_common_toast, null);
        ((TextView) view.findViewById(R.id.common_toast_tv)).setText(message);
        ((ImageView) view.findViewById(R.id.common_toast_iv)).setImageResource(imageResId);

        if (actionToast == null) {
            actionToast = new Toast(MainApp.mApp);
            actionToast.setDuration(Toast.LENGTH_SHORT);
            actionToast.setGravity(Gravity.CENTER, 0, 0);
        }
        actionToast.setView(view);
        actionToast.show();
    }

    public static void showType2UserMessage() {
        toast("当前账号为体验账号，无法使用该功能");
    }

    /**
     * INDEX_SURE and INDEX_LEFT are both 1, so a check for INDEX_SURE matches the left button; the
     * right button reports -1.
     */
    public interface DialogCallBack {
        int INDEX_SURE = 1;
        int INDEX_LEFT = 1;
        int INDEX_RIGHT = -1;

        void onCallback(int which);
    }

    public static Dialog createDialog(Context context, CharSequence title, CharSequence message, CharSequence okButton, CharSequence cancelButton,
                                      final DialogCallBack callBack) {
        // A finishing Activity can no longer show windows, so this returns null and each caller
        // below then skips show().
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;

        return CommonMessageDialogAgent.create(context, false, title, message, okButton, cancelButton, new CommonMessageDialog.OnClickListener() {
            @Override
            public void onClick(CommonMessageDialog dialog, int which) {
                // With no callBack nothing is reported, and button numbers other than 1 and 2 are
                // ignored.
                if (callBack != null)
                    // 1: left button, 2: right button
                    switch (which) {
                        case 1:
                            callBack.onCallback(DialogCallBack.INDEX_LEFT);
                            break;
                        case 2:
                            callBack.onCallback(DialogCallBack.INDEX_RIGHT);
                            break;
                    }
            }
        });
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message,
                                    CharSequence okButton, CharSequence cancelButton, final DialogCallBack callBack) {
        Dialog dialog = createDialog(context, title, message, okButton, cancelButton, callBack);
        if (dialog != null) dialog.show();
        return dialog;
    }

    /**
     * Uses the default confirm and cancel labels and, unlike the Callback variants, can be
     * dismissed by back or by an outside touch.
     */
    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, final DialogCallBack callBack) {
        Dialog dialog = createDialog(context, title, message, "确定", "取消", callBack);

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }

        return dialog;
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, final Callback<Void> callback) {
        return showDialog(context, title, message, "确定", callback);
    }

    /**
     * No cancel label is passed, and back and outside touches are disabled. A press reported as
     * button 1 arrives as INDEX_SURE and calls callback with null, so callback must not be null.
     */
    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, String sureButton, final Callback<Void> callback) {
        Dialog dialog = createDialog(context, title, message, sureButton, null, new DialogCallBack() {

            @Override
            public void onCallback(int which) {
                if (which == DialogCallBack.INDEX_SURE) callback.callback(null);
            }
        });

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }

        return dialog;
    }

    public static Dialog showMessage(Context context, CharSequence title, CharSequence message) {
        return showMessage(context, title, message, "确定");
    }

    public static Dialog showMessage(Context context, CharSequence title, CharSequence message, CharSequence okButton) {
        // A null message shows nothing and returns null, and no callback is attached to the
        // dialog.
        if (message == null) return null;

        Dialog dialog = createDialog(context, title, message, okButton, null, null);

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }

        return dialog;
    }

}
