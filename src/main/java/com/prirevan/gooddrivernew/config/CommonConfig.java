/*
 * Static accessors over one private SharedPreferences file named COMMONCONFIG. Values are stored
 * per user, per vehicle (uvId) or per device under keys made by appending the id, sometimes after
 * an underscore, to a fixed prefix. Each setter writes synchronously with commit and returns
 * whether the write succeeded. Getters return a fixed default when nothing is stored. Object
 * values are saved with toJson and rebuilt with parseJson. WeChat auth entries are kept as a JSON
 * list merged with an in-memory static list, and the guide-animation count is keyed by the user id
 * from UserControler.
 */
package com.prirevan.gooddrivernew.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.controler.BaseControler;
import com.prirevan.gooddrivernew.controler.UserControler;
import com.prirevan.gooddrivernew.model.local.VehicleFLI_OBD_CAN;
import com.prirevan.gooddrivernew.module.dialog.LastWeekIncome;
import com.prirevan.gooddrivernew.module.dialog.NewUserRedPocket;
import com.prirevan.gooddrivernew.module.shouyi.USER_ASSET_INCOME_;
import com.prirevan.gooddrivernew.module.tixian.WeChatAuth;
import com.prirevan.gooddrivernew.task.UserRearviewDevice;
import com.prirevan.gooddrivernew.tools.JsonHelper;

import java.util.ArrayList;
import java.util.Date;

public class CommonConfig
{
    private static final String COMMONCONFIG = "COMMONCONFIG";

    /**
     * Prefix followed directly by the user id with no separator, e.g. user 12 gives
     * COMMONCONFIG_USER_EXPERIENCE_TOP_PERCENT_KEY12.
     */
    private static final String COMMONCONFIG_USER_EXPERIENCE_TOP_PERCENT_KEY = "COMMONCONFIG_USER_EXPERIENCE_TOP_PERCENT_KEY";

    private static final String COMMONCONFIG_FLI_KEY = "COMMONCONFIG_FLI_KEY";

    /**
     * 真实行程 key
     */
    private static final String COMMONCONFIG_ATKM_KEY = "COMMONCONFIG_ATKM_KEY_";

    /**
     * 是否支持读取真实行程
     */
    private static final String COMMONCONFIG_SUPPORT_ATKM_KEY = "COMMONCONFIG_SUPPORT_ATKM_KEY";

    /**
     * 设备支持命令信息
     */
    private static final String COMMONCONFIG_UV_SUPPORT_COMMAND_KEY = "COMMONCONFIG_UV_SUPPORT_COMMAND_KEY";

    /**
     * 设备校正信息
     */
    private static final String COMMONCONFIG_UV_ACC_ADJUST_KEY = "COMMONCONFIG_UV_ACC_ADJUST_KEY";

    /**
     * The stored key text differs from the constant name; changing the string would orphan values
     * already saved under it.
     */
    private static final String COMMONCONFIG_LAST_CHECK_TIME_KEY = "LAST_CHECK_TIME_KEY";

    private static final String COMMONCONFIG_VHIELCE_MILEAGE_STATE_KEY = "COMMONCONFIG_VHIELCE_MILEAGE_STATE_KEY";

    private static final String COMMONCONFIG_CONFIG_COMMAND_SIZE_KEY = "CONFIG_COMMAND_SIZE_KEY";

    private static final String COMMONCONFIG_MEMBERSHIP_VIEW_TIME = "MEMBERSHIP_VIEW_TIME_KEY_";

    private static final String COMMONCONFIG_DEEP_CHECK_KEY = "DEEP_CHECK_KEY";

    private static final String COMMONCONFIG_REARVIEW_KEY = "REARVIEW_KEY";

    private static final String COMMONCONFIG_REARVIEW_USER_SETTING_EXT = "COMMONCONFIG_REARVIEW_USER_SETTING_EXT";

    private static final String COMMONCONFIG_SYNC_ATPID_FLAG = "COMMONCONFIG_SYNC_ATPID_FLAG_INT";

    private static final String COMMONCONFIG_INDEX_CARD_STUDY_FINISH_PLAYED_KEY = "COMMONCONFIG_INDEX_CARD_STUDY_FINISH_PLAYED_KEY";

