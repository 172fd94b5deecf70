package com.prirevan.gooddrivernew.task;

import com.prirevan.gooddriver.task.web.AbsWebTask;
import com.prirevan.gooddrivernew.MainApp;

public abstract class BaseNetworkTask<T> extends AbsWebTask<T>
{
    public BaseNetworkTask(String url)
    {
        super(url);
    }

    /**
     * Final so that every subclass implements doInBackgroundBusiness instead.
     */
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
     * Trusts a cached CONNECTED state. Otherwise it refreshes from the system first, because the
     * broadcast may not have arrived yet.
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

    protected abstract TaskResult doInBackgroundBusiness() throws Exception;
}
