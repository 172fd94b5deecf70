/*
 * Uploads the zipped app log to the file service and deletes the local log once the server
 * confirms. The zip is removed after each attempt whatever the outcome, and small zips can be
 * skipped through setLimitSize.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

import com.prirevan.gooddriver.task.web.extra.AbsWebResponseResult;
import com.prirevan.gooddrivernew.tools.LogHelper;

import java.io.File;

/**
 * 上传app日志
 *
 */
public class AppLogUploadTask extends BaseLogUploadTask {

    /**
     * Off by default, so every zip is uploaded unless a caller enables the size limit.
     */
    private boolean limitSize = false;

    /**
     * Returns this so the call can be chained before the task is started.
     */
    public AppLogUploadTask setLimitSize(boolean limitSize) {
        this.limitSize = limitSize;
        return this;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        File file = LogHelper.getLogZipFile();
        if (file != null) {
            try {
                // With the limit on, a zip of 1024 bytes or less is not sent and the task reports
                // SUCCEED with no parse result; finally still deletes it.
                if (limitSize && file.length() <= 1024) {
                    return TaskResult.SUCCEED;
                }
                String result = postFile(file);
                Boolean bool = AbsWebResponseResult.isTrue(result);
                // isTrue may return null, and both null and false give a null result without
                // touching the log.
                if (bool == null || !bool) {
                    return null;
                } else {
                    // The source log is deleted only after the server reply reads as true.
                    LogHelper.deleteLogFile();
                }
            } finally {
                // Runs on every exit from the try, including the early returns and exceptions, so
                // the zip never outlives one attempt.
                file.delete();
            }
            setParseResult(true);
            return TaskResult.SUCCEED;
        }
        // Reached only when no zip file was returned.
        return null;
    }

}
