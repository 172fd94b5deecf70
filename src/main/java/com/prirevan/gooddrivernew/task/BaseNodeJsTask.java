/*
 * Prefixes each task path with the NodeJS base URL, and maps that base URL to its IP form when
 * toIp is asked.
 */
package com.prirevan.gooddrivernew.task;

import com.prirevan.gooddrivernew.task.web.TaskConfig;

public abstract class BaseNodeJsTask extends BaseGooddriverTask
{
    protected BaseNodeJsTask(String url)
    {
        super(TaskConfig.NODEJS_URL + url);
    }

    @Override
    protected String toIp(String url)
    {
        // Only the base-URL prefix is replaced; the rest of the path is kept.
        return url.replace(TaskConfig.NODEJS_URL, TaskConfig.NODEJS_IP);
    }
}
