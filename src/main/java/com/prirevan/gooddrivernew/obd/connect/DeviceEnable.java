/*
 * Base for turning a device radio on or off: the public methods skip the work when the device is
 * already in the wanted state and otherwise run the blocking enableSync or disableSync from
 * subclasses. Enabling also reports start and result to ConnectStateManager, and both paths detach
 * the cancel monitor once the attempt ends.
 */
package com.prirevan.gooddrivernew.obd.connect;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.obd.log.LogAgent;
import com.prirevan.gooddrivernew.obd.manager.ConnectStateManager;

public abstract class DeviceEnable extends Connect {
    private static void _WriteLog(String str) {
        LogAgent.writeLog("DeviceEnable" + str);
    }

    DeviceEnable(Context context) {
        super(context);
    }

    public abstract boolean isDisable();

    public abstract boolean isEnable();

    abstract boolean enableSync();

    abstract boolean disableSync();

    public final boolean reStart() {
        // Enabling is only tried once disabling reported success; a failed disable returns false
        // at once.
        return disableIfNeed() && enableIfNeed();
    }

    public final boolean enableIfNeed() {
        // Already-enabled devices return true without any state notification or enable call.
        return isEnable() || doEnable();
    }

    public final boolean disableIfNeed() {
        return isDisable() || doDisable();
    }

    // 通知状态：11 打开中，12 打开失败，13 打开成功
    private boolean doEnable() {
        ConnectStateManager.getInstance().onStateChanged(ConnectStateManager.STATE_OPEN_START);
        _WriteLog(" onEnableStart");
        boolean ret = enableSync();
        ConnectStateManager.getInstance().onStateChanged(ret
                ? ConnectStateManager.STATE_OPEN_SUCCEED
                : ConnectStateManager.STATE_OPEN_FAILED);
        _WriteLog(" onEnableResult " + ret);
        // The monitor is dropped whether the enable worked or not, so a caller must set it again
        // before the next attempt.
        setStateMonitor(null);
        return ret;
    }

    /**
     * Unlike doEnable, sends no notification to ConnectStateManager; it only logs and detaches the
     * monitor.
     */
    private boolean doDisable() {
        _WriteLog(" onDisableStart");
        boolean ret = disableSync();
        _WriteLog(" onDisableResult " + ret);
        setStateMonitor(null);
        return ret;
    }

    /**
     * 强制打开
     */
    public abstract boolean enable();

    /**
     * 强制关闭
     */
    public abstract boolean disable();

    /**
     * 取消正在（打开或关闭）动作
     * return false此动作无需取消
     */
    public abstract boolean cancelEnablingOrDisablingIfNeed();
}
