/*
 * Describes one app release offered for update: its package kind, version code and name, release
 * time, size, download URL and notes. It reads and writes JSON through BaseJson, including the
 * local-only keys versionOld and FLAGs, so that VersionConfig can store the newest and the ignored
 * releases. Update checks compare the version code with the installed app's code and with the
 * stored ignored release. Display helpers turn the notes, time and size into styled text. getFile
 * places the download at a path named from an MD5 of the URL, inside a folder chosen by package
 * kind.
 */
package com.prirevan.gooddrivernew.task.model;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.util.AppTool;
import com.prirevan.gooddriver.util.MD5Utils;
import com.prirevan.gooddriver.util.StringUtils;
import com.prirevan.gooddriver.util.TimeUtils;
import com.prirevan.gooddrivernew.config.VersionConfig;
import com.prirevan.gooddrivernew.tools.FileHelper;
import com.prirevan.gooddrivernew.tools.StringHelper;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersion extends BaseJson {
    public static final int PHONE_TYPE_ANDROID = 1;
    public static final int PHONE_TYPE_REARVIEW = 3; //后视镜
    public static final int PHONE_TYPE_REARVIEW_SERVICE = 4; //后视镜服务
    public static final int PHONE_TYPE_REARVIEW_SERVICE_NEW_SIGNATURE = 6; //后视镜服务-新版安装包
    public static final int PHONE_TYPE_REARVIEW_NEW = 7; //后视镜
    public static final int PHONE_TYPE_ANDROID_CONNECT = 8;
    public static final int PHONE_TYPE_ANDROID_NEW = 9;


    public static final int VERSION_TYPE_R = 1;
    public static final int VERSION_TYPE_T = 2;
    public static final int VERSION_TYPE_D = 3;

    private int versionOld = 0;

    /**
     * 按位标识，低位优先
     * 0、新安装包
     *
     * 需结合 getAV_PHONE_TYPE() 使用；
     */
    private int FLAGs = 0x00;
    /**
     * Bit 0 of FLAGs, tested only through isServiceNewInstallByGooddriver.
     */
    private static final int FLAG_SERVICE_NEW_INSTALL_BY_GOODDRIVER = 0x01;


    private int AV_PHONE_TYPE = PHONE_TYPE_ANDROID;

    private int AV_VERSION_CODE;

    private String AV_VERSION_NAME;

    private Date AV_UPDATE_TIME;

    private int AV_UPDATE_SIZE;

    private String AV_UPDATE_URL;

    private String AV_UPDATE_INFO;

    public void setPhoneType(int phoneType) {
        this.AV_PHONE_TYPE = phoneType;
    }

    /**
     * True for both service package kinds, 4 and 6; getFile uses it to choose the "Service/"
     * folder.
     */
    private boolean isRearviewService() {
        int phoneType = getAV_PHONE_TYPE();
        return phoneType == PHONE_TYPE_REARVIEW_SERVICE || phoneType == PHONE_TYPE_REARVIEW_SERVICE_NEW_SIGNATURE;
    }

    public void setVersionOld(int versionOld) {
        this.versionOld = versionOld;
    }

    public int getVersionOld() {
        return versionOld;
    }

    public boolean isServiceNewInstallByGooddriver() {
        // The flag counts only for type 6. For example, FLAGs 0x03 gives true on type 6, but false
        // on type 4 whatever the bits.
        if (getAV_PHONE_TYPE() != PHONE_TYPE_REARVIEW_SERVICE_NEW_SIGNATURE) return false;
        return _containFlags(FLAG_SERVICE_NEW_INSTALL_BY_GOODDRIVER);
    }

    private boolean _containFlags(int flag) {
        // Every bit of flag must be set in FLAGs, so a flag of 0 always matches.
        return (this.FLAGs & flag) == flag;
    }

    @Override
    protected void fromJson(JSONObject jsonObject) {
        AV_PHONE_TYPE = getInt(jsonObject, "AV_PHONE_TYPE", AV_PHONE_TYPE);
        AV_VERSION_CODE = getInt(jsonObject, "AV_VERSION_CODE", AV_VERSION_CODE);
        AV_VERSION_NAME = getString(jsonObject, "AV_VERSION_NAME");
        AV_UPDATE_TIME = getTime(jsonObject, "AV_UPDATE_TIME");
        AV_UPDATE_SIZE = getInt(jsonObject, "AV_UPDATE_SIZE", AV_UPDATE_SIZE);
        AV_UPDATE_URL = getString(jsonObject, "AV_UPDATE_URL");
        AV_UPDATE_INFO = getString(jsonObject, "AV_UPDATE_INFO");
        // versionOld and FLAGs are read and written as well, so they survive a round trip through
        // the stored JSON.
        versionOld = getInt(jsonObject, "versionOld", versionOld);
        FLAGs = getInt(jsonObject, "FLAGs", FLAGs);
    }

    @Override
    protected void toJson(JSONObject jsonObject) {
        try {
            jsonObject.put("AV_PHONE_TYPE", AV_PHONE_TYPE);
            jsonObject.put("AV_VERSION_CODE", AV_VERSION_CODE);
            // With org.json, putting a null value removes the key, so null strings are simply
            // absent from the output. Any JSONException is swallowed silently.
            jsonObject.put("AV_VERSION_NAME", AV_VERSION_NAME);
            putTime(jsonObject, "AV_UPDATE_TIME", AV_UPDATE_TIME);
            jsonObject.put("AV_UPDATE_SIZE", AV_UPDATE_SIZE);
            jsonObject.put("AV_UPDATE_URL", AV_UPDATE_URL);
            jsonObject.put("AV_UPDATE_INFO", AV_UPDATE_INFO);
            jsonObject.put("FLAGs", FLAGs);
            jsonObject.put("versionOld", versionOld);
        } catch (JSONException e) {
        }
    }

    public int getAV_PHONE_TYPE() {
        return AV_PHONE_TYPE;
    }

    public int getAV_VERSION_CODE() {
        return AV_VERSION_CODE;
    }

    public String getAV_VERSION_NAME() {
        return AV_VERSION_NAME;
    }

    public String getFormatVersionName() {
        if (AV_VERSION_NAME != null) {
            // Keeps everything from the first lowercase 'v'. For example, "Gooddriver v2.3.1"
            // becomes "v2.3.1". A name with no 'v', or a null name, is returned unchanged.
            int index = AV_VERSION_NAME.indexOf('v');
            if (index >= 0) {
                return AV_VERSION_NAME.substring(index);
            }
        }
        return AV_VERSION_NAME;
    }

    public Date getAV_UPDATE_TIME() {
        return AV_UPDATE_TIME;
    }

    public int getAV_UPDATE_SIZE() {
        return AV_UPDATE_SIZE;
    }

    public String getAV_UPDATE_URL() {
        return AV_UPDATE_URL;
    }

    public String getAV_UPDATE_INFO() {
        return AV_UPDATE_INFO;
    }

    private String getFileNameByMd5Url() {
        // The same URL always maps to the same file name, so a repeated download of one release
        // lands on one file.
        return MD5Utils.MD5(getAV_UPDATE_URL()) + ".apk";
    }

    public final File getFile(Context context) {
        String path = FileHelper.getAppApkPath(context, isRearviewService() ? "Service/" : "Gooddriver/");

        File apkPath = new File(path);
        if (!apkPath.exists()) {
            // Creates the folder if it is missing; the result of mkdirs is not checked, so the
            // returned File may sit in a folder that does not exist.
            apkPath.mkdirs();
        }

        return new File(apkPath, getFileNameByMd5Url());
    }

    public final Spanned getUpdateMessage(Context c) {
        StringBuilder sb = new StringBuilder();
        if (getAV_UPDATE_INFO() != null) {
            // Newlines become <br/> so the HTML formatter keeps the line breaks of the notes.
            sb.append(StringHelper.formatHtml(getAV_UPDATE_INFO().replace("\n", "<br/>")));
            sb.append("\n");
        }

        StringBuilder sb_append = new StringBuilder();
        if (getAV_UPDATE_TIME() != null) {
            sb_append.append("更新时间：");
            sb_append.append(TimeUtils.date2String(getAV_UPDATE_TIME(), "yyyy-MM-dd"));
            sb_append.append("\n");
        }
        sb_append.append("安装包大小：");
        // The size is divided by 1024 and labelled MB, so AV_UPDATE_SIZE is taken as kilobytes.
        // For example, 20480 passes 20.0 to StringUtils.format1.
        sb_append.append(StringUtils.format1((float) getAV_UPDATE_SIZE() / 1024.0f));
        sb_append.append("MB");

        sb.append(sb_append);

        Spannable spannable = new SpannableString(sb);
        // Both spans cover only the trailing time-and-size block: it starts at the total length
        // minus the length of sb_append and runs to the end. That block is greyed and set to
        // 12dip, while the notes above it keep the default style.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#606060")), sb.length() - sb_append.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(12, true), sb.length() - sb_append.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public final Spanned getUpdateInfo() {
        return getAV_UPDATE_INFO() == null ? null : StringHelper.formatHtml(getAV_UPDATE_INFO().replace("\n", "<br/>"));
    }

    public static AppVersion getVersionNew(Context context) {
        return VersionConfig.getAppVersionNew(context);
    }

    public static AppVersion getVersionIgnored(Context context) {
        return VersionConfig.getAppVersionIgnored(context);
    }

    public static boolean isNewVersion(Context context) {
        AppVersion appVersion = getVersionNew(context);
        // False when no newer release has been stored.
        return appVersion != null && appVersion.isVersionNew(context);
    }


    public boolean isVersionNew(Context context) {
        // Newer only if this code is strictly greater than the installed app's version code; an
        // equal code is not an update.
        return getAV_VERSION_CODE() > AppTool.getVersionCode(context);
    }

    public boolean isVersionIgnored(Context context) {
        AppVersion appVersion = getVersionIgnored(context);
        // Ignored when the stored ignored release has the same or a higher code. For example,
        // ignored 120 and offered 121 gives false, so the user is prompted again.
        return appVersion != null && appVersion.getAV_VERSION_CODE() >= getAV_VERSION_CODE();
    }
}
