/*
 * Describes one version of a downloadable dictionary and serialises itself through BaseJson.
 * fromJson accepts three key layouts and records which dictionary type was found. The instance
 * file helpers derive file names from an MD5 of the download URL, placed in the persistent root or
 * the database directory. The static helpers read and write the current and newest camera versions
 * through VersionConfig and pick the database file for search.
 */
package com.prirevan.gooddrivernew.model.json;

import android.content.Context;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddriver.util.PathUtils;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.config.VersionConfig;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DictVersion extends BaseJson {

    public static final int DV_TYPE_VEHICLE = 1;
    public static final int DV_TYPE_CAMERAE = 2;
    private static final int DV_TYPE_NONE = 0;

    /**
     * A bit in the BaseJson flags, checked by isIgnored and set by markIgnored.
     */
    private static final int FLAG_IGNORED = 1;

    private int DV_TYPE = DV_TYPE_NONE;
    private int DV_VERSION_CODE;
    private Date DV_UPDATE_TIME;
    private int DV_UPDATE_SIZE;
    private String DV_UPDATE_URL;

    @Override
    protected void toJson(JSONObject json) {
        try {
            json.put("DV_TYPE", DV_TYPE);
            json.put("DV_VERSION_CODE", DV_VERSION_CODE);
            putTime(json, "DV_UPDATE_TIME", DV_UPDATE_TIME);
            json.put("DV_UPDATE_SIZE", DV_UPDATE_SIZE);
            json.put("DV_UPDATE_URL", DV_UPDATE_URL);
            // _flags is written only when positive, and fromJson reads it back with a default of
            // 0.
            if (getFlags() > 0) {
                json.put("_flags", getFlags());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fromJson(JSONObject json) {
        // A positive DV_VERSION_CODE means this class's own layout is present; otherwise the DB_
        // keys are tried, and then the Camera_ keys.
        DV_VERSION_CODE = getInt(json, "DV_VERSION_CODE", 0);
        if (DV_VERSION_CODE > 0) {
            DV_TYPE = getInt(json, "DV_TYPE", DV_TYPE);
            DV_VERSION_CODE = getInt(json, "DV_VERSION_CODE", 0);
            DV_UPDATE_TIME = getTime(json, "DV_UPDATE_TIME");
            DV_UPDATE_SIZE = getInt(json, "DV_UPDATE_SIZE", DV_UPDATE_SIZE);
            DV_UPDATE_URL = getString(json, "DV_UPDATE_URL");
        } else {
            // DB_ keys mark a vehicle dictionary; when DB_Code is also missing or 0 the Camera_
            // branch runs, even if every Camera_ key is missing as well.
            DV_VERSION_CODE = getInt(json, "DB_Code", 0);
            if (DV_VERSION_CODE > 0) {
                DV_UPDATE_TIME = getTime(json, "DB_UpdTime");
                DV_UPDATE_SIZE = getInt(json, "DB_Size", 0);
                DV_UPDATE_URL = getString(json, "DB_DownUrl");
                DV_TYPE = DV_TYPE_VEHICLE;
            } else {
                DV_VERSION_CODE = getInt(json, "Camera_Code", 0);
                DV_UPDATE_TIME = getTime(json, "Camera_UpdTime");
                DV_UPDATE_SIZE = getInt(json, "Camera_Size", 0);
                DV_UPDATE_URL = getString(json, "Camera_DownUrl");
                DV_TYPE = DV_TYPE_CAMERAE;
            }
        }

        // Flags are read in every layout, so an ignored mark survives a toJson and fromJson round
        // trip.
        setFlags(getInt(json, "_flags", 0));
    }

    /**
     * 用于记录通告忽略更新的情况
     */
    public boolean isIgnored() {
        return containFlags(FLAG_IGNORED);
    }

    /**
     * 记录忽略更新
     */
    public void markIgnored() {
        addFlags(FLAG_IGNORED);
    }


    public int getVersionCode() {
        return DV_VERSION_CODE;
    }

    public Date getUpdateTime() {
        return DV_UPDATE_TIME;
    }

    public int getSize() {
        return DV_UPDATE_SIZE;
    }

    public String getUrl() {
        return DV_UPDATE_URL;
    }

    public File getZipFile(Context context) {
        File file = new File(PathUtils.getPersistentRootPath(context));
        if (!file.exists()) file.mkdirs();
        // The URL plus .zip is hashed, so the zip name differs from the mirror name for the same
        // URL.
        return new File(file, MD5Utils.MD5(getUrl() + ".zip"));
    }

    public File getDictCamera4Download(Context context) {
        File mirror = getDictCameraMirror(context);
        // The mirror copy in the persistent root takes priority; otherwise the database-directory
        // path is returned, whether or not it exists.
        if (mirror.exists()) return mirror;
        return getDictCameraLast(context);
    }


    public static File getDictCamera4Search(Context context) {
        // The search tries the newest version's files, then the current version's files, and
        // finally the built-in database.
        DictVersion newVd = getCameraVersionNew(context);
        File dictDB = (newVd == null) ? null : newVd._getDictCamera4Search(context);
        if (dictDB == null) {//去最新版没
            DictVersion nowVd = getCameraVersionNow(context);
            dictDB = (nowVd == null) ? null : nowVd._getDictCamera4Search(context);
            if (dictDB == null) {//去当前版本库
                // When the current version has no file on disk, its record is cleared so that
                // later searches skip it.
                if (nowVd != null) {//当前存在，删除
                    setCameraVersionNow(context, null);
                }
                dictDB = getDictCameraOld(context);
            }
        }
        return dictDB;
    }

    private File _getDictCamera4Search(Context context) {
        File dictDB = getDictCameraLast(context);
        // The database-directory copy is checked before the mirror; null means neither file
        // exists.
        if (dictDB.exists()) return dictDB;
        dictDB = getDictCameraMirror(context);
        if (dictDB.exists()) return dictDB;
        return null;
    }

    /**
     * 获取旧版本电子眼数据库，该数据库内置在应用里面
     *
     * @param context 应用上下文
     * @return 电子眼文件
     */
    private static File getDictCameraOld(Context context) {
        return context.getDatabasePath("Camera_DICT.db");
    }

    private File getDictCameraMirror(Context context) {
        File dirFile = new File(PathUtils.getPersistentRootPath(context));
        if (!dirFile.exists()) dirFile.mkdirs();
        // Creates the directory first, so the returned file can be written directly.
        return new File(dirFile, MD5Utils.MD5(getUrl()));
    }

    private File getDictCameraLast(Context context) {
        File dictDB = context.getDatabasePath(MD5Utils.MD5(getUrl()));
        File parentDir = dictDB.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs();
        }
        return dictDB;
    }

    public CharSequence getCameraUpdateMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("数据大小：");
        // Integer division by 1024, so a size of 5120 shows as 5 and a size of 1000 shows as 0.
        sb.append(getSize() / 1024);
        sb.append("MB\n");
        sb.append("更新时间：");
        sb.append(TimeUtils.date2String(getUpdateTime(), "yyyy-MM-dd"));
        sb.append("\n\n确定更新电子眼数据?");
        return sb;
    }

    /**
     * @param json 用于解析
     * @return 新版本配置信息
     */
    public static DictVersion fromJson(String json) {
        // Null input gives null instead of an empty instance.
        if (json == null) return null;

        DictVersion dv = new DictVersion();
        return (DictVersion) dv.parseJson(json);
    }

    /**
     * 获取当前版本电子眼版本信息
     *
     * @param context 应用上下文
     * @return 当前版本版本信息
     */
    public static DictVersion getCameraVersionNow(Context context) {
        return VersionConfig.getDictCameraVersionNow(context);
    }

    /**
     * 设置当前电子眼版本
     *
     * @param context 应用上下文
     * @param dv      新的当前版本，如果为null，表示当前内置版本
     */
    public static void setCameraVersionNow(Context context, DictVersion dv) {
        VersionConfig.setDictCameraVersionNow(context, dv);
    }

    /**
     * 获取最新版版本信息
     *
     * @param context 应用上下文
     * @return 最新版版本信息
     */
    public static DictVersion getCameraVersionNew(Context context) {
        return VersionConfig.getDictCameraVersionNew(context);
    }

    /**
     * 设置新版本信息
     *
     * @param context 应用上下文
     * @param dv      新版本消息，如果为null表示不存在
     */
    public static void setCameraVersionNew(Context context, DictVersion dv) {
        VersionConfig.setDictCameraVersionNew(context, dv);
    }

    /**
     * 是否存在新版本
     *
     * @param context 应用上下文
     * @return true:存在新版本
     */
    public static boolean isCameraVersionNew(Context context) {
        DictVersion nowDv = getCameraVersionNow(context);
        if (nowDv == null) {
            DictVersion newDv = getCameraVersionNew(context);
            // With no current version recorded, an update is reported only when new version info
            // exists and has not been marked ignored.
            return (newDv != null && !newDv.isIgnored());
        } else {
            // A newer version must have a strictly greater version code: current 3 and new 3 gives
            // false, current 3 and new 4 gives true unless it is ignored.
            DictVersion newDv = getCameraVersionNew(context);
            return (newDv != null && nowDv.getVersionCode() < newDv.getVersionCode() && !newDv.isIgnored());
        }
    }

    /**
     * 设置电子眼更新时间
     *
     * @param context 应用上下文
     * @param time    电子眼更新时间
     */
    public static void setCameraUpdateTime(Context context, long time) {
        long oldTime = VersionConfig.getDictCameraVersionTime(context);
        // Compares year and month strings, so a second time in the same calendar month keeps the
        // first time recorded; nothing has been recorded yet when the stored time is 0 or less.
        if (oldTime > 0) {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(oldTime);
            String monthStr = TimeUtils.date2String(mCalendar.getTime(), "yyyy-MM");
            mCalendar.setTimeInMillis(time);
            if (monthStr.equals(TimeUtils.date2String(mCalendar.getTime(), "yyyy-MM"))) return;//同一个月内不再记录
        }
        VersionConfig.setDictCameraVersionTime(context, time);
    }

    public static Date getCameraUpdateTime(Context context) {
        long time = VersionConfig.getDictCameraVersionTime(context);
        // A stored time of 0 or less reads as null.
        return time > 0 ? new Date(time) : null;
    }

}
