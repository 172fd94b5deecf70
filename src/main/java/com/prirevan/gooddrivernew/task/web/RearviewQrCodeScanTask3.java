/*
 * Looks up a device by a scanned code for a user through "DeviceServices/SearchDeviceByCode". It
 * posts U_ID and CODE, then parses the response into a RearviewQrCodeBeanMESSAGE. A non-null
 * result is stored as the parse result and the task succeeds; otherwise it returns null.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddrivernew.task.BaseNodeJsTask;
import com.prirevan.gooddrivernew.ui.model.RearviewQrCodeBeanMESSAGE;

import org.json.JSONObject;

public class RearviewQrCodeScanTask3 extends BaseNodeJsTask {

    private int uId = 0;
    private String code = null;

    public RearviewQrCodeScanTask3(int uid, String code) {
        super("DeviceServices/SearchDeviceByCode");
        this.uId = uid;
        this.code = code;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("U_ID", uId);
        jsonObject.put("CODE", code);
        String data = postData(jsonObject.toString());
        RearviewQrCodeBeanMESSAGE parseObject = RearviewQrCodeBeanMESSAGE.parseObject(data, RearviewQrCodeBeanMESSAGE.class);
        if (parseObject != null) {
            setParseResult(parseObject);
            return TaskResult.SUCCEED;
        }
        return null;
    }

}
