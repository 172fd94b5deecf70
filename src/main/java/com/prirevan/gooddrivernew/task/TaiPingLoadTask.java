/*
 * Posts the stored XML body to the given URL on a background task and hands the response text to
 * setParseResult when it is accepted.
 */
package com.prirevan.gooddrivernew.task;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.task.web.BaseTaiPingApiTask;

public class TaiPingLoadTask extends BaseTaiPingApiTask {
    
    private String xml = null;

    public TaiPingLoadTask(String url, String xml) {
        super(url);
        this.xml = xml;
    }

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception {
        String response = post(xml);
        // Any non-null response containing the letter "S" counts as success; otherwise the method
        // returns null instead of a TaskResult, and nothing is parsed.
        if (response == null || !response.contains("S")) {
            return null;
        }
        setParseResult(response);
        return TaskResult.SUCCEED;
    }
}
