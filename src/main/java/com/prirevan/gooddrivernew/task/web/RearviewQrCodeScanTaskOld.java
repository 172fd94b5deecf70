/*
 * Sends a user id and scanned QR code to the "UserServices/scanQRCode" endpoint. It succeeds only
 * when the response passes AbsWebResponseResult.isTrue, and it sets no parse result.
 * RearviewQrCodeScanTask2 runs it directly as its fallback.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import org.json.JSONObject;

public class RearviewQrCodeScanTaskOld extends BaseNodeJsTask {

    private int U_ID = 0;
    private String UCL_QR_CODE = null;

    public RearviewQrCodeScanTaskOld(int uid, String code) {
        super("UserServices/scanQRCode");
        this.U_ID = uid;
        this.UCL_QR_CODE = code;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("U_ID", U_ID);
        jsonObject.put("UCL_QR_CODE", UCL_QR_CODE);
        String string = postData(jsonObject.toString());
        if (!AbsWebResponseResult.isTrue(string)) {
            return null;
        }
        return TaskResult.SUCCEED;
    }

}
