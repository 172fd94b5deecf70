/*
 * Holds per-vehicle OBD behaviour switches: a bit field of flags, several integer modes, a
 * speed-source type and a list of supported commands. The flag queries test bits in mFlags,
 * isFastMode combines checkWithOneMode, vssType and a product name into one decision, and toJson
 * writes the integer modes that differ from their defaults.
 */
package com.prirevan.gooddrivernew.obd.params;

import com.prirevan.gooddrivernew.model.bean.obd.command.OBD_MODE1;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VehiclePrivateParams {
    //VSS判断方式
    public static final int VSS_TYPE_NONE = 0;
    public static final int VSS_TYPE_NO_ONE = -1;//VSS速度比速度多一
    public static final int VSS_TYPE_NO_ZERO = -3;//VSS=0,车速>0;都绑定GPS速度
    public static final int VSS_TYPE_GPS = -2;  //都绑定GPS速度
    public static final int VSS_TYPE_DEFAULT = 1;//VSS车速与速度一致
    public static final int VSS_TYPE_DOUBLE = 2; //OBD查询速度转义两遍

    //下面是mFlags设置的不同标记
    //是否请求多条
    public static final int FLAG_NO_WITH_ONE = 1 << 4;
    //是否读取ATKM
    public static final int FLAG_NO_READ_ATKM = 1 << 1;
    //是否重启蓝牙
    public static final int FLAG_NO_RESTART_BLUETOOTH = 1 << 2;
    //允许ATRV电压偏低
    public static final int FLAG_ALLOW_ATRV_LOW = 1;
    //打印更多日志
    public final static int FLAG_PRINT_LOG = 1 << 3;

    // 默认连续无数据次数
    public static final int MAX_NODATA_COUNT = 3;

    /**
     * Bit field replaced whole by setFlags; for example FLAG_NO_READ_ATKM | FLAG_PRINT_LOG gives 2
     * | 8 = 10, so readATKM is false, restartBluetooth is true because bit 4 is clear, and
     * isLogMore is true.
     */
    private int mFlags;

    //燃油计算值模式
    private int fuelCalMode;
    //连续无数据次数
    private int noDataCount;
    // 1-直接请求多条OBD数据(包含速度),-1-请求单条
    private int checkWithOneMode;
    //VSS判断方式,见VSS_TYPE_*
    private int vssType;
    //设备数据超时模式
    private int timeOutMode;
    //升级跳过校验,1-跳过
    private int deviceUpdateSkipMode;
    //1-开启故障码扫描
    private int troubleCodeMode;
    /**
     * setSupportCommands keeps the caller's list reference, so later changes to that list show
     * through getSupportCommands; it is null until set.
     */
    private List<OBD_MODE1> supportCommands;  //可用的OBDCOMMAND

    public VehiclePrivateParams() {
        mFlags = 0;
        fuelCalMode = 0;
        noDataCount = MAX_NODATA_COUNT;
        checkWithOneMode = 0;
        vssType = VSS_TYPE_NONE;
        timeOutMode = 0;
        deviceUpdateSkipMode = 0;
        troubleCodeMode = 0;
        supportCommands = null;
    }

    public void setFlags(int flags) {
        mFlags = flags;
    }

    /**
     * True only when every bit of the argument is set, so a multi-bit mask needs all its bits
     * present in mFlags.
     */
    private boolean containFlags(int flags) {
        return (mFlags & flags) == flags;
    }

    //是否读取ATKM
    public boolean readATKM() {
        // The flag names the no case, so the result is inverted: ATKM is read unless bit 1 is set.
        return !containFlags(FLAG_NO_READ_ATKM);
    }

    //是否重启蓝牙
    public boolean restartBluetooth() {
        return !containFlags(FLAG_NO_RESTART_BLUETOOTH);
    }

    public boolean isLogMore() {
        return containFlags(FLAG_PRINT_LOG);
    }

    public String toJson() {
        // Returns null when all six written fields hold their constructor defaults; mFlags,
        // troubleCodeMode and supportCommands are not written by this method.
        if (fuelCalMode == 0 && noDataCount == MAX_NODATA_COUNT && checkWithOneMode == 0
                && vssType == VSS_TYPE_NONE && timeOutMode == 0 && deviceUpdateSkipMode == 0) {
            return null;
        }
        JSONObject reJson = new JSONObject();
        if (fuelCalMode != 0) {
            try {
                reJson.put("fuelCalMode", fuelCalMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (noDataCount != MAX_NODATA_COUNT) {
            try {
                reJson.put("noDataCount", noDataCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (checkWithOneMode != 0) {
            try {
                // checkWithOneMode is written under the key "fastMode", so anything reading this
                // JSON must look up that name.
                reJson.put("fastMode", checkWithOneMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (vssType != VSS_TYPE_NONE) {
            try {
                reJson.put("vssType", vssType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (timeOutMode != 0) {
            try {
                reJson.put("timeOutMode", timeOutMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (deviceUpdateSkipMode != 0) {
            try {
                reJson.put("deviceUpdateSkipMode", deviceUpdateSkipMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reJson.toString();
    }

    /**
     * 是否有同时查询多条数据
     */
    public boolean isFastMode(String productName) {
        boolean fastMode = false;
        // An explicit 1 or -1 decides the result directly; any other value, including the default
        // 0, falls through to the derived rule.
        switch (checkWithOneMode) {
            case 1:
                fastMode = true;
                break;
            case -1:
                fastMode = false;
                break;
            default:
                // In this branch VSS_TYPE_NO_ONE turns fast mode off; otherwise it is on for a
                // null product name or any name other than "W5" and "君越", so "W5" with vssType 0
                // gives false.
                if (vssType != VSS_TYPE_NO_ONE) {
                    fastMode = productName == null || (!productName.equals("W5") && !productName.equals("君越"));
                } else {
                    fastMode = false;
                }
                break;
        }
        return fastMode;
    }

    public void setCheckWithOneMode(int checkWithOneMode) {
        this.checkWithOneMode = checkWithOneMode;
    }

    public int getCheckWithOneMode() {
        return checkWithOneMode;
    }

    public int getFuelCalMode() {
        return fuelCalMode;
    }

    public void setFuelCalMode(int fuelCalMode) {
        this.fuelCalMode = fuelCalMode;
    }

    public int getNoDataCount() {
        return noDataCount;
    }

    public void setNoDataCount(int noDataCount) {
        this.noDataCount = noDataCount;
    }

    public int getVssType() {
        return vssType;
    }

    public void setVssType(int vssType) {
        this.vssType = vssType;
    }

    public boolean isSkipSafeKey() {
        // Only exactly 1 enables skipping, although toJson still writes any other nonzero value.
        return deviceUpdateSkipMode == 1;
    }

    public void setUpdateSkipSafeKey(int deviceUpdateSkipMode) {
        this.deviceUpdateSkipMode = deviceUpdateSkipMode;
    }

    public boolean isReadTroubleCode() {
        // Only exactly 1 turns trouble-code reading on; 0, -1 or any other value leaves it off.
        return troubleCodeMode == 1;
    }

    public void setTroubleCodeMode(int troubleCodeMode) {
        this.troubleCodeMode = troubleCodeMode;
    }

    public List<OBD_MODE1> getSupportCommands() {
        return supportCommands;
    }

    public void setSupportCommands(List<OBD_MODE1> commands) {
        supportCommands = commands;
    }

    public int getTimeOutMode() {
        return timeOutMode;
    }

    public void setTimeOutMode(int timeOutMode) {
        this.timeOutMode = timeOutMode;
    }
}
