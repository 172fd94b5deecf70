/*
 * Keeps a vehicle's smart-connect settings: the auto-connect switch with its hour-based time list,
 * the low-battery warning and threshold, and switches for Bluetooth, fast exit, all-protocol
 * connection, background driving, the connect rule and its length, hybrid power and start-stop
 * mode. setData, equals and the JSON hooks treat every field the same way, using short keys such
 * as "AC" and "ACTs". fromUserSetting builds the settings from the legacy USER_SETTING and then
 * lets US_COMMON_JSON adjust them. isCurrentTimeAutoConnect checks the current hour against the
 * time list. uploadAutoConnect sends a copy with the switch changed, so the cached settings are
 * not edited in place.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddrivernew.model.bean.USER_SETTING;
import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.US_COMMON_JSON;
import com.prirevan.gooddrivernew.model.json.US_TIME;
import com.prirevan.gooddrivernew.tools.PhoneHelper;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智能连接
 */
public class UVS_CONNECT extends BaseUVSData {
    // 智能连接开关：true开，false关，默认关闭
    private boolean autoConnect = false;
    // 智能连接时间列表
    private List<UvsTime> autoConnectTimes;
    // 低电压报警：true开，false关，默认关闭
    private boolean batteryLowWarm = false;
    // 低电压阀值
    private int batteryLowWarmValue = 30;
    // 低电压取消自动连接：true开，false关，默认开启
    private boolean batteryLowCancelAutoConnect = true;
    // 连接关闭蓝牙：true开，false关，默认关闭
    private boolean closeBluetooth = false;
    // 快速出库：true开，false关，默认关闭
    private boolean fastOut = false;
    // 全协议连接：true开，false关，默认关闭
    private boolean useAllProtocol = false;
    // 是否后台驾驶：BG_NONE 不设置、BG_OFF 关闭、BG_ON 打开
    private int drivingOnBackground = BG_NONE;
    // 智能连接时间：true开，false关，默认开启
    private boolean autoConnectRule = true;
    // 智能连接时长：默认3
    private int autoConnectRuleTime = 3;
    // 启停设置-混动车型：true开，false关 默认关闭
    private boolean mixPower = false;
    // 开启(1)，未配备(-1)，未知(0)
    private int startStopMode = SS_UNKNOWN;

    /**
     * Three-state background-driving setting: BG_NONE means the user never chose, and
     * isDrivingOnBackground then falls back to a device flag.
     */
    public static final int BG_NONE = 0;
    public static final int BG_OFF = -1;
    public static final int BG_ON = 1;

    /**
     * Three-state start-stop setting: SS_UNKNOWN marks a value that has not been detected or set.
     */
    public static final int SS_NO = -1;
    public static final int SS_UNKNOWN = 0;
    public static final int SS_YES = 1;

