/*
 * Holds user-facing vehicle settings: on/off modes stored as integers, several booleans, a connect
 * time and a last route timestamp. The integer modes use 0 for never set, 1 for on and -1 for off.
 * toJson writes only mixPowerMode, startStopMode, isAllProtocol and fastOutMode, so the remaining
 * fields are not part of its output.
 */
package com.prirevan.gooddrivernew.obd.params;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleSettingParams {
    //是否使用全部协议
    private boolean isAllProtocol;

    // 节油控制模式：-1-关闭,1-开启
    private int mixPowerMode;
    // 1-开启启停功能
    private int startStopMode;
    //快速熄火模式，1-需要 -1-不需要
    private int fastOutMode;
    //是否开启自动熄火
    private boolean isAutoClose;
    //是否后台运行
    private boolean isRunOnBackground;
    //规则的时间联网
    private int autoConnectRuleTime;
    //最后一次顺路状态时间
    private long lastRouteTime;

    //自动删除绑定标记
    private boolean isAutoRemoveBond;

    /**
     * Zero for every mode means not yet chosen, which toJson treats as nothing to write.
     */
    public VehicleSettingParams() {
        isAllProtocol = false;
        mixPowerMode = 0;
        startStopMode = 0;
        fastOutMode = 0;
        isAutoClose = false;
        isAutoRemoveBond = false;
        isRunOnBackground = false;
        autoConnectRuleTime = 0;
        lastRouteTime = 0;
    }

    public String toJson() {
        // Returns null when all four written fields are at their defaults; isAllProtocol is
        // written only when true, since false is its default.
        if (mixPowerMode == 0 && startStopMode == 0 && !isAllProtocol && fastOutMode == 0) {
            return null;
        }
        JSONObject reJson = new JSONObject();
        if (mixPowerMode != 0) {
            try {
                reJson.put("mixPowerMode", mixPowerMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (startStopMode != 0) {
            try {
                reJson.put("startStopMode", startStopMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (isAllProtocol) {
            try {
                reJson.put("isAllProtocol", isAllProtocol);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (fastOutMode != 0) {
            try {
                reJson.put("fastOutMode", fastOutMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reJson.toString();
    }

    public boolean isAllProtocol() {
        return isAllProtocol;
    }

    public void setAllProtocol(boolean allProtocol) {
        isAllProtocol = allProtocol;
    }

    public int getMixPowerMode() {
        return mixPowerMode;
    }

    public void setMixPowerMode(int mode) {
        mixPowerMode = mode;
    }

    /**
     * Maps the boolean onto the tri-state mode, so after this call the value is 1 or -1 and goes
     * back to 0 only through setMixPowerMode(0).
     */
    public void setMixPower(boolean open) {
        mixPowerMode = open ? 1 : -1;
    }

    public int getStartStopMode() {
        return startStopMode;
    }

    public void setStartStopMode(int startStopMode) {
        this.startStopMode = startStopMode;
    }

    public int getFastOutMode() {
        return fastOutMode;
    }

    /**
     * Accepts any integer unchecked; a value such as 2 is written by toJson, yet isFastOut reports
     * false for it.
     */
    public void setFastOutMode(int mode) {
        fastOutMode = mode;
    }

    /**
     * 0 and -1 both read as false, so an unset mode and an explicit off look the same here, while
     * toJson still writes -1 and omits 0.
     */
    public boolean isFastOut() {
        return fastOutMode == 1;
    }

    /**
     * Like setMixPower, this stores 1 or -1 and never 0.
     */
    public void setFastOut(boolean open) {
        fastOutMode = open ? 1 : -1;
    }

    public boolean isAutoClose() {
        return isAutoClose;
    }

    public void setAutoClose(boolean autoClose) {
        isAutoClose = autoClose;
    }

    public boolean isRunOnBackground() {
        return isRunOnBackground;
    }

    public void setRunOnBackground(boolean Background) {
        isRunOnBackground = Background;
    }

    /**
     * 获取规则时间联网时刻
     */
    public int getAutoConnectRuleTime() {
        return autoConnectRuleTime;
    }

    public void setAutoConnectRuleTime(int autoConnectRuleTime) {
        this.autoConnectRuleTime = autoConnectRuleTime;
    }

    /**
     * 获取最后一次顺路状态的时间
     */
    public long getLastRouteTime() {
        return lastRouteTime;
    }

    public void setLastRouteTime(long lastRouteTime) {
        this.lastRouteTime = lastRouteTime;
    }

    /**
     * 查询是否自动删除绑定标记
     */
    public boolean isAutoRemoveBond() {
        return isAutoRemoveBond;
    }

    public void setAutoRemoveBond(boolean is) {
        isAutoRemoveBond = is;
    }
}
