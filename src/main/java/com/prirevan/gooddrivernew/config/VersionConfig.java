/*
 * Persists app update and camera dictionary version records through a ConfigAgent named _version.
 * AppVersion and DictVersion objects are stored as JSON strings and rebuilt on read. AppVersion is
 * rebuilt by parsing into a fresh instance, and DictVersion through its static fromJson. The WiFi
 * auto-update switch and a timestamp are stored as plain values.
 */
package com.prirevan.gooddrivernew.config;

import android.content.Context;

import com.prirevan.gooddrivernew.model.json.DictVersion;
import com.prirevan.gooddrivernew.task.model.AppVersion;

public class VersionConfig {
    private static final String APP_VERSION_IGNORED_KEY = "app_version_ignored";
    private static final String APP_VERSION_NEW_KEY = "app_version_new";

    private static final String UPLOAD_WIFI_KEY = "upload_wifi_key";

    private static final String DICT_CAMERA_VERSION_NEW_KEY = "dict_camera_version_new";
    private static final String DICT_CAMERA_VERSION_NOW_KEY = "dict_camera_version_now";
    private static final String DICT_CAMERA_VERSION_TIME_KEY = "dict_camera_version_time";

    private static ConfigAgent _getConfigAgent(Context context) {
        return new ConfigAgent(context, "_version");
    }

    public static boolean setAppVersionNew(Context context, AppVersion appVersion) {
        // A null appVersion is written as a null string.
        return _getConfigAgent(context).putString(APP_VERSION_NEW_KEY, appVersion == null ? null : appVersion.toJson());
    }

    public static AppVersion getAppVersionNew(Context context) {
        String json = _getConfigAgent(context).getString(APP_VERSION_NEW_KEY, null);

        // A missing entry gives null. Otherwise the parseJson result is cast back to AppVersion.
        return json == null ? null : (AppVersion) new AppVersion().parseJson(json);
    }

    public static boolean setAppVersionIgnored(Context context, AppVersion appVersion) {
        // Unlike setAppVersionNew, there is no null check here, so appVersion must be non-null.
        return _getConfigAgent(context).putString(APP_VERSION_IGNORED_KEY, appVersion.toJson());
    }

    public static AppVersion getAppVersionIgnored(Context context) {
        String json = _getConfigAgent(context).getString(APP_VERSION_IGNORED_KEY, null);

        return json == null ? null : (AppVersion) new AppVersion().parseJson(json);
    }

    public static boolean isAutoUpdateWifi(Context context) {
        // Defaults to true when the switch has never been written.
        return _getConfigAgent(context).getBoolean(UPLOAD_WIFI_KEY, true);
    }

    public static boolean setAutoUpdateWifi(Context context, boolean autoUpdate) {
        return _getConfigAgent(context).putBoolean(UPLOAD_WIFI_KEY, autoUpdate);
    }

    public static DictVersion getDictCameraVersionNow(Context context) {
        // The stored string, or null when absent, goes to DictVersion.fromJson as it is.
        return DictVersion.fromJson(_getConfigAgent(context).getString(DICT_CAMERA_VERSION_NOW_KEY, null));
    }

    public static boolean setDictCameraVersionNow(Context context, DictVersion now) {
        // Both DictVersion setters write null for a null argument instead of calling toJson.
        return _getConfigAgent(context).putString(DICT_CAMERA_VERSION_NOW_KEY, now == null ? null : now.toJson());
    }

    public static DictVersion getDictCameraVersionNew(Context context) {
        return DictVersion.fromJson(_getConfigAgent(context).getString(DICT_CAMERA_VERSION_NEW_KEY, null));
    }

    public static boolean setDictCameraVersionNew(Context context, DictVersion now) {
        return _getConfigAgent(context).putString(DICT_CAMERA_VERSION_NEW_KEY, now == null ? null : now.toJson());
    }

    public static long getDictCameraVersionTime(Context context) {
        // Defaults to 0 when no time has been stored.
        return _getConfigAgent(context).getLong(DICT_CAMERA_VERSION_TIME_KEY, 0);
    }

    public static boolean setDictCameraVersionTime(Context context, long mill) {
        return _getConfigAgent(context).putLong(DICT_CAMERA_VERSION_TIME_KEY, mill);
    }
}