    private static final String COMMONCONFIG_GOODDRIVER_5_LAST_DAY_UPLOAD = "COMMONCONFIG_GOODDRIVER_5_LAST_DAY_UPLOAD";
    private static final String COMMONCONFIG_GOODDRIVER_5_LEFT_ROUTE_UPLOAD = "COMMONCONFIG_GOODDRIVER_5_LEFT_ROUTE_UPLOAD";
    private static final String COMMONCONFIG_GOODDRIVER_5_WIFI_SSID = "COMMONCONFIG_GOODDRIVER_5_WIFI_SSID";

    private static final String COMMONCONFIG_DRIVING_ANIMATION_GUIDE_KEY = "COMMONCONFIG_DRIVING_ANIMATION_GUIDE_KEY";
    private static final String COMMONCONFIG_USER_ASSET_INCOME = "COMMONCONFIG_USER_ASSET_INCOME";

    /**
     * Each accessor looks the file up by name again; Android caches the SharedPreferences instance
     * per name, so this does not reload the file each time.
     */
    private static SharedPreferences getSharedPreferences(Context context)
    {
        return context.getSharedPreferences(COMMONCONFIG, Context.MODE_PRIVATE);
    }

    public static int getUSER_TOP_PERCENT(Context context, int userId)
    {
        // -1 means no ranking has been stored for this user.
        return getSharedPreferences(context).getInt(COMMONCONFIG_USER_EXPERIENCE_TOP_PERCENT_KEY + userId, -1);
    }

    public static boolean setUSER_TOP_PERCENT(Context context, int userId, int topPercent)
    {
        // commit writes on the calling thread and returns false if the write fails, unlike apply,
        // which returns nothing.
        return getSharedPreferences(context).edit().putInt(COMMONCONFIG_USER_EXPERIENCE_TOP_PERCENT_KEY + userId, topPercent).commit();
    }

    public static VehicleFLI_OBD_CAN getVehicleFLI(Context context, int uvId)
    {
        String json = getSharedPreferences(context).getString(COMMONCONFIG_FLI_KEY + uvId, null);
        // Null when nothing was saved for this uvId; otherwise a new object is filled from the
        // stored JSON.
        if (json != null) return (VehicleFLI_OBD_CAN) new VehicleFLI_OBD_CAN().parseJson(json);
        return null;
    }

    public static boolean setVehicleFLI(Context context, VehicleFLI_OBD_CAN can)
    {
        // The key uses the object's own UV_ID, so getVehicleFLI must be called with that same id
        // to read it back; can must not be null.
        return getSharedPreferences(context).edit().putString(COMMONCONFIG_FLI_KEY + can.getUV_ID(), can.toJson()).commit();
    }

    /** 真实行程 */
    public static int getMileage(Context context, int uvId)
    {
        // 0 when no mileage has been saved for this vehicle.
        return getSharedPreferences(context).getInt(COMMONCONFIG_ATKM_KEY + uvId, 0);
    }

    /** 真实行程 */
    public static boolean saveMileage(Context context, int uvId, int mileage)
    {
        return getSharedPreferences(context).edit().putInt(COMMONCONFIG_ATKM_KEY + uvId, mileage).commit();
    }

    /**
     * 是否支持读取真实行程
     */
    public static boolean isSupportAtkm(Context context, int uvId, int from)
    {
        // Defaults to true, so a vehicle and source pair counts as supported until false is
        // stored; uvId 5 and from 2 give key COMMONCONFIG_SUPPORT_ATKM_KEY_5_2.
        return getSharedPreferences(context).getBoolean(COMMONCONFIG_SUPPORT_ATKM_KEY + "_" + uvId + "_" + from, true);
    }

    /**
     * 是否支持读取真实行程
     */
    public static boolean setSupportAtkm(Context context, int uvId, int from, boolean support)
    {
        return getSharedPreferences(context).edit().putBoolean(COMMONCONFIG_SUPPORT_ATKM_KEY + "_" + uvId + "_" + from, support).commit();
    }

    /**
     * 获取设备支持命令信息
     * 
     * @see #setVehicleSupportCommand(Context, int, String)
     */
    public static String getVehicleSupportCommand(Context context, int uvId)
    {
        // Null when no command info has been saved for this vehicle.
        return getSharedPreferences(context).getString(COMMONCONFIG_UV_SUPPORT_COMMAND_KEY + "_" + uvId, null);
    }

