/*
 * Base for JSON-backed vehicle settings: the final fromJson and toJson hand off to the subclass
 * hooks _fromJson and _toJson. Static helpers write a value only when it differs from its default,
 * and read flags stored as 0 or 1. Null-aware helpers compare setting lists element by element,
 * and compare strings.
 */
package com.prirevan.gooddrivernew.model.bean.vehicle;

import com.prirevan.gooddriver.model.BaseJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUVS extends BaseJson
{
    /**
     * Passed to getInt as its fallback, so any stored value other than 0 or 1 makes getState
     * return the caller's default.
     */
    static final int VALUE_NONE = -1;
    static final int VALUE_OFF = 0;
    static final int VALUE_ON = 1;

    @Override
    protected final void fromJson(JSONObject jsonObject)
    {
        _fromJson(jsonObject);
    }

    @Override
    protected final void toJson(JSONObject jsonObject)
    {
        _toJson(jsonObject);
    }

    protected abstract void _fromJson(JSONObject jsonObject);

    protected abstract void _toJson(JSONObject jsonObject);

    public static boolean getState(JSONObject jsonObject, String key, boolean def)
    {
        switch (getInt(jsonObject, key, VALUE_NONE))
        {
            case VALUE_OFF:
            {
                return false;
            }
            case VALUE_ON:
            {
                return true;
            }
            default:
                return def;
        }
    }

    /**
     * Pairs with getState: putState(o, k, true, false) stores 1, while putState(o, k, false,
     * false) stores nothing and getState(o, k, false) still yields false.
     */
    public static void putState(JSONObject jsonObject, String key, boolean value, boolean defState) throws JSONException
    {
        if (defState != value) jsonObject.put(key, value ? 1 : 0);
    }

    /**
     * Null strings are left out rather than written.
     */
    public static void put(JSONObject jsonObject, String key, String value) throws JSONException
    {
        if (value != null) jsonObject.put(key, value);
    }

    public static void putInt(JSONObject jsonObject, String key, int value, int defValue) throws JSONException
    {
        if (defValue != value) jsonObject.put(key, value);
    }

    static void put(JSONObject jsonObject, String key, float value, float defValue) throws JSONException
    {
        if (defValue != value) jsonObject.put(key, value);
    }

    static void put(JSONObject jsonObject, String key, boolean value, boolean defValue) throws JSONException
    {
        if (defValue != value) jsonObject.put(key, value);
    }

    public static boolean equals(List<? extends BaseUVS> list1, List<? extends BaseUVS> list2)
    {
        // Two null lists count as equal; one null and one non-null do not.
        if (list1 == null || list2 == null) return list1 == null && list2 == null;

        if (list1.size() != list2.size()) return false;

        // Order matters: elements are paired by position and compared with their own equals.
        for (int i = 0; i < list1.size(); i++) if (!list1.get(i).equals(list2.get(i))) return false;

        return true;
    }

    public static boolean equals(String str1, String str2)
    {
        if (str1 == null) return str2 == null;

        return str1.equals(str2);
    }
}
