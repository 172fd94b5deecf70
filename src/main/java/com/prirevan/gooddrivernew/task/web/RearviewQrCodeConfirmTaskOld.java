/*
 * Confirms or cancels a QR-code login through the "UserServices/confirmLogin" endpoint, using the
 * current user's id from UserControler. The status is fixed in the constructor from the caller's
 * choice. After a confirmation that the server accepts, the task polls the rear-view device of the
 * user's default vehicle until the device reports logged in, or 20 attempts are used. Cancelling
 * skips the polling.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.controler.VehicleControler;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.task.UserRearviewDevice;

import org.json.JSONObject;

public class RearviewQrCodeConfirmTaskOld extends BaseNodeJsTask {
    private static final int UCL_STATUS_SURE = 3;
    private static final int UCL_STATUS_CANCEL = 4;

    /**
     * Final because it is chosen once in the constructor and decides both the request body and
     * whether the task polls afterwards.
     */
    private final int UCL_STATUS;
    private String UCL_QR_CODE = null;

    public RearviewQrCodeConfirmTaskOld(String code, boolean isSure) {
        super("UserServices/confirmLogin");
        UCL_STATUS = isSure ? UCL_STATUS_SURE : UCL_STATUS_CANCEL;
        UCL_QR_CODE = code;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject jsonObject = new JSONObject();
        // The user id is read when the task runs, not when it is built.
        jsonObject.put("U_ID", UserControler.getUserId());
        jsonObject.put("UCL_STATUS", UCL_STATUS);
        jsonObject.put("UCL_QR_CODE", UCL_QR_CODE);
        String string = postData(jsonObject.toString());
        if (!AbsWebResponseResult.isTrue(string)) {
            return null;
        }

        //sure
        if (UCL_STATUS == UCL_STATUS_SURE) {
            USER_VEHICLE user_vehicle = VehicleControler.getDefaultVehicle();
            // When there is no default vehicle there is nothing to poll, and the task still
            // returns success.
            if (user_vehicle != null) {
                Thread.sleep(500);
                // Same timing as the newer confirm task: 500 ms, then up to 20 loads with 500 ms
                // between unsuccessful ones, ending early once isLogin is true.
                for (int j = 0; j < 20; j++) {
                    UserRearviewDeviceLoadTask urdlt = new UserRearviewDeviceLoadTask(user_vehicle);
                    if (urdlt.doTaskSync() == TaskResult.SUCCEED) {
                        UserRearviewDevice urd = (UserRearviewDevice) urdlt.getParseResult();
                        if (urd != null && urd.isLogin()) {
                            break;
                        }
                    }
                    Thread.sleep(500);
                }
            }
        }

        return TaskResult.SUCCEED;
    }

}
