/*
 * Downloads from the given URL into the given file, passing the expected size through to
 * downloadFile, and reports the File itself as the result.
 */
package com.prirevan.gooddrivernew.task.web;

import com.prirevan.gooddriver.task.web.AbsWebTask.TaskResult;

import java.io.File;

public class CommonDownloadTask extends BaseDownloadTask {

    private File file;

    private int size;

    public CommonDownloadTask(String url, File file, int size) {
        super(url);
        this.file = file;
        this.size = size;
    }

    @Override
    protected TaskResult doInBackgroundBusiness() throws Exception {
        downloadFile(file, size);
        setParseResult(file);
        return TaskResult.SUCCEED;
    }
}
