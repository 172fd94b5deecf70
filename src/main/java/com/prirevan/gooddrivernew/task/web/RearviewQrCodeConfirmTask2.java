/*
 * Confirms or cancels a rear-view mirror QR-code login for a given vehicle. The constructor turns
 * the caller's choice into UVML_STATUS_SURE or UVML_STATUS_CANCEL, and setType may be called
 * before running to change the later behaviour. The task posts the user id, vehicle id, code and
 * status. After a confirmation with type 0 it polls the device state until the device reports
 * online or the attempts run out.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.UserRearviewDevice;

import org.json.JSONObject;

/**
 * 确认登录
 */
public class RearviewQrCodeConfirmTask2 extends BaseNodeJsTask {
    private static final int UVML_STATUS_SURE = 3;
    private static final int UVML_STATUS_CANCEL = 4;

    private USER_VEHICLE mVehicle = null;
    private int status;
    private String code = null;
    private int type = 0;

    public RearviewQrCodeConfirmTask2(USER_VEHICLE user_vehicle, String code, boolean isSure) {
        super("UserServices/confirmMirrorLogin");
        mVehicle = user_vehicle;
        this.code = code;
        status = isSure ? UVML_STATUS_SURE : UVML_STATUS_CANCEL;
    }

    /**
     * Any value other than the default 0 turns off the wait for the device after a confirmation.
     */
    public RearviewQrCodeConfirmTask2 setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("U_ID", mVehicle.getU_ID());
        jsonObject.put("UV_ID", mVehicle.getUV_ID());
        jsonObject.put("UVML_QR_CODE", code);
        jsonObject.put("UVML_STATUS", status);
        String string = postData(jsonObject.toString());
        if (!AbsWebResponseResult.isTrue(string)) {
            return null;
        }

        //sure
        if (status == UVML_STATUS_SURE && type == 0) {
            Thread.sleep(500);
            for (int j = 0; j < 20; j++) {
                UserRearviewDeviceLoadTask urdlt = new UserRearviewDeviceLoadTask(mVehicle);
                if (urdlt.doTaskSync() == TaskResult.SUCCEED) {
                    UserRearviewDevice urd = (UserRearviewDevice) urdlt.getParseResult();
                    if (urd != null && urd.isHebuOnLine()) {
                        // Stops as soon as the device reports online, skipping the sleep for that
                        // round.
                        break;
                    }
                }
                Thread.sleep(500);
            }
        }

        // Returns success once the server accepted the confirmation, whether or not the polling
        // saw the device come online.
        return TaskResult.SUCCEED;
    }

}