    /**
     * 设置设备支持命令信息
     * 
     * @see #getVehicleSupportCommand(Context, int)
     */
    public static boolean setVehicleSupportCommand(Context context, int uvId, String supportCommand)
    {
        return getSharedPreferences(context).edit().putString(COMMONCONFIG_UV_SUPPORT_COMMAND_KEY + "_" + uvId, supportCommand).commit();
    }

    /**
     * 获取设备校正信息
     * 
     * @see #setVehicleDeviceAdjust(Context, int, String)
     */
    public static String getVehicleDeviceAdjust(Context context, int uvId)
    {
        return getSharedPreferences(context).getString(COMMONCONFIG_UV_ACC_ADJUST_KEY + "_" + uvId, null);
    }

    /**
     * 设置设备校正信息
     * 
     * @see #getVehicleDeviceAdjust(Context, int)
     */
    public static boolean setVehicleDeviceAdjust(Context context, int uvId, String supportCommand)
    {
        // The string is saved under the adjust key, separate from the value written by
        // setVehicleSupportCommand.
        return getSharedPreferences(context).edit().putString(COMMONCONFIG_UV_ACC_ADJUST_KEY + "_" + uvId, supportCommand).commit();
    }

    private static final String TIRE_LEARN_KEY = "TIRE_LEARN_KEY";

    public static long getTireLearnTime(Context context, String atpid)
    {
        // Keyed by the atpid string after an underscore; 0 means no learn time is recorded.
        return getSharedPreferences(context).getLong(TIRE_LEARN_KEY + "_" + atpid, 0);
    }

    public static boolean setTireLearnTime(Context context, String atpid, long time)
    {
        return getSharedPreferences(context).edit().putLong(TIRE_LEARN_KEY + "_" + atpid, time).commit();
    }

    public static int getVehicleMileageState(Context context, int uvId)
    {
        // -1 when no mileage state has been stored.
        return getSharedPreferences(context).getInt(COMMONCONFIG_VHIELCE_MILEAGE_STATE_KEY + "_" + uvId, -1);
    }

    public static boolean setVehicleMileageState(Context context, int uvId, int state)
    {
        return getSharedPreferences(context).edit().putInt(COMMONCONFIG_VHIELCE_MILEAGE_STATE_KEY + "_" + uvId, state).commit();
    }

    /** 驾驶动画引导次数 */
    public static int getGuideDrivingAnimationCount(Context context)
    {
        // The key takes the logged-in user's id, so each user keeps a separate count.
        int USER_ID = UserControler.getUserId();
        return getSharedPreferences(context).getInt(COMMONCONFIG_DRIVING_ANIMATION_GUIDE_KEY + USER_ID, 0);
    }

    /** 驾驶动画引导次数 */
    public static boolean setGuideDrivingAnimationCount(Context context, int animationCount)
    {
        int USER_ID = UserControler.getUserId();
        return getSharedPreferences(context).edit().putInt(COMMONCONFIG_DRIVING_ANIMATION_GUIDE_KEY + USER_ID, animationCount).commit();
    }

    public static boolean isIndexCardStudyFinishPlayed(Context context, int kcId)
    {
        // False until setIndexCardStudyFinishPlayed is called for this kcId.
        return getSharedPreferences(context).getBoolean(COMMONCONFIG_INDEX_CARD_STUDY_FINISH_PLAYED_KEY + kcId, false);
    }

    public static boolean setIndexCardStudyFinishPlayed(Context context, int kcId)
    {
        // Always writes true; nothing in this class sets the flag back to false.
        return getSharedPreferences(context).edit().putBoolean(COMMONCONFIG_INDEX_CARD_STUDY_FINISH_PLAYED_KEY + kcId, true).commit();
    }

    public static long getGooddriver5LastUploadDay(Context context, int vehicleId)
    {
        // 0 when no upload day has been recorded for this vehicle.
        return getSharedPreferences(context).getLong(COMMONCONFIG_GOODDRIVER_5_LAST_DAY_UPLOAD + "_" + vehicleId, 0);
    }

