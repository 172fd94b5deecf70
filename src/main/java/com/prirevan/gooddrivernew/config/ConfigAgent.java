/*
 * Thin wrapper that binds a Context to one named SharedPreferences file. It offers factories for
 * three fixed names (user common, vehicle common and temp) and typed get, put and remove calls.
 * Each put and remove commits synchronously and returns whether the write succeeded. Getters
 * return the caller's default when the key is absent.
 */
package com.prirevan.gooddrivernew.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConfigAgent
{
    public static ConfigAgent getUserCommon(Context context)
    {
        // Each call makes a new instance, but instances with the same name read and write the same
        // file.
        return new ConfigAgent(context, "_user_common");
    }

    public static ConfigAgent getVehicleCommon(Context context)
    {
        return new ConfigAgent(context, "_vehicle_common");
    }

    public static ConfigAgent getTempConfig(Context context)
    {
        return new ConfigAgent(context, "_temp");
    }

    /** 上下文 */
    private Context mContext = null;
    /** 配置名 */
    private String mName = null;

    public ConfigAgent(Context context, String name)
    {
        // The context is held for the instance's lifetime, so an Activity passed here stays
        // reachable while the agent does.
        mContext = context;
        mName = name;
    }

    private SharedPreferences _SharedPreferences()
    {
        // Looked up by name on every call instead of being cached in a field.
        return mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences()
    {
        return _SharedPreferences();
    }

    public boolean remove(String key)
    {
        return _SharedPreferences().edit().remove(key).commit();
    }

    public boolean putInt(String key, int value)
    {
        return _SharedPreferences().edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue)
    {
        return _SharedPreferences().getInt(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean value)
    {
        return _SharedPreferences().edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
        return _SharedPreferences().getBoolean(key, defaultValue);
    }

    public boolean putLong(String key, long value)
    {
        return _SharedPreferences().edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defaultValue)
    {
        return _SharedPreferences().getLong(key, defaultValue);
    }

    public boolean putString(String key, String value)
    {
        return _SharedPreferences().edit().putString(key, value).commit();
    }

    public String getString(String key, String defaultValue)
    {
        return _SharedPreferences().getString(key, defaultValue);
    }

    public String getString(String key)
    {
        // Null when the key is absent.
        return getString(key, null);
    }
}
