/*
 * Holds one vehicle's extension settings (recording, ADAS, sleep, network and media options) and
 * moves them between a compact JSON form, other instances and an upload object. _fromJson reads
 * each short key back into its field and _toJson writes the same keys, so the two must stay paired
 * when a setting is added. fillUploadData hands this instance to a UVS. Most on/off settings are
 * ints where -1 means never set, 0 off and 1 on, and the boolean getters resolve the unset case to
 * a per-setting default through defaultFalse or defaultTrue. Static title helpers turn the
 * multi-value codes into display text, and static lookups reach a vehicle's instance through UVS.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import android.content.Context;

import com.prirevan.gooddrivernew.model.bean.USER_VEHICLE;
import com.prirevan.gooddrivernew.model.json.UserSettingExtra;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆扩展信息
 */
public class UVS_EXT extends BaseUVSData {
    /**
     * Though deprecated, this field and sdMode are still copied by setData, compared by equals,
     * and read and written under the keys "C" and "SM".
     */
    @Deprecated
    private int channelCount = 1;//通道数
    @Deprecated
    private boolean sdMode = false;
    /**
     * These plain booleans start enabled, so a JSON without "AU" or "AC" leaves them true, because
     * _fromJson falls back to the current value.
     */
    private boolean autoUpload = true;//自动回传
    private boolean autoConnect = true;//自动连接

    /**
     * The ints from here on start at a value meaning "not set yet"; for the on/off ones, the
     * getters decide what that value reads as.
     */
    private int voiceRecord = -1;//声音录制 0：关闭 1：开启
    private int voiceLength = -1;//声音录制时长 1/3/5 单位:分钟
    private int videoQuality = -1;//视频录制质量 0：720P 1：1080P
    private int adasEnable = -1;//ADAS功能 0:关闭 1:开启
    private int adasLane = -1;//车道偏移预警 0:关闭 1:开启
    private int adasFront = -1;//前车碰撞预警 0:关闭 1:开启
    private int adasLeave = -1;//车辆离开提醒 0:关闭 1开启
    private int adasVss = -1;//0:始终 40/60/80:Km/h
    private int realNavi = -1;//实时导航 0:关闭 1:开启
    /**
     * Starts at -2 rather than -1 because -1 already means never sleep (USE_ADAS_STANDBY_NEVER).
     */
    private int adasStandby = -2;//休眠 -1:永不 0:1分钟后 1：5分钟后 2：30分钟后
    private int netModel = -1;//节能模式 0:2G 1:3G 2:4G
    private int adasAnti = -1;//盯梢敏感度 0:低 1:中 2:高 3:关
    private int adasCollision = -1;//碰撞检测灵敏度 0:低 1:中 2:高 3:关
    private int awakeState = -1;//0:关闭 1开启
    /**
     * The two network fields start at 0, matching USE_NET_NONE, whereas the other ints use -1.
     */
    private int driverNet = 0;
    private int stopNet = 0;

    private int rearOpp = -1;//倒车影像 0:关闭 1开启
    private int autoEnterMedia = -1;//0:关闭 1开启
    private int collisionWake = -1;//碰撞唤醒提醒 0:关闭 1开启

    /**
     * The *_NONE values are the unset values each field starts at, and _toJson passes them as the
     * last argument to putInt; the public ones are the codes callers may store and the title
     * helpers recognise.
     */
    private static final int USE_VOICE_LEN_NONE = -1;
    public static final int USE_VOICE_LEN_1MINUTE = 1;
    public static final int USE_VOICE_LEN_3MINUTE = 3;
    public static final int USE_VOICE_LEN_5MINUTE = 5;

    private static final int USE_VIDEO_QUALITY_NONE = -1;
    public static final int USE_VIDEO_QUALITY_720P = 0;
    public static final int USE_VIDEO_QUALITY_1080P = 1;