    public static boolean setGooddriver5LastUploadDay(Context context, int vehicleId, long time)
    {
        return getSharedPreferences(context).edit().putLong(COMMONCONFIG_GOODDRIVER_5_LAST_DAY_UPLOAD + "_" + vehicleId, time).commit();
    }

    public static int getGooddriver5LeftUploadRoute(Context context, int vehicleId)
    {
        // 0 when no remaining route count has been stored.
        return getSharedPreferences(context).getInt(COMMONCONFIG_GOODDRIVER_5_LEFT_ROUTE_UPLOAD + "_" + vehicleId, 0);
    }

    public static boolean setGooddriver5LeftUploadRoute(Context context, int vehicleId, int num)
    {
        return getSharedPreferences(context).edit().putInt(COMMONCONFIG_GOODDRIVER_5_LEFT_ROUTE_UPLOAD + "_" + vehicleId, num).commit();
    }

    /** gooddriver WIFI */
    public static String getGooddriver5WifiSSID(Context context, String ssid)
    {
        // Looks up by SSID and returns the device string saved for it, or null.
        return getSharedPreferences(context).getString(COMMONCONFIG_GOODDRIVER_5_WIFI_SSID + "_" + ssid, null);
    }

    /** gooddriver WIFI */
    public static boolean setGooddriver5WifiSSID(Context context, String ssid, String wifiDevice)
    {
        return getSharedPreferences(context).edit().putString(COMMONCONFIG_GOODDRIVER_5_WIFI_SSID + "_" + ssid, wifiDevice).commit();
    }

    /** 后视镜 配置扩展信息 */
    public static String getRearviewUserSettingExt(Context context, int uvId)
    {
        // A uvId of 0 returns null without reading storage.
        if (uvId == 0) return null;
        return getSharedPreferences(context).getString(COMMONCONFIG_REARVIEW_USER_SETTING_EXT + "_" + uvId, null);
    }

    /** 后视镜 配置扩展信息 */
    public static boolean setRearviewUserSettingExt(Context context, int uvId, String configExt)
    {
        // A uvId of 0 returns false and nothing is written.
        if (uvId == 0) return false;
        return getSharedPreferences(context).edit().putString(COMMONCONFIG_REARVIEW_USER_SETTING_EXT + "_" + uvId, configExt).commit();
    }

    public static int getSyncAtpidFlag(Context context, String atpid)
    {
        // 0 when no sync flag has been stored for this atpid.
        return getSharedPreferences(context).getInt(COMMONCONFIG_SYNC_ATPID_FLAG + "_" + atpid, 0);
    }

    public static boolean setSyncAtpidFlag(Context context, String atpid, int syncAtpidFlag)
    {
        return getSharedPreferences(context).edit().putInt(COMMONCONFIG_SYNC_ATPID_FLAG + "_" + atpid, syncAtpidFlag).commit();
    }

    public static boolean isDeepCheck(Context context, int uvId)
    {
        // False unless deep check was turned on for this vehicle.
        return getSharedPreferences(context).getBoolean(COMMONCONFIG_DEEP_CHECK_KEY + uvId, false);
    }

    public static boolean setDeepCheck(Context context, int uvId, boolean deepCheck)
    {
        return getSharedPreferences(context).edit().putBoolean(COMMONCONFIG_DEEP_CHECK_KEY + uvId, deepCheck).commit();
    }

    public static int getConfigCommandSize(Context context, int uvId)
    {
        // -1 when no command size has been stored.
        return getSharedPreferences(context).getInt(COMMONCONFIG_CONFIG_COMMAND_SIZE_KEY + uvId, -1);
    }

    public static boolean setConfigCommandSize(Context context, int uvId, int configCommandSize)
    {
        return getSharedPreferences(context).edit().putInt(COMMONCONFIG_CONFIG_COMMAND_SIZE_KEY + uvId, configCommandSize).commit();
    }

    /** 后视镜 */
    public static UserRearviewDevice getUserRearviewDevice(Context context, int uvId)
    {
        // Any uvId of 0 or below gives null; the key has no separator, e.g. uvId 9 reads
        // REARVIEW_KEY9.
        if (uvId <= 0) return null;
        String json = getSharedPreferences(context).getString(COMMONCONFIG_REARVIEW_KEY + uvId, null);
        if (json != null) return (UserRearviewDevice) new UserRearviewDevice().parseJson(json);
        return null;
    }

