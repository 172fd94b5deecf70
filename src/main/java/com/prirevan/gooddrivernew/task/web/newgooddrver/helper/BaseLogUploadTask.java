/*
 * Fixes the file-service endpoint to UploadLog for log upload tasks.
 */
package com.prirevan.gooddrivernew.task.web.newgooddrver.helper;

/**
 * 上传app日志
 *
 */
abstract class BaseLogUploadTask extends BaseRestTask_20190620_File {

    BaseLogUploadTask() {
        super("UploadLog");
    }

}