    private static final int USE_ADAS_VSS_NONE = -1;
    public static final int USE_ADAS_VSS_0 = 0;
    public static final int USE_ADAS_VSS_40 = 40;
    public static final int USE_ADAS_VSS_60 = 60;
    public static final int USE_ADAS_VSS_80 = 80;

    private static final int USE_ADAS_STANDBY_NONE = -2;
    public static final int USE_ADAS_STANDBY_NEVER = -1;
    public static final int USE_ADAS_STANDBY_1MINUTE = 0;
    public static final int USE_ADAS_STANDBY_5MINUTE = 1;
    public static final int USE_ADAS_STANDBY_30MINUTE = 2;

    private static final int USE_NET_MODEL_NONE = -1;
    public static final int USE_NET_MODEL_2G = 0;
    public static final int USE_NET_MODEL_3G = 1;
    public static final int USE_NET_MODEL_4G = 2;

    public static final int USE_ADAS_ANTI_NONE = -1;
    public static final int USE_ADAS_ANTI_LOW = 0;
    public static final int USE_ADAS_ANTI_MID = 1;
    public static final int USE_ADAS_ANTI_HIGH = 2;
    public static final int USE_ADAS_ANTI_OFF = 3;

    private static final int USE_ADAS_COLLISION_NONE = -1;
    public static final int USE_ADAS_COLLISION_LOW = 0;
    public static final int USE_ADAS_COLLISION_MID = 1;
    public static final int USE_ADAS_COLLISION_HIGH = 2;
    public static final int USE_ADAS_COLLISION_OFF = 3;

    /**
     * driverNet and stopNet take these codes, 1 to 4, with 0 for unset.
     */
    private static final int USE_NET_NONE = 0;
    public static final int USE_NET_WIFI = 1;
    public static final int USE_NET_2G = 2;
    public static final int USE_NET_3G = 3;
    public static final int USE_NET_4G = 4;

    public static final int USE_CATEGORY_CHEJI = 2;//车机
    private static final int USE_CATEGORY_REARVIEW = 1;//倒车影像

    /**
     * Copies every field declared here, deprecated ones included, from data into this instance and
     * returns this so calls can be chained; a null data changes nothing. Fields held by
     * BaseUVSData are not touched by this method.
     */
    public UVS_EXT setData(UVS_EXT data) {
        if (data != null) {
            this.channelCount = data.channelCount;
            this.sdMode = data.sdMode;
            this.autoUpload = data.autoUpload;
            this.autoConnect = data.autoConnect;
            this.voiceRecord = data.voiceRecord;
            this.voiceLength = data.voiceLength;
            this.videoQuality = data.videoQuality;
            this.adasEnable = data.adasEnable;
            this.adasLane = data.adasLane;
            this.adasFront = data.adasFront;
            this.adasLeave = data.adasLeave;
            this.adasVss = data.adasVss;
            this.realNavi = data.realNavi;
            this.adasStandby = data.adasStandby;
            this.netModel = data.netModel;
            this.adasAnti = data.adasAnti;
            this.adasCollision = data.adasCollision;
            this.awakeState = data.awakeState;
            this.driverNet = data.driverNet;
            this.stopNet = data.stopNet;
            this.rearOpp = data.rearOpp;
            this.autoEnterMedia = data.autoEnterMedia;
            this.collisionWake = data.collisionWake;
        }
        return this;
    }