    /** 后视镜 */
    public static boolean setUserRearviewDevice(Context context, UserRearviewDevice userRVD)
    {
        // Unlike the getter, no uvId check is made; the key comes from userRVD's UV_ID, and
        // userRVD must not be null.
        return getSharedPreferences(context).edit().putString(COMMONCONFIG_REARVIEW_KEY + userRVD.getUV_ID(), userRVD.toJson()).commit();
    }

    /** 后视镜 */
    public static boolean clearUserRearviewDevice(Context context, int uv_id)
    {
        if (uv_id <= 0) return false;
        // Ids of 0 or below return false without touching storage.
        return getSharedPreferences(context).edit().remove(COMMONCONFIG_REARVIEW_KEY + uv_id).commit();
    }

    public static Date getLastCheckTime(Context context, int uvId)
    {
        long time = getSharedPreferences(context).getLong(COMMONCONFIG_LAST_CHECK_TIME_KEY + uvId, 0);
        // A stored 0, or no value, is read as never checked and returned as null.
        return time == 0 ? null : new Date(time);
    }

    public static boolean setLastCheckTime(Context context, int uvId, Date date)
    {
        // date must not be null; it is stored as epoch milliseconds.
        return getSharedPreferences(context).edit().putLong(COMMONCONFIG_LAST_CHECK_TIME_KEY + uvId, date.getTime()).commit();
    }

    public static String getMembershipViewInfo(Context context, int uvId)
    {
        // Returns the raw string written by setMembershipViewTime, or null if none.
        return getSharedPreferences(context).getString(COMMONCONFIG_MEMBERSHIP_VIEW_TIME + uvId, null);
    }

    public static boolean setMembershipViewTime(Context context, int uvId, Date date, int viewCount)
    {
        String info = TimeUtils.date2String(date, "yyyy-MM-dd HH:mm:ss");
        // Stored as the formatted time, an underscore and the count, e.g. viewCount 3 gives
        // "<yyyy-MM-dd HH:mm:ss>_3"; the time pattern has no underscore, so the last underscore
        // separates the two parts.
        return getSharedPreferences(context).edit().putString(COMMONCONFIG_MEMBERSHIP_VIEW_TIME + uvId, info + "_" + viewCount).commit();
    }

    public static boolean setUSER_ASSET_INCOME(Context context, USER_ASSET_INCOME_ jsonKey, int user_id)
    {
        // Keyed by user id with no separator; jsonKey must not be null.
        return getSharedPreferences(context).edit().putString(COMMONCONFIG_USER_ASSET_INCOME + user_id, jsonKey.toJson()).commit();
    }

    public static USER_ASSET_INCOME_ getUSER_ASSET_INCOME(Context context, int user_id)
    {
        String json = getSharedPreferences(context).getString(COMMONCONFIG_USER_ASSET_INCOME + user_id, null);
        if (json != null) return (USER_ASSET_INCOME_) new USER_ASSET_INCOME_().parseJson(json);
        return null;
    }

    private static final String OCRTOKEN = "OCRTOKEN";

    public static boolean setOcrTokenState(Context context, boolean state)
    {
        // One key for the whole app, not per user or vehicle.
        return getSharedPreferences(context).edit().putBoolean(OCRTOKEN, state).commit();
    }

    public static boolean isOcrToken(Context context)
    {
        // False until setOcrTokenState stores true.
        return getSharedPreferences(context).getBoolean(OCRTOKEN, false);
    }

    // 微信认证
    public static final String WXAUTH = "WXAUTH";
    /**
     * In-memory list that starts empty each process; it is reloaded from storage before each add.
     */
    private static ArrayList<WeChatAuth> authList = new ArrayList<WeChatAuth>();

    public static boolean addWXAUTH(Context context, WeChatAuth auth)
    {
        // The stored list is reloaded first and then saved whole, so earlier stored entries are
        // kept after a restart.
        ArrayList<WeChatAuth> stored = getWXAUTHs(context);
        // When nothing is stored yet, the in-memory list is kept and appended to, so entries added
        // earlier in this process are still saved.
        if (stored != null) authList = stored;
        // No duplicate check: adding the same auth twice stores it twice.
        authList.add(auth);
        // The whole list is serialized again and replaces the stored value.
        return getSharedPreferences(context).edit().putString(WXAUTH, JsonHelper.toJSON(authList)).commit();
    }

