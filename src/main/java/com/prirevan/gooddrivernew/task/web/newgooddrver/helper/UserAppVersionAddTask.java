/*
 * Reports the app version and device details for a user to AppServices/AddUserAppVersion. The
 * constructor gathers the data through UserAppVersion.from, and the task posts it as JSON when it
 * runs. The task succeeds only when AbsWebResponseResult.isTrue accepts the response and returns
 * null otherwise.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import android.content.Context;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.util.AppTool;
import com.prirevan.gooddriver.util.SystemTool;
import com.prirevan.gooddrivernew.model.rearview.RearviewDeviceManager;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.BaseJsonParam;
import com.prirevan.gooddrivernew.task.web.TaskConfig;
import com.prirevan.gooddrivernew.tools.PhoneHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报用户App版本信息
 */
public class UserAppVersionAddTask extends BaseNodeJsTask {

    private UserAppVersion mUserAppVersion;

    /**
     * Device and version data are captured when the task is constructed, not when it runs.
     */
    UserAppVersionAddTask(Context context, int uId) {
        this(UserAppVersion.from(context, uId));
    }

    private UserAppVersionAddTask(UserAppVersion uav) {
        super("AppServices/AddUserAppVersion");
        mUserAppVersion = uav;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        String result = postData(mUserAppVersion.toJson());
        // Any response that is not accepted, including a null one, gives a null result rather than
        // an error.
        if (AbsWebResponseResult.isTrue(result)) {
            return AbsWebTask.TaskResult.SUCCEED;
        }
        return null;
    }

    public static class UserAppVersion extends BaseJsonParam {

        private int U_ID;

        private int UAV_DEVICE_TYPE; // 设备类型
        private int UAV_VERSION_TYPE; // 版本类型：1正式版，2测试版
        private int UAV_VERSION_CODE; // 版本号
        private String UAV_VERSION_NAME; // 版本名
        private String UAV_DEVICE_ID; // 设备ID
        private String UAV_SYSTEM_VERSION; // 操作系统版本
        private String UAV_SYSTEM_MODEL;

        @Override
        protected void toJson(JSONObject jsonObject) {
            // All puts share one try, so an exception skips the remaining fields; the partly
            // filled object is still posted.
            try {
                jsonObject.put("U_ID", U_ID);
                jsonObject.put("UAV_DEVICE_TYPE", UAV_DEVICE_TYPE);
                jsonObject.put("UAV_VERSION_TYPE", UAV_VERSION_TYPE);
                jsonObject.put("UAV_VERSION_CODE", UAV_VERSION_CODE);
                jsonObject.put("UAV_VERSION_NAME", UAV_VERSION_NAME);
                jsonObject.put("UAV_DEVICE_ID", UAV_DEVICE_ID);
                jsonObject.put("UAV_SYSTEM_VERSION", UAV_SYSTEM_VERSION);
                jsonObject.put("UAV_SYSTEM_MODEL", UAV_SYSTEM_MODEL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void setVersionData(Context context) {
            // The device type is 3 for the Hebu system or a rearview device and 1 for anything
            // else.
            if (PhoneHelper.isHebuSystem) {
                UAV_DEVICE_TYPE = 3;
            } else {
                if (RearviewDeviceManager.isRearview(context)) {
                    UAV_DEVICE_TYPE = 3;
                } else {
                    UAV_DEVICE_TYPE = 1;
                }
            }
            // TaskConfig.isTestVersion maps to 2 and release builds map to 1.
            UAV_VERSION_TYPE = TaskConfig.isTestVersion ? 2 : 1;
            UAV_VERSION_CODE = AppTool.getVersionCode(context);
            UAV_VERSION_NAME = AppTool.getVersionName(context);
            UAV_DEVICE_ID = SystemTool.getDeviceId(context);
            UAV_SYSTEM_VERSION = SystemTool.getSystemVersion();
            UAV_SYSTEM_MODEL = SystemTool.getDeviceModel();
        }

        private void setUserData(int uId) {
            U_ID = uId;
        }

        /**
         * Version data and the user id are set independently, so their order does not matter.
         */
        public static UserAppVersion from(Context context, int uId) {
            UserAppVersion uav = new UserAppVersion();
            uav.setVersionData(context);
            uav.setUserData(uId);
            return uav;
        }
    }
}
