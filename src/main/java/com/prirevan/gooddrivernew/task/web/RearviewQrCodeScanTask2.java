/*
 * Reports a scanned mirror QR code to the server and returns the login type it reports. A response
 * that contains "UVML_TYPE" is parsed, and that integer becomes the parse result. When the server
 * answers with a no-record error, the same user id and code are sent through
 * RearviewQrCodeScanTaskOld instead, and a success there is reported with a parse result of -1.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

import org.json.JSONObject;

/**
 * 扫描二维码
 */
public class RearviewQrCodeScanTask2 extends BaseNodeJsTask {
    private static final String TAG = "ScanMirrorQrCodeTask";
    private int uId = 0;
    private String code = null;

    public RearviewQrCodeScanTask2(int uid, String code) {
        super("UserServices/scanMirrorQRCode");
        this.uId = uid;
        this.code = code;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("U_ID", uId);
        jsonObject.put("UVML_QR_CODE", code);
        try {
            String string = postData(jsonObject.toString());
            // Only a non-null response containing the text "UVML_TYPE" is parsed; any other
            // response falls through and returns null.
            if (string != null && string.contains("UVML_TYPE")) {
                JSONObject json = new JSONObject(string);
                setParseResult(json.getInt("UVML_TYPE"));
                return TaskResult.SUCCEED;
            }
        } catch (WebResponseException e) {
            // Other web errors, and a failed fallback, are caught here and end in null rather than
            // an exception.
            if (e.getError().isNoRecord()) {
                RearviewQrCodeScanTaskOld task = new RearviewQrCodeScanTaskOld(uId, code);
                TaskResult result = task.doWebTask();
                if (result == TaskResult.SUCCEED) {
                    // -1 tells the caller that the code was handled by the older scan endpoint and
                    // that no UVML_TYPE is known.
                    setParseResult(-1);
                    return result;
                }
            }
        }
        return null;
    }

}