    /**
     * Copies every field and returns this. The time list is rebuilt by converting it to a JSON
     * array and parsing that back into UvsTime objects, rather than copying the list reference.
     */
    public UVS_CONNECT setData(UVS_CONNECT uvsConnect) {
        if (uvsConnect != null) {
            autoConnect = uvsConnect.autoConnect;
            try {
                autoConnectTimes = BaseJson.parseList(BaseJson.toJsonArray(uvsConnect.autoConnectTimes), UvsTime.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            batteryLowWarm = uvsConnect.batteryLowWarm;
            batteryLowWarmValue = uvsConnect.batteryLowWarmValue;
            batteryLowCancelAutoConnect = uvsConnect.batteryLowCancelAutoConnect;
            closeBluetooth = uvsConnect.closeBluetooth;
            fastOut = uvsConnect.fastOut;
            useAllProtocol = uvsConnect.useAllProtocol;
            drivingOnBackground = uvsConnect.drivingOnBackground;
            autoConnectRule = uvsConnect.autoConnectRule;
            autoConnectRuleTime = uvsConnect.autoConnectRuleTime;
            mixPower = uvsConnect.mixPower;
            startStopMode = uvsConnect.startStopMode;
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UVS_CONNECT) {
            UVS_CONNECT _uvsConn = (UVS_CONNECT) o;
            // The time list is compared through BaseUVS.equals, and every scalar is compared
            // directly, so two objects that differ only in their time lists are not equal.
            return _uvsConn.autoConnect == autoConnect
                    && _uvsConn.batteryLowWarm == batteryLowWarm
                    && _uvsConn.batteryLowWarmValue == batteryLowWarmValue
                    && _uvsConn.batteryLowCancelAutoConnect == batteryLowCancelAutoConnect
                    && _uvsConn.closeBluetooth == closeBluetooth
                    && _uvsConn.fastOut == fastOut
                    && _uvsConn.useAllProtocol == useAllProtocol
                    && _uvsConn.drivingOnBackground == drivingOnBackground
                    && _uvsConn.autoConnectRule == autoConnectRule
                    && _uvsConn.autoConnectRuleTime == autoConnectRuleTime
                    && _uvsConn.mixPower == mixPower
                    && _uvsConn.startStopMode == startStopMode
                    && BaseUVS.equals(_uvsConn.autoConnectTimes, autoConnectTimes);
        }
        return false;
    }

    @Override
    protected void _fromJson(JSONObject jObject) {
        super._fromJson(jObject);
        autoConnect = getState(jObject, "AC", autoConnect);
        try {
            // org.json's getJSONArray throws when "ACTs" is missing or is not an array. The catch
            // below swallows that, so the list keeps its earlier value, which is null on a fresh
            // object.
            autoConnectTimes = BaseJson.parseList(jObject.getJSONArray("ACTs"), UvsTime.class);
        } catch (JSONException e) {
        }
        batteryLowWarm = getState(jObject, "LW", batteryLowWarm);
        batteryLowWarmValue = getInt(jObject, "LWV", batteryLowWarmValue);
        batteryLowCancelAutoConnect = getState(jObject, "CAC", batteryLowCancelAutoConnect);
        closeBluetooth = getState(jObject, "CB", closeBluetooth);
        fastOut = getState(jObject, "OUT", fastOut);
        useAllProtocol = getState(jObject, "AP", useAllProtocol);
        drivingOnBackground = getInt(jObject, "BG", drivingOnBackground);
        autoConnectRule = getState(jObject, "ACR", autoConnectRule);
        autoConnectRuleTime = getInt(jObject, "ACRT", autoConnectRuleTime);
        mixPower = getState(jObject, "MIX", mixPower);
        startStopMode = getInt(jObject, "SS", startStopMode);
    }

    @Override
    protected void _toJson(JSONObject jObject) {
        super._toJson(jObject);
        try {
            putState(jObject, "AC", autoConnect, false);
            // Unlike the other keys, "ACTs" is written with put directly and not through putState
            // with a default.
            jObject.put("ACTs", BaseJson.toJsonArray(autoConnectTimes));
            putState(jObject, "LW", batteryLowWarm, false);
            // The defaults given here match the initializers: 30 for the low-battery threshold and
            // 3 for the connect-rule time.
            BaseUVS.putInt(jObject, "LWV", batteryLowWarmValue, 30);
            putState(jObject, "CAC", batteryLowCancelAutoConnect, true);
            putState(jObject, "CB", closeBluetooth, false);
            putState(jObject, "OUT", fastOut, false);
            putState(jObject, "AP", useAllProtocol, false);
            BaseUVS.putInt(jObject, "BG", drivingOnBackground, BG_NONE);
            putState(jObject, "ACR",autoConnectRule, true);
            BaseUVS.putInt(jObject, "ACRT", autoConnectRuleTime, 3);
            putState(jObject, "MIX",mixPower, false);
            BaseUVS.putInt(jObject, "SS",startStopMode, SS_UNKNOWN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public List<UvsTime> getAutoConnectTimeList() {
        return autoConnectTimes;
    }

    public void setAutoConnectTimeList(List<UvsTime> uvsTimeList) {
        autoConnectTimes = uvsTimeList;
    }

    public boolean isBatteryLowWarm() {
        return batteryLowWarm;
    }

    public void setBatteryLowWarm(boolean batteryLowWarm) {
        this.batteryLowWarm = batteryLowWarm;
    }

    public int getBatteryLowWarmValue() {
        return batteryLowWarmValue;
    }

    public void setBatteryLowWarmValue(int batteryLowWarmValue) {
        this.batteryLowWarmValue = batteryLowWarmValue;
    }

    public boolean isBatteryLowCancelAutoConnect() {
        return batteryLowCancelAutoConnect;
    }

    public void setBatteryLowCancelAutoConnect(boolean batteryLowCancelAutoConnect) {
        this.batteryLowCancelAutoConnect = batteryLowCancelAutoConnect;
    }

    public boolean isCloseBluetooth() {
        return closeBluetooth;
    }

    public void setCloseBluetooth(boolean closeBluetooth) {
        this.closeBluetooth = closeBluetooth;
    }

    public boolean isFastOut() {
        return fastOut;
    }

    public void setFastOut(boolean fastOut) {
        this.fastOut = fastOut;
    }

    public boolean isUseAllProtocol() {
        return useAllProtocol;
    }

    public void setUseAllProtocol(boolean useAllProtocol) {
        this.useAllProtocol = useAllProtocol;
    }

    /**
     * BG_OFF gives false and BG_ON gives true. BG_NONE, or any other stored number such as 7,
     * falls through to PhoneHelper.isSmartOrange.
     */
    public boolean isDrivingOnBackground() {
        switch (drivingOnBackground) {
            case BG_OFF:
                return false;
            case BG_ON:
                return true;
            default:    //case BG_NONE:
                return PhoneHelper.isSmartOrange;
        }
    }

    /**
     * The boolean setter only ever stores BG_ON or BG_OFF; use setBg to put back BG_NONE.
     */
    public void setDrivingOnBackground(boolean drivingOnBackground) {
        this.drivingOnBackground = drivingOnBackground ? BG_ON : BG_OFF;
    }

    /**
     * Returns the raw three-state value and maps unknown numbers to BG_NONE: a stored 5 returns 0.
     * isDrivingOnBackground treats 5 the same way, through its default branch.
     */
    public int getBg() {
        switch (drivingOnBackground) {
            case BG_OFF:
            case BG_NONE:
            case BG_ON:
                return drivingOnBackground;
            default:
                return BG_NONE;
        }
    }

    /**
     * Stores the number unchecked; getBg and isDrivingOnBackground clamp it when read.
     */
    public void setBg(int _drivingOnBackground) {
        drivingOnBackground = _drivingOnBackground;
    }

    public boolean isAutoConnectRule() {
        return autoConnectRule;
    }

    public void setAutoConnectRule(boolean autoConnectRule) {
        this.autoConnectRule = autoConnectRule;
    }

    public int getAutoConnectRuleTime() {
        return autoConnectRuleTime;
    }

    public void setAutoConnectRuleTime(int autoConnectRuleTime) {
        this.autoConnectRuleTime = autoConnectRuleTime;
    }

    public boolean isMixPower() {
        return mixPower;
    }

    public void setMixPower(boolean mixPower) {
        this.mixPower = mixPower;
    }

    /**
     * Same clamp as getBg: SS_YES, SS_NO and SS_UNKNOWN pass through, and any other stored number
     * reads as SS_UNKNOWN.
     */
    public int getStartStopMode() {
        switch (startStopMode) {
            case SS_YES:
            case SS_NO:
            case SS_UNKNOWN:
                return startStopMode;
            default:
                return SS_UNKNOWN;
        }
    }

    /**
     * Raw store with no range check. setStartStopMode(boolean) can only give SS_YES or SS_NO, so
     * this method is the only way back to SS_UNKNOWN.
     */
    public void setSS(int mode) {
        this.startStopMode = mode;
    }

    public void setStartStopMode( boolean yesOrNo) {
        this.startStopMode = yesOrNo ? SS_YES : SS_NO;
    }

    /**
     * Returns null only when both sources are null. The legacy fields are applied first and
     * commonJson.toUvsConnect runs last, so it can overwrite them and set the fields the legacy
     * settings lack.
     */
    static UVS_CONNECT fromUserSetting(USER_SETTING userSetting, US_COMMON_JSON commonJson) {
        if (userSetting == null && commonJson == null) {
            return null;
        }
        UVS_CONNECT uvsConnect = new UVS_CONNECT();

        if (userSetting != null) {
            uvsConnect.setAutoConnect(userSetting.getUS_AUTO_CHECK());

            // The legacy time list is stored as JSON; it is parsed into US_TIME entries and then
            // converted to UvsTime by UvsTime.fromUserSetting.
            List<US_TIME> times = BaseJson.parseList(userSetting.getUS_AUTO_CONN_TIMES(), US_TIME.class);
            uvsConnect.setAutoConnectTimeList(UvsTime.fromUserSetting(times));

            uvsConnect.setBatteryLowWarm(userSetting.getUS_LB_WARNING());
            uvsConnect.setBatteryLowWarmValue(userSetting.getUS_LB_WARNING_VAL());
            uvsConnect.setBatteryLowCancelAutoConnect(userSetting.getUS_AUTO_CANCEL_CHECK());
            uvsConnect.setCloseBluetooth(userSetting.getUS_CLOSE_BLUETOOTH());
        }

        if (commonJson != null) {
            commonJson.toUvsConnect(uvsConnect);
        }

        return uvsConnect;
    }

    /**
     * A null vehicle or a UV_ID of 0 gives null without reading the stored UVS.
     */
    public static UVS_CONNECT getUvsConnect(Context context, USER_VEHICLE uVehicle) {
        if (uVehicle == null || uVehicle.getUV_ID() == 0) {
            return null;
        }
        return UVS.getUvs(context, uVehicle).getUvsConnect();
    }

    /**
     * Takes the local hour of day from Calendar (0 to 23). The first UvsTime whose include(hour)
     * matches decides the result through isOpen, and later overlapping entries are ignored. For
     * example, at 14:30 the hour is 14, and if no entry includes 14 the result is false.
     */
    public boolean isCurrentTimeAutoConnect() {
        List<UvsTime> list = UvsTime.getAutoConnectTime(this);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        for (UvsTime time : list) {
            if (time.include(hour)) {
                return time.isOpen();
            }
        }
        return false;
    }

    /**
     * Null-safe check: a missing connect section counts as auto-connect off.
     */
    static boolean isAutoConnect(UVS_CONNECT uvsConnect) {
        return uvsConnect != null && uvsConnect.isAutoConnect();
    }

    /**
     * Runs the base class's fill first and then attaches this object as the connect section of the
     * outgoing UVS.
     */
    @Override
    protected void fillUploadData(UVS uvs) {
        super.fillUploadData(uvs);

        uvs.setUvsConnect(this);
    }

    /**
     * Does nothing for a null vehicle or a UV_ID of 0. Otherwise it builds a new UVS holding only
     * the user and vehicle ids and the changed sections, then hands it to uploadChanged.
     */
    public static void uploadAutoConnect(Context context, USER_VEHICLE uVehicle, boolean autoConnect) {
        if (uVehicle == null || uVehicle.getUV_ID() == 0) {
            return;
        }

        UVS uvs = new UVS();
        uvs.setU_ID(uVehicle.getU_ID());
        uvs.setUV_ID(uVehicle.getUV_ID());

        UVS _uvs = UVS.getUvs(context, uVehicle);
        // Changes a copy, so the connect object cached inside the UVS from getUvs is not edited
        // here.
        UVS_CONNECT uvsConnect = new UVS_CONNECT().setData(_uvs.getUvsConnect());
        uvs.setUvsConnect(uvsConnect);

        uvsConnect.setAutoConnect(autoConnect);

        // Only when turning auto-connect on: a copy of the ext section goes into the upload with
        // its own auto-connect turned off. When turning it off, no ext section is set on the new
        // UVS.
        if (autoConnect) {
            uvs.setUvsExt(new UVS_EXT().setData(_uvs.getUvsExt()));
            uvs.getUvsExt().setAutoConnect(false);
        }

        uvs.uploadChanged(context, uVehicle);
    }
}
