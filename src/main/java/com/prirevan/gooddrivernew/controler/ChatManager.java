/*
 * Starts the push service and then the log file utility from one Application-level call, passing
 * the same Application to both.
 */
package com.prirevan.gooddrivernew.controler;

import android.app.Application;

import com.prirevan.gooddriver.util.LogFileUtils;
import com.prirevan.gooddrivernew.push.Push;

/**
 * 聊天管理器
 */
public class ChatManager
{
    private static final String TAG = "ChatManager";

    /**
     * 初始化推送服务和日志文件
     */
    public static void init(Application application)
    {
        Push.init(application);
        LogFileUtils.init(application);
    }
}