    /**
     * True only for another UVS_EXT whose 23 fields declared here all match, compared with == on
     * ints and booleans; any non-UVS_EXT, including null, gives false. State kept in the
     * superclass takes no part in the comparison.
     */
    @Override
    public boolean equals(Object newObj) {
        if (newObj instanceof UVS_EXT) {
            UVS_EXT ext = (UVS_EXT) newObj;
            return ext.channelCount == this.channelCount
                    && ext.sdMode == this.sdMode
                    && ext.autoUpload == this.autoUpload
                    && ext.autoConnect == this.autoConnect
                    && ext.voiceRecord == this.voiceRecord
                    && ext.voiceLength == this.voiceLength
                    && ext.videoQuality == this.videoQuality
                    && ext.adasEnable == this.adasEnable
                    && ext.adasLane == this.adasLane
                    && ext.adasFront == this.adasFront
                    && ext.adasLeave == this.adasLeave
                    && ext.adasVss == this.adasVss
                    && ext.realNavi == this.realNavi
                    && ext.adasStandby == this.adasStandby
                    && ext.netModel == this.netModel
                    && ext.adasAnti == this.adasAnti
                    && ext.adasCollision == this.adasCollision
                    && ext.awakeState == this.awakeState
                    && ext.driverNet == this.driverNet
                    && ext.stopNet == this.stopNet
                    && ext.rearOpp == this.rearOpp
                    && ext.autoEnterMedia == this.autoEnterMedia
                    && ext.collisionWake == this.collisionWake
                    ;
        }
        return false;
    }

    /**
     * Calls the superclass's _fromJson first. Each field then takes the value under its key, with
     * the current value passed as the fallback, so a key absent from json leaves the field as it
     * was. For example, a json holding only {"AS":-1} sets adasStandby to "never" and keeps every
     * other setting.
     */
    @Override
    protected void _fromJson(JSONObject json) {
        super._fromJson(json);
        channelCount = getInt(json, "C", channelCount);//通道数
        sdMode = getState(json, "SM", sdMode);
        autoUpload = getState(json, "AU", autoUpload);
        autoConnect = getState(json, "AC", autoConnect);
        voiceRecord = getInt(json, "VR", voiceRecord);
        voiceLength = getInt(json, "VL", voiceLength);
        videoQuality = getInt(json, "VQ", videoQuality);
        adasEnable = getInt(json, "ADAS", adasEnable);
        adasLane = getInt(json, "ALA", adasLane);
        adasFront = getInt(json, "AF", adasFront);
        adasLeave = getInt(json, "ALE", adasLeave);
        adasVss = getInt(json, "AV", adasVss);
        realNavi = getInt(json, "RN", realNavi);
        adasStandby = getInt(json, "AS", adasStandby);
        netModel = getInt(json, "NM", netModel);
        adasAnti = getInt(json, "AA", adasAnti);
        adasCollision = getInt(json, "ACO", adasCollision);
        awakeState = getInt(json, "AWS", awakeState);
        driverNet = getInt(json, "DN", driverNet);
        stopNet = getInt(json, "SN", stopNet);

        // Key names don't follow field names here: autoEnterMedia uses "RMS" and collisionWake
        // uses "AM", and _toJson must use the same pairing.
        rearOpp = getInt(json, "RO", rearOpp);
        autoEnterMedia = getInt(json, "RMS", autoEnterMedia);
        collisionWake = getInt(json, "AM", collisionWake);
    }

