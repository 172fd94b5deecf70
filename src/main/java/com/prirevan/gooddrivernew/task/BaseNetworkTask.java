/*
 * Connects app tasks to AbsWebTask: doWebTask is fixed to call the subclass's
 * doInBackgroundBusiness, network checks go through the shared NetworkManager, and every get and
 * post overload rewrites its URL through TaskConfig.host first.
 */
package com.prirevan.gooddrivernew.task;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddriver.task.web.extra.WebResponseException;
import com.prirevan.gooddrivernew.MainApp;
import com.prirevan.gooddrivernew.task.web.TaskConfig;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public abstract class BaseNetworkTask<T> extends AbsWebTask<T>
{
    public BaseNetworkTask(String url)
    {
        super(url);
    }

    @Override
    public final TaskResult doWebTask() throws Exception
    {
        return doInBackgroundBusiness();
    }

    @Override
    protected boolean checkNetwork()
    {
        return isNetworkEnable();
    }

    /**
     * When the cached state is not connected, it rereads the system state and answers from the new
     * value; a cached connected state returns true without rereading.
     */
    final boolean isNetworkEnable()
    {
        NetworkManager manager = NetworkManager.getInstance();
        if(manager.getNetworkState() != NetworkManager.STATE_CONNECED)
        {
            manager.setNetwork(MainApp.mApp);
            return manager.isConneced();
        }
        return true;
    }

    /**
     * Does the work of the task; doWebTask returns its result unchanged.
     */
    protected abstract TaskResult doInBackgroundBusiness() throws Exception;

    // Each request goes to TaskConfig.host(url), read when it is sent.

    @Override
    public String get(String url) throws IOException, WebResponseException
    {
        return super.get(TaskConfig.host(url));
    }

    @Override
    public String post(String url, String params) throws IOException, WebResponseException
    {
        return super.post(TaskConfig.host(url), params);
    }

    @Override
    public String post(String url, File file, Map<String, String> params) throws IOException, WebResponseException
    {
        return super.post(TaskConfig.host(url), file, params);
    }

    @Override
    public String post(String url, byte[] file, Map<String, String> params) throws IOException, WebResponseException
    {
        return super.post(TaskConfig.host(url), file, params);
    }
}
