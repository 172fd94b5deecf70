/*
 * Checks a set of runtime permissions and drives the prompts around them. A check wraps the
 * request in a PermissionRequestData. If all permissions are granted, the callback is told;
 * otherwise an explanation dialog is shown, chosen by the first denied permission. Agreeing either
 * asks the callback to request the permissions and keeps the request as pending, or opens system
 * settings. The host must forward onRequestPermissionsResult, which matches the pending request by
 * its code; only one request is pending at a time.
 */
package com.prirevan.gooddrivernew.ui.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.prirevan.gooddriver.tool.IntentAgent;
import com.prirevan.gooddriver.tool.PermissionAgent;
import com.prirevan.gooddrivernew.tools.ShowHelper;

public class PermissionHandler {

    private Context mContext;
    private PermissionRequestData mRequestData;
    private OnPermissionCallback mCallback;

    /**
     * This hook can be overridden. The default ignores requestCode and returns whether IntentAgent
     * started the settings intent. A false return makes the caller show a message asking the user
     * to grant access in system settings.
     */
    protected boolean toPermissionSetting(Context context, Intent intent, int requestCode) {
        return IntentAgent.startIntent(context, intent);
    }

    /**
     * Keeps the context for getPhoneNum. permissionNames are user-facing labels paired by index
     * with permissions.
     */
    public final void checkPermissions(Context context, String[] permissions, String[] permissionNames, int requestCode) {
        mContext = context;
        PermissionRequestData requestData = new PermissionRequestData(context, permissions, permissionNames, requestCode);
        checkPermissions(requestData, permissionNames);
    }

    public final void checkPermission(Context context, String permission, String permissionName, int requestCode) {
        checkPermissions(context, new String[]{permission}, new String[]{permissionName}, requestCode);
    }

    private void checkPermissions(PermissionRequestData requestData, String[] permissionNames) {
        // Clears any earlier pending request, so a late result for it is ignored.
        setRequestData(null);
        if (requestData.checkGranted()) onGrantedCallback(requestData.getRequestPermissions(), requestData.getRequestCode());
        else {
            showDialog_(requestData, true);
        }
    }

    /**
     * Builds one message from a fixed lead-in, each name followed by a space, and a fixed ending.
     * For names {"A", "B"}, the middle reads "A B ".
     */
    private static CharSequence formatName(String[] arrays) {
        StringBuilder builder = new StringBuilder();
        builder.append("优驾需要 ");
        for (String array : arrays) {
            builder.append(array);
            builder.append(" ");
        }
        builder.append("权限");
        return builder;
    }

    private void showDialog(PermissionRequestData requestData, boolean checkRequest) {
        ShowHelper.showDialog(requestData.getContext(), "提示", formatName(requestData.getDeniedRequestPermissionNames()), "去设置", "取消", new ShowHelper.DialogCallBack() {

            @Override
            public void onCallback(int buttonResult) {
                setRequestData(null);
                if (buttonResult == 1) {
                    Context context = requestData.getContext();
                    String[] permissions = requestData.getDeniedRequestPermissions();
                    boolean shouldShowRationale;
                    // On the first check, a permission that has never been requested is always
                    // requested directly. Otherwise the rationale check decides, and a
                    // non-Activity context counts as no rationale, which sends the user to
                    // settings.
                    if (checkRequest && (PermissionRequestData.hasExistPermissionNotRequest(permissions))) shouldShowRationale = true;
                    else shouldShowRationale = (context instanceof Activity) ? PermissionRequestData.shouldShowRequestPermissionRationale((Activity) context, permissions) : false;
                    if (!shouldShowRationale) {
                        if (!toPermissionSetting(context, PermissionAgent.getPermissionSettingIntent(context), requestData.getRequestCode()))
                            ShowHelper.showMessage(context, "提示", "请在系统设置授予优驾相关权限");
                    } else {
                        setRequestData(requestData);
                        onRequestPermission(permissions, requestData.getRequestCode());
                    }
                }
            }

        });
    }