    /**
     * Writes the superclass keys first, then every field under the same key _fromJson reads. Each
     * putInt/putState call gets the field's starting value as its last argument, so that argument
     * must be changed too if a field's default changes. A JSONException from any put skips the
     * remaining puts and is only printed, so json may be left holding just part of the settings.
     */
    @Override
    protected void _toJson(JSONObject json) {
        super._toJson(json);
        try {
            BaseUVS.putInt(json, "C", channelCount, 1);//通道数
            putState(json, "SM", sdMode, false);
            putState(json, "AU", autoUpload, true);
            putState(json, "AC", autoConnect, true);
            BaseUVS.putInt(json, "VL", voiceLength, USE_VOICE_LEN_NONE);
            BaseUVS.putInt(json, "VQ", videoQuality, USE_VIDEO_QUALITY_NONE);
            BaseUVS.putInt(json, "AV", adasVss, USE_ADAS_VSS_NONE);
            BaseUVS.putInt(json, "AS", adasStandby, USE_ADAS_STANDBY_NONE);
            BaseUVS.putInt(json, "NM", netModel, USE_NET_MODEL_NONE);
            BaseUVS.putInt(json, "AA", adasAnti, USE_ADAS_ANTI_NONE);
            BaseUVS.putInt(json, "ACO", adasCollision, USE_ADAS_COLLISION_NONE);
            BaseUVS.putInt(json, "DN", driverNet, USE_NET_NONE);
            BaseUVS.putInt(json, "SN", stopNet, USE_NET_NONE);

            // The on/off ints pass a literal -1, the same unset value their fields start at.
            BaseUVS.putInt(json, "ADAS", adasEnable, -1);
            BaseUVS.putInt(json, "VR", voiceRecord, -1);
            BaseUVS.putInt(json, "ALA", adasLane, -1);
            BaseUVS.putInt(json, "AF", adasFront, -1);
            BaseUVS.putInt(json, "ALE", adasLeave, -1);
            BaseUVS.putInt(json, "RN", realNavi, -1);
            BaseUVS.putInt(json, "AWS", awakeState, -1);

            BaseUVS.putInt(json, "RO", rearOpp, -1);
            BaseUVS.putInt(json, "RMS", autoEnterMedia, -1);
            BaseUVS.putInt(json, "AM", collisionWake, -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the six values unchanged rather than through getValue, so callers must pass 0, 1 or
     * -1 themselves. A value like 2 would read as false from the defaultFalse getters but true
     * from the defaultTrue one (awakeState).
     */
    public void init(int voiceRecord, int adasLane, int adasFront, int adasLeave,
                     int realNavi, int awakeState) {
        this.voiceRecord = voiceRecord;
        this.adasLane = adasLane;
        this.adasFront = adasFront;
        this.adasLeave = adasLeave;
        this.realNavi = realNavi;
        this.awakeState = awakeState;
    }

    public boolean isAutoUpload() {
        return autoUpload;
    }

    public void setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    /**
     * Only a stored 1 reads true, so an unset voiceRecord (-1) reads as off.
     */
    public boolean isUSE_VOICE_RECORD() {
        return defaultFalse(voiceRecord);
    }

    /**
     * Setters store only 0 or 1. After one is called, only _fromJson, setData or init can put the
     * setting back to -1.
     */
    public void setUSE_VOICE_RECORD(boolean enable) {
        this.voiceRecord = getValue(enable);
    }

    public int getUSE_VOICE_LEN() {
        return voiceLength;
    }

    public void setUSE_VOICE_LEN(int voiceLength) {
        this.voiceLength = voiceLength;
    }

    public int getUSE_VIDEO_QUALITY() {
        return videoQuality;
    }

    public void setUSE_VIDEO_QUALITY(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    /**
     * Anything but 0 reads true, so an unset adasEnable (-1) reads as on; adasLeave and awakeState
     * behave the same way.
     */
    public boolean isAdasEnable() {
        return defaultTrue(adasEnable);
    }

    public void setAdasEnable(boolean enable) {
        this.adasEnable = getValue(enable);
    }

    public boolean isUSE_ADAS_LANE() {
        return defaultFalse(adasLane);
    }

    public void setUSE_ADAS_LANE(boolean enable) {
        this.adasLane = getValue(enable);
    }

    public boolean isUSE_ADAS_FRONT() {
        return defaultFalse(adasFront);
    }

    public void setUSE_ADAS_FRONT(boolean enable) {
        this.adasFront = getValue(enable);
    }

    public boolean isUSE_ADAS_LEAVE() {
        return defaultTrue(adasLeave);
    }

    public void setUSE_ADAS_LEAVE(boolean enable) {
        this.adasLeave = getValue(enable);
    }

    public int getUSE_ADAS_VSS() {
        return adasVss;
    }

    public void setUSE_ADAS_VSS(int adasVss) {
        this.adasVss = adasVss;
    }

    public boolean isUSE_REAL_NAVI() {
        return defaultFalse(realNavi);
    }

    public void setUSE_REAL_NAVI(boolean enable) {
        this.realNavi = getValue(enable);
    }

    public int getUSE_ADAS_STANDBY() {
        return adasStandby;
    }

    public void setUSE_ADAS_STANDBY(int adasStandby) {
        this.adasStandby = adasStandby;
    }

    public int getUSE_NET_MODEL() {
        return netModel;
    }

    public void setUSE_NET_MODEL(int netModel) {
        this.netModel = netModel;
    }

    public int getUSE_ADAS_ANTI() {
        return adasAnti;
    }

    public void setUSE_ADAS_ANTI(int adasAnti) {
        this.adasAnti = adasAnti;
    }

    public int getUSE_ADAS_COLLISION() {
        return adasCollision;
    }

    public void setUSE_ADAS_COLLISION(int adasCollision) {
        this.adasCollision = adasCollision;
    }

    public boolean isUSE_AWAKE_STATE() {
        return defaultTrue(awakeState);
    }

    public void setUSE_AWAKE_STATE(boolean enable) {
        this.awakeState = getValue(enable);
    }

    public int getUSE_DRIVER_NET() {
        return driverNet;
    }

    public void setUSE_DRIVER_NET(int driverNet) {
        this.driverNet = driverNet;
    }

    public int getUSE_STOP_NET() {
        return stopNet;
    }

    public void setUSE_STOP_NET(int stopNet) {
        this.stopNet = stopNet;
    }

    /**
     * Reverse image, automatic media entry and the collision wake reminder all read as off while
     * unset.
     */
    public boolean isRearOpp() {
        return defaultFalse(rearOpp);
    }

    public void setRearOpp(boolean enable) {
        this.rearOpp = getValue(enable);
    }

    public boolean isAutoEnterMedia() {
        return defaultFalse(autoEnterMedia);
    }

    public void setAutoEnterMedia(boolean enable) {
        this.autoEnterMedia = getValue(enable);
    }

    /**
     * Read through isRemindCollisionWake and written through setNoticeCollisionWake; both names
     * refer to the same collisionWake field.
     */
    public boolean isRemindCollisionWake() {
        return defaultFalse(collisionWake);
    }

    public void setNoticeCollisionWake(boolean enable) {
        this.collisionWake = getValue(enable);
    }

    /**
     * These instance title getters pass the stored code to the static helpers below, so an unset
     * or unknown code yields null and callers must handle that.
     */
    public String getUSE_VOICE_LEN_TITLE() {
        return getUSE_VOICE_LEN_TITLE(voiceLength);
    }

    public String getUSE_VIDEO_QUALITY_TITLE() {
        return getUSE_VIDEO_QUALITY_TITLE(videoQuality);
    }

    public String getUSE_ADAS_VSS_TITLE() {
        return getUSE_ADAS_VSS_TITLE(adasVss);
    }

    public String getUSE_ADAS_STANDBY_TITLE() {
        return getUSE_ADAS_STANDBY_TITLE(adasStandby);
    }

    public String getUSE_NET_MODEL_TITLE() {
        return getUSE_NET_MODEL_TITLE(netModel);
    }

    public String getUSE_ADAS_ANTI_TITLE() {
        return getUSE_ADAS_ANTI_TITLE(adasAnti);
    }

    /**
     * Returns null when result is null, otherwise whatever extension the UserSettingExtra holds.
     */
    static UVS_EXT fromUserSetting(UserSettingExtra result) {
        return result == null ? null : result.getUvsExt();
    }

    /**
     * Gives null for a null vehicle or one whose UV_ID is 0; otherwise it loads the vehicle's UVS
     * through UVS.getUvs with the context and returns that object's extension.
     */
    public static UVS_EXT getUvsExt(Context context, USER_VEHICLE vehicle) {
        return vehicle == null || vehicle.getUV_ID() == 0 ? null : UVS.getUvs(context, vehicle).getUvsExt();
    }

    /**
     * Treats a missing extension as auto-connect off, so a null ext gives false rather than
     * failing.
     */
    static boolean isAutoConnect(UVS_EXT ext) {
        return ext != null && ext.isAutoConnect();
    }

    /**
     * Combines the two lookups, so a null vehicle or a UV_ID of 0 gives false.
     */
    public static boolean isAutoConnect(Context context, USER_VEHICLE vehicle) {
        return isAutoConnect(getUvsExt(context, vehicle));
    }

    /**
     * Runs the superclass step first, then attaches this instance itself to uvs as its extension.
     */
    @Override
    protected void fillUploadData(UVS uvs) {
        super.fillUploadData(uvs);
        uvs.setUvsExt(this);
    }

    /**
     * Maps 1 to true and every other code, including the -1 unset value, to false.
     */
    private static boolean defaultFalse(int code) {
        return code == 1;
    }

    /**
     * Maps only 0 to false; -1, 1 or any other code gives true.
     */
    private static boolean defaultTrue(int code) {
        return code != 0;
    }

    /**
     * Encodes a boolean as 1 or 0, so it cannot produce the -1 unset value.
     */
    private static int getValue(boolean enable) {
        return enable ? 1 : 0;
    }

    /**
     * Returns a label for codes 0 to 3 and null for anything else, including the -1 unset value.
     */
    public static String getUSE_ADAS_ANTI_TITLE(int adasAnti) {
        switch (adasAnti) {
            case USE_ADAS_ANTI_LOW:
                return "低";
            case USE_ADAS_ANTI_MID:
                return "中";
            case USE_ADAS_ANTI_HIGH:
                return "高";
            case USE_ADAS_ANTI_OFF:
                return "关";
        }
        return null;
    }

    /**
     * Covers -1 to 2; the -2 unset value and any other code give null. For example, 1 gives
     * "5分钟后".
     */
    public static String getUSE_ADAS_STANDBY_TITLE(int adasStandby) {
        switch (adasStandby) {
            case USE_ADAS_STANDBY_NEVER:
                return "永不";
            case USE_ADAS_STANDBY_1MINUTE:
                return "1分钟后";
            case USE_ADAS_STANDBY_5MINUTE:
                return "5分钟后";
            case USE_ADAS_STANDBY_30MINUTE:
                return "30分钟后";
        }
        return null;
    }

    /**
     * Only 0, 40, 60 and 80 have labels, so a speed in between, such as 50, gives null.
     */
    public static String getUSE_ADAS_VSS_TITLE(int adasVss) {
        switch (adasVss) {
            case USE_ADAS_VSS_0:
                return "始终";
            case USE_ADAS_VSS_40:
                return "40km/h";
            case USE_ADAS_VSS_60:
                return "60km/h";
            case USE_ADAS_VSS_80:
                return "80km/h";
        }
        return null;
    }

    /**
     * The case order differs from the constant order but has no effect: 0 maps to the 2G label, 2
     * to the 4G one, and the -1 unset value to null.
     */
    public static String getUSE_NET_MODEL_TITLE(int netModel) {
        switch (netModel) {
            case UVS_EXT.USE_NET_MODEL_4G:
                return "4G网络（24小时关机）";
            case UVS_EXT.USE_NET_MODEL_3G:
                return "3G网络（24小时关机）";
            case UVS_EXT.USE_NET_MODEL_2G:
                return "2G网络（72小时关机）";
        }
        return null;
    }

    /**
     * Only 0 and 1 have labels; the -1 unset value gives null.
     */
    public static String getUSE_VIDEO_QUALITY_TITLE(int videoQuality) {
        switch (videoQuality) {
            case USE_VIDEO_QUALITY_720P:
                return "720P";
            case USE_VIDEO_QUALITY_1080P:
                return "1080P";
        }
        return null;
    }

    /**
     * The codes are the minute counts themselves, so 3 gives "3分钟", and the -1 unset value or any
     * other count gives null.
     */
    public static String getUSE_VOICE_LEN_TITLE(int voiceLength) {
        switch (voiceLength) {
            case USE_VOICE_LEN_1MINUTE:
                return "1分钟";
            case USE_VOICE_LEN_3MINUTE:
                return "3分钟";
            case USE_VOICE_LEN_5MINUTE:
                return "5分钟";
        }
        return null;
    }
}
