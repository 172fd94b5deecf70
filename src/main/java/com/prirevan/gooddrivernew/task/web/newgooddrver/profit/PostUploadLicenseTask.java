/*
 * Posts an ID_Upload as JSON to ProfitServices/UploadLicense and stores the reply, parsed into an
 * UploadResulLicense, as the parse result.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.profit;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.module.zhengjian.ID_Upload;
import com.prirevan.gooddrivernew.module.zhengjian.UploadResulLicense;
import com.prirevan.gooddrivernew.task.BaseNodeJsTask;

/**
 * ProfitServices/UploadLicense
 */

public class PostUploadLicenseTask extends BaseNodeJsTask {

    private ID_Upload upload;

    public PostUploadLicenseTask(ID_Upload upload) {
        super("ProfitServices/UploadLicense");
        this.upload = upload;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        // toJson runs when the task runs, so the upload object's state at that moment is what gets
        // sent.
        String res = postData(upload.toJson());
        UploadResulLicense info = UploadResulLicense.parseObject(res, UploadResulLicense.class);
        // Success depends only on parseObject returning a non-null object.
        if (info != null) {
            setParseResult(info);
            return AbsWebTask.TaskResult.SUCCEED;
        }
        return null;
    }
}