    public static ArrayList<WeChatAuth> getWXAUTHs(Context context)
    {
        // addWXAUTH handles a null result from this call.
        return BaseControler.getList(getSharedPreferences(context).getString(WXAUTH, null), WeChatAuth.class);
    }

    // 周排名弹框
    private static final String LASTWEEKINCOME = "LASTWEEKINCOME";

    public static boolean setLastWeekIncome(Context context, LastWeekIncome lastWeekIncome, int USER_ID)
    {
        // Keyed by user id with no separator; lastWeekIncome must not be null.
        return getSharedPreferences(context).edit().putString(LASTWEEKINCOME + USER_ID, lastWeekIncome.toJson()).commit();
    }

    public static LastWeekIncome getLastWeekIncome(Context context, int USER_ID)
    {
        String json = getSharedPreferences(context).getString(LASTWEEKINCOME + USER_ID, null);
        // Null when nothing is stored for this user.
        if (json != null) return (LastWeekIncome) new LastWeekIncome().parseJson(json);
        return null;
    }

    // 首页弹框状态管理
    private static final String TOGONGLUE_DIALOG = "TOGONGLUE_DIALOG";

    public static boolean setTGShowDialog(Context context, int USER_ID, boolean isShow)
    {
        return getSharedPreferences(context).edit().putBoolean(TOGONGLUE_DIALOG + USER_ID, isShow).commit();
    }

    public static boolean isTGShowDialog(Context context, int USER_ID)
    {
        // False until setTGShowDialog stores true for this user.
        return getSharedPreferences(context).getBoolean(TOGONGLUE_DIALOG + USER_ID, false);
    }

    // 新用户红包
    private static final String NEWUSER = "NEWUSER";

    public static boolean setNewUser(Context context, int USER_ID, NewUserRedPocket newUserRedPocket)
    {
        // Keyed by user id; newUserRedPocket must not be null.
        return getSharedPreferences(context).edit().putString(NEWUSER + USER_ID, newUserRedPocket.toJson()).commit();
    }

    public static NewUserRedPocket getNewUser(Context context, int USER_ID)
    {
        String json = getSharedPreferences(context).getString(NEWUSER + USER_ID, null);
        // Null when no red-pocket data is saved for this user.
        if (json != null) return (NewUserRedPocket) new NewUserRedPocket().parseJson(json);
        return null;
    }

    private static final String ASSET_READ = "ASSET_READ";

    public static boolean setAssetRead(Context context, boolean isread)
    {
        return getSharedPreferences(context).edit().putBoolean(ASSET_READ, isread).commit();
    }

    public static boolean isAssetRead(Context context)
    {
        // One app-wide flag, false until set.
        return getSharedPreferences(context).getBoolean(ASSET_READ, false);
    }

    private static final String CARLICENSE_TIME = "CARLICENSE_TIME";
    private static final String CARLICENSE_TIME2 = "CARLICENSE_TIME2";

    /**
     * CARLICENSE_TIME and CARLICENSE_TIME2 hold two separate per-user timestamps.
     */
    public static boolean setCarLicenseDialoTime(Context context, int USER_ID, long showdialotime)
    {
        return getSharedPreferences(context).edit().putLong(CARLICENSE_TIME + USER_ID, showdialotime).commit();
    }

    public static long getCarLisenceDialoTime(Context context, int USER_ID)
    {
        // 0 when no time has been stored for this user.
        return getSharedPreferences(context).getLong(CARLICENSE_TIME + USER_ID, 0);
    }

    public static boolean setCarLicenseDialoTime2(Context context, int USER_ID, long showdialotime)
    {
        return getSharedPreferences(context).edit().putLong(CARLICENSE_TIME2 + USER_ID, showdialotime).commit();
    }

    public static long getCarLisenceDialoTime2(Context context, int USER_ID)
    {
        // 0 when no second time has been stored for this user.
        return getSharedPreferences(context).getLong(CARLICENSE_TIME2 + USER_ID, 0);
    }
}
