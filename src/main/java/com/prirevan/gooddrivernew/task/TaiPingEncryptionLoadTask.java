/*
 * Posts a content string to a fixed absolute endpoint and keeps the raw response string as the
 * parse result, returning null when the response is null.
 */
package com.prirevan.gooddrivernew.task;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.task.web.BaseTaiPingApiTask;

public class TaiPingEncryptionLoadTask extends BaseTaiPingApiTask
{
    public TaiPingEncryptionLoadTask(String content)
    {
        super("https://3th.carapp.example/api/insurance/encrypt_taiping");
        // Assigned in the constructor body, after the field's initializer runs, so the given
        // content is kept for doInBackgroundBusiness.
        this.content = content;
    }

    private String content = null;

    @Override
    protected AbsWebTask.TaskResult doInBackgroundBusiness() throws Exception
    {
        String data = post(content);
        if(data == null)
        {
            return null;
        }

        setParseResult(data);
        return AbsWebTask.TaskResult.SUCCEED;
    }
}