    private void showDialog_(PermissionRequestData requestData, boolean checkRequest){
        String messageShow;
        // The text is chosen by the first denied permission's label. A label that matches none of
        // these checks leaves it empty.
        if(requestData.getDeniedRequestPermissionNames()[0].equals("定位")){
            messageShow = "优驾向您申请定位权限，提供更加精准的定位、路况和导航服务\n（使用GPS不消耗流量哦！)";
        }else {
            messageShow ="";
        }

        if(requestData.getDeniedRequestPermissionNames()[0].equals("存储")){
            messageShow ="优驾向您申请存储权限，来存储离线地图数据和记录行程等";
        }

        if(requestData.getDeniedRequestPermissionNames()[0].equals("通知")){
            messageShow = "允许优驾推送通知消息，为你推送汽车安全提醒、出行规划等\n(重要消息不会再错过哦！)";
        }

        if(requestData.getDeniedRequestPermissionNames()[0].equals("摄像头")){
            messageShow = "优驾向您申请相机/相册权限，来识别二维码\n(我们不会窃取您的个人信息，同时会保护你的个人信息安全不被泄露)";
        }

        if(requestData.getDeniedRequestPermissionNames()[0].equals("网络")){
            messageShow = "要允许优驾使用无线网络，关闭数据时，部分功能无法使用";
        }

        if(requestData.getDeniedRequestPermissionNames()[0].equals("通话记录")){
            messageShow = "优驾向您申请通话记录权限，来接收联网版HUD来电提醒";
        }

        if(requestData.getDeniedRequestPermissionNames()[0].equals("手机状态")){
            messageShow = "优驾向您申请手机状态权限，来识别证件";
        }

        ShowHelper.showDialog(requestData.getContext(), "提示", messageShow, "拒绝", "允许", new ShowHelper.DialogCallBack() {

            @Override
            public void onCallback(int buttonResult) {
                setRequestData(null);
                // Result 1 only drops the pending request; result -1 goes on to request the
                // permissions or to open settings.
                if (buttonResult == 1) {
                } else if (buttonResult == -1) {
                    Context context = requestData.getContext();
                    String[] permissions = requestData.getDeniedRequestPermissions();
                    boolean shouldShowRationale;
                    // checkRequest is true only on the first check from checkPermissions. After a
                    // denied result it is false, so the decision rests on the rationale check
                    // alone.
                    if (checkRequest && (PermissionRequestData.hasExistPermissionNotRequest(permissions))) shouldShowRationale = true;
                    else shouldShowRationale = (context instanceof Activity) ? PermissionRequestData.shouldShowRequestPermissionRationale((Activity) context, permissions) : false;
                    if (!shouldShowRationale) {
                        if (!toPermissionSetting(context, PermissionAgent.getPermissionSettingIntent(context), requestData.getRequestCode()))
                            ShowHelper.showMessage(context, "提示", "请在系统设置授予优驾相关权限");
                    } else {
                        // Stored before asking the callback, so the coming
                        // onRequestPermissionsResult finds this request.
                        setRequestData(requestData);
                        onRequestPermission(permissions, requestData.getRequestCode());
                    }
                }
            }

        });
    }

    private String getPhoneNum(){
        TelephonyManager phoneMgr=(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String number =  phoneMgr.getLine1Number();
        return number;
    }

    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handled only while a request is pending, and are dropped when the code
        // differs.
        if (mRequestData == null) return;
        if (requestCode == mRequestData.getRequestCode()) {
            // A granted result reports success. A denial reopens the explanation dialog with
            // checkRequest false. The pending request is then cleared, though the dialog's
            // callback can set it again.
            if (mRequestData.checkGranted(permissions, grantResults)) onGrantedCallback(mRequestData.getRequestPermissions(), mRequestData.getRequestCode());
            else showDialog_(mRequestData, false);
            setRequestData(null);
        }
    }

    private void setRequestData(PermissionRequestData requestData) {
        mRequestData = requestData;
    }

    /**
     * With no callback set, both granted and request events are dropped.
     */
    private void onGrantedCallback(String[] permissions, int requestCode) {
        if (mCallback != null) mCallback.onPermissionsGranted(permissions, requestCode);
    }

    private void onRequestPermission(String[] permissions, int requestCode) {
        if (mCallback != null) mCallback.onRequestPermission(permissions, requestCode);
    }

    public void setOnPermissionCallback(OnPermissionCallback callback) {
        mCallback = callback;
    }

    public interface OnPermissionCallback {
        void onPermissionsGranted(String[] permissions, int requestCode);

        void onRequestPermission(String[] permissions, int requestCode);
    }
}
