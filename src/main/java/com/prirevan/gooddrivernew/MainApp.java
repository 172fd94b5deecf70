/*
 * Application entry point that, at process start, publishes itself through a static field and
 * initializes chat management, multidex, the log file, path helpers and crash capture. It sends
 * every LogAgent message to LogHelper.write. It also keeps the current user and the vehicle id to
 * show as in-memory state.
 */
package com.prirevan.gooddrivernew;

import android.support.multidex.MultiDex;

import com.prirevan.gooddriver.BaseApplication;
import com.prirevan.gooddriver.util.PathUtils;
import com.prirevan.gooddrivernew.config.TempConfig;
import com.prirevan.gooddrivernew.controler.ChatManager;
import com.prirevan.gooddrivernew.model.bean.USER;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.model.bean.obd.log.LogHandler;
import com.prirevan.gooddrivernew.tools.CrashHandler;
import com.prirevan.gooddrivernew.tools.LogHelper;

public class MainApp extends BaseApplication
{
    /**
     * Null until onCreate runs, and assigned right after super.onCreate so later init steps can
     * reach the app.
     */
    public static MainApp mApp = null;
    @Override
    public void onCreate()
    {
        super.onCreate();
        mApp = this;

        // 初始化会话管理器
        ChatManager.init(this);

        // 分包
        MultiDex.install(this);

        initLog();
        PathUtils.init(this);

        LogAgent.init(new LogHandler()
        {
            @Override
            public void log(String msg)
            {
                LogHelper.write(msg);
            }
        });

        // 捕获错误
        CrashHandler.handleCrash();
    }

    private void initLog()
    {
        // Log file setup runs only while TempConfig reports the log flag off; the flag is turned
        // on before the file is created.
        if (!TempConfig.isLog(this))
        {
            TempConfig.setLog(this, true);
            LogHelper.initLogFile();
        }
    }

    /**
     * Memory only: null until setUser is called and not restored after a restart.
     */
    private USER mUser = null;

    public void setUser(USER user)
    {
        mUser = user;
    }

    public USER getUser_2()
    {
        return mUser;
    }

    /**
     * 0 until setShowVehicleId is called.
     */
    private int mShowVehicleId = 0;

    public int getShowVehicleId()
    {
        return mShowVehicleId;
    }

    public void setShowVehicleId(int uvId)
    {
        mShowVehicleId = uvId;
    }
}
