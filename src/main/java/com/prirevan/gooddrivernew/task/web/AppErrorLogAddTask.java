/*
 * Reports an app error to the server together with user, vehicle, device, firmware and app-version
 * details. Both public constructors funnel into AppErrorLog.from. That method fills the vehicle
 * data first, rejects incomplete records by returning null, and only then adds version and error
 * fields. doInBackgroundBusiness posts the record only when it exists and passes checkData, and
 * succeeds only on a true response.
 */
package com.prirevan.gooddrivernew.task.web;

import android.content.Context;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddriver.util.AppTool;
import com.prirevan.gooddriver.util.SystemTool;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.firmware.FirmwareVersionConfig;
import com.prirevan.gooddrivernew.model.json.firmware.UserFirmwareUpdateHistory;
import com.prirevan.gooddrivernew.model.rearview.RearviewDeviceManager;
import com.prirevan.gooddrivernew.obd.connect.ConnectError;
import com.prirevan.gooddrivernew.sqlite.common.VehicleFirmwareOperation;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.model.BaseJsonParam;
import com.prirevan.gooddrivernew.tools.PhoneHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AppErrorLogAddTask extends BaseNodeJsTask {

    public AppErrorLogAddTask(Context mContext, USER_VEHICLE mUserVehicle, int ErrorCode, String errorMessage) {
        // The int code is sent as its decimal string. If from returns null because vehicle data is
        // incomplete, the task later returns null without posting.
        this(AppErrorLog.from(mContext, mUserVehicle, String.valueOf(ErrorCode), errorMessage));
    }

    public AppErrorLogAddTask(Context mContext, USER_VEHICLE mUserVehicle, ConnectError err) {
        // The code and message both come from the ConnectError helpers, and then the path
        // continues as above.
        this(mContext, mUserVehicle, ConnectError.getErrorCode(err), ConnectError.getMessage(err));
    }

    private AppErrorLogAddTask(AppErrorLog mAppErrorLog) {
        super("AppServices/AddAppErrorLog");
        this.mAppErrorLog = mAppErrorLog;
    }

    private AppErrorLog mAppErrorLog;

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        // Each condition short-circuits, so nothing is posted for a null or incomplete log.
        if (mAppErrorLog != null && mAppErrorLog.checkData()
                && AbsWebResponseResult.isTrue(postData(mAppErrorLog.toJson()))) return TaskResult.SUCCEED;
        return null;
    }

    /**
     * These are error codes that callers pass to the int constructor.
     */
    public static final int ERROR_CODE_BAD_DATA_ZERO = 4002;
    public static final int ERROR_CODE_RECONNECT = 4001;
    public static final int ERROR_CODE_ABNORMAL_OUT = 5001;

    public static final int ERROR_CODE_TIRE_DATA_NO_CHANGED = 6004;
    public static final int ERROR_CODE_TIRE_LOW_BATTERY = 6005;


    /**
     * Holds the report fields, which toJson writes under keys with the same names.
     */
    private static class AppErrorLog extends BaseJsonParam {
        private int FVC_ID;
        private String D_ATI_VERSION;
        private String D_MARK_CODE;
        private int U_ID;
        private int UV_ID;
        private String AEL_ERROR_CODE;
        private String AEL_ERROR_MESSAGE;
        private int AEL_DEVICE_TYPE;
        private int AEL_VERSION_TYPE;
        private int AEL_VERSION_CODE;
        private String AEL_VERSION_NAME;
        private String AEL_SYSTEM_VERSION;
        private String AEL_SYSTEM_MODEL;

        @Override
        protected void toJson(JSONObject json) {
            // A JSONException is only printed, so the caller may post a partially filled object.
            try {
                json.put("U_ID", U_ID);
                json.put("UV_ID", UV_ID);
                json.put("D_MARK_CODE", D_MARK_CODE);
                json.put("D_ATI_VERSION", D_ATI_VERSION);
                // FVC_ID keeps its default of 0 when no linked firmware config exists, and in that
                // case the key is left out.
                if (FVC_ID > 0) json.put("FVC_ID", FVC_ID);
                json.put("AEL_DEVICE_TYPE", AEL_DEVICE_TYPE);
                json.put("AEL_VERSION_TYPE", AEL_VERSION_TYPE);
                json.put("AEL_VERSION_CODE", AEL_VERSION_CODE);
                json.put("AEL_VERSION_NAME", AEL_VERSION_NAME);
                json.put("AEL_SYSTEM_VERSION", AEL_SYSTEM_VERSION);
                json.put("AEL_SYSTEM_MODEL", AEL_SYSTEM_MODEL);
                json.put("AEL_ERROR_CODE", AEL_ERROR_CODE);
                json.put("AEL_ERROR_MESSAGE", AEL_ERROR_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private boolean checkData() {
            // A record is valid only with positive U_ID and UV_ID and a non-null device mark code.
            if (U_ID <= 0 || UV_ID <= 0 || D_MARK_CODE == null) return false;
            return true;
        }

        private void setVehicleData(USER_VEHICLE mUserVehicle) {
            // With no vehicle or device, the ids stay 0 and checkData rejects the record.
            if (mUserVehicle == null || mUserVehicle.getDEVICE() == null) return;
            U_ID = mUserVehicle.getU_ID();
            UV_ID = mUserVehicle.getUV_ID();
            D_MARK_CODE = mUserVehicle.getDEVICE().getD_MARK_CODE();
            D_ATI_VERSION = mUserVehicle.getDEVICE().getD_ATI_VERSION();

            // FVC_ID is taken from the linked config of the vehicle's firmware update history. It
            // stays 0 when any step in that chain is null.
            FirmwareVersionConfig mVersionConfig = VehicleFirmwareOperation.getFirmwareVersionConfig(mUserVehicle.getUV_ID());
            if (mVersionConfig != null) {
                UserFirmwareUpdateHistory mUserFirmwareUpdateHistory = mVersionConfig.getUserFirmwareUpdateHistory();
                if (mUserFirmwareUpdateHistory != null) {
                    FirmwareVersionConfig mLinkVersionConfig = mUserFirmwareUpdateHistory.getLinkVersionConfig();
                    if (mLinkVersionConfig != null) FVC_ID = mLinkVersionConfig.getFVC_ID();
                }
            }
        }

        private void setVersionData(Context mContext) {
            // PhoneHelper.isHebuSystem is checked first, so the rearview check runs only when it
            // is false.
            if (PhoneHelper.isHebuSystem) {
                AEL_DEVICE_TYPE = 3;
            } else {
                if (RearviewDeviceManager.isRearview(mContext))
                    AEL_DEVICE_TYPE = -3;
                else
                    AEL_DEVICE_TYPE = 1;
            }

            // The version type is 2 for a test build and 1 otherwise.
            AEL_VERSION_TYPE = TaskConfig.isTestVersion ? 2 : 1;
            AEL_VERSION_CODE = AppTool.getVersionCode(mContext);
            AEL_VERSION_NAME = AppTool.getVersionName(mContext);
            AEL_SYSTEM_VERSION = SystemTool.getSystemVersion();
            AEL_SYSTEM_MODEL = SystemTool.getDeviceModel();
        }

        private void setErrorData(String errorCode, String errorMessage) {
            AEL_ERROR_CODE = errorCode;
            AEL_ERROR_MESSAGE = errorMessage;
        }

        /**
         * Version data and error text are filled only after the record passes checkData. Records
         * that would be dropped therefore skip those lookups.
         */
        public static AppErrorLog from(Context mContext, USER_VEHICLE mUserVehicle, String errorCode, String errorMessage) {
            AppErrorLog mAppErrorLog = new AppErrorLog();
            mAppErrorLog.setVehicleData(mUserVehicle);
            if (!mAppErrorLog.checkData()) return null;
            mAppErrorLog.setVersionData(mContext);
            mAppErrorLog.setErrorData(errorCode, errorMessage);
            return mAppErrorLog;
        }
    }
}
