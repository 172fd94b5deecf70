/*
 * Base for models that convert to and from org.json objects: subclasses write their fields in
 * toJson and read them in fromJson, and the final methods wrap those hooks into text output and
 * in-place parsing. Static helpers read fields and return a default instead of throwing, and they
 * write a field only when its value is non-null. Other helpers build instances by reflection from
 * a Class or a class name, which needs a no-argument constructor usable by newInstance. List
 * helpers convert JSON arrays to lists of models or strings and back, and dates pass through
 * TimeUtils with a pattern.
 */
package com.prirevan.gooddriver.model;

import com.prirevan.gooddriver.util.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJson extends BaseModel {

    protected abstract void toJson(JSONObject jsonObject);

    protected abstract void fromJson(JSONObject jsonObject);

    /**
     * String concatenation or logging of a model therefore serializes the whole object through
     * toJson.
     */
    @Override
    public String toString() {
        return toJson();
    }

    public final String toJson() {
        JSONObject jsonObject = toJsonObject();
        return jsonObject == null ? null : jsonObject.toString();
    }

    public final JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        toJson(jsonObject);
        return jsonObject;
    }

    /**
     * Fills this same instance and returns it cast to the type the caller expects; null or
     * malformed text gives null, and a mismatched target type fails with ClassCastException at the
     * caller's assignment.
     */
    public final <T extends BaseJson> T parseJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return parseJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public final <T extends BaseJson> T parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // fromJson changes this object in place, and the value returned is this, not a new
        // instance.
        fromJson(jsonObject);
        return (T) this;
    }

    /**
     * getString throws JSONException when the name is missing; a value whose text is "null" is
     * also reported as null.
     */
    public static String filterNull(JSONObject jsonObject, String name) throws JSONException {
        String value = jsonObject.getString(name);
        return isNull(value) ? null : value;
    }

    /**
     * def is returned only when reading throws, as for a missing name; a present value reading as
     * "null" gives null, not def.
     */
    public static String getString(JSONObject jsonObject, String name, String def) {
        try {
            return filterNull(jsonObject, name);
        } catch (JSONException e) {
            return def;
        }
    }

    public static String getString(JSONObject jsonObject, String name) {
        return getString(jsonObject, name, null);
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String name) {
        try {
            return jsonObject.getJSONObject(name);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A missing name or a value that is not an object prints the stack trace and returns null;
     * building the instance is left to parseObject.
     */
    public static <T extends BaseJson> T getObject(JSONObject jsonObject, String name, Class<T> cls) {
        try {
            JSONObject items = jsonObject.getJSONObject(name);
            return parseObject(items, cls);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isNull(String str) {
        return str == null || str.equals("null");
    }

    /**
     * A missing or null field gives null; a null rule uses TimeUtils' one-argument parser,
     * otherwise the given pattern is used.
     */
    public static Date getTime(JSONObject jsonObject, String name, String rule) {
        String value = getString(jsonObject, name);
        return value != null ? (rule == null
                ? TimeUtils.string2Date(value)
                : TimeUtils.string2Date(value, rule)) : null;
    }

    public static Date getTime(JSONObject jsonObject, String name) {
        return getTime(jsonObject, name, null);
    }

    /**
     * A missing name or a value org.json cannot convert to a number returns def; the same pattern
     * holds for the float, int, long and boolean readers below.
     */
    public static double getDouble(JSONObject jsonObject, String name, double def) {
        try {
            return jsonObject.getDouble(name);
        } catch (JSONException e) {
            return def;
        }
    }

    /**
     * Read as a double and narrowed, so precision beyond float range or digits is lost.
     */
    public static float getFloat(JSONObject jsonObject, String name, float def) {
        try {
            return (float) jsonObject.getDouble(name);
        } catch (JSONException e) {
            return def;
        }
    }

    public static int getInt(JSONObject jsonObject, String name, int def) {
        try {
            return jsonObject.getInt(name);
        } catch (JSONException e) {
            return def;
        }
    }

    public static long getLong(JSONObject jsonObject, String name, long def) {
        try {
            return jsonObject.getLong(name);
        } catch (JSONException e) {
            return def;
        }
    }

    public static boolean getBoolean(JSONObject jsonObject, String name, boolean def) {
        try {
            return jsonObject.getBoolean(name);
        } catch (JSONException e) {
            return def;
        }
    }

    /**
     * A null value leaves the key absent instead of storing a JSON null; the putTime, putObject,
     * putList and putStringList helpers skip null the same way.
     */
    public static void put(JSONObject jsonObject, String name, String value) throws JSONException {
        if (value != null) {
            jsonObject.put(name, value);
        }
    }

    public static void putTime(JSONObject jsonObject, String name, Date value, String format) throws JSONException {
        if (value != null) {
            jsonObject.put(name, TimeUtils.date2String(value, format));
        }
    }

    public static void putTime(JSONObject jsonObject, String name, Date value) throws JSONException {
        putTime(jsonObject, name, value, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static void putObject(JSONObject jsonObject, String name, BaseJson object) throws JSONException {
        if (object != null) {
            jsonObject.put(name, object.toJsonObject());
        }
    }

    public static void putList(JSONObject jsonObject, String name, List<? extends BaseJson> objectList) throws JSONException {
        if (objectList != null) {
            jsonObject.put(name, toJsonArray(objectList));
        }
    }

    public static void putStringList(JSONObject jsonObject, String name, List<String> objectList) throws JSONException {
        if (objectList != null) {
            jsonObject.put(name, stringList2JsonArray(objectList));
        }
    }

    /**
     * Creates the instance through the no-argument constructor, then fills it; any failure,
     * including an exception thrown by fromJson, is printed and gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseJson> T parseObject(JSONObject jsonObject, Class<T> cls) {
        if (jsonObject == null || cls == null) {
            return null;
        }

        try {
            return (T) cls.newInstance().parseJson(jsonObject);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static <T extends BaseJson> T parseObject(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return parseObject(new JSONObject(json), cls);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks the class up by its fully qualified name; a class that does not extend BaseJson raises
     * ClassCastException, which the last catch turns into null.
     */
    public static BaseJson parseObject(JSONObject jsonObject, String clsName) {
        if (jsonObject == null || clsName == null) {
            return null;
        }

        try {
            Class<?> cls = Class.forName(clsName);
            return ((BaseJson) cls.newInstance()).parseJson(jsonObject);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static BaseJson parseObject(String json, String clsName) {
        if (json == null) {
            return null;
        }
        try {
            return parseObject(new JSONObject(json), clsName);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each element is serialized through toJsonObject, so a null element throws
     * NullPointerException.
     */
    public static JSONArray toJsonArray(List<? extends BaseJson> list) {
        if (list == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (BaseJson json : list) {
            jsonArray.put(json.toJsonObject());
        }
        return jsonArray;
    }

    /**
     * Each element must be a JSON object, or getJSONObject throws to the caller; an element whose
     * instance cannot be built becomes a null entry, so the list length always equals the array
     * length.
     */
    public static <T extends BaseJson> List<T> parseList(JSONArray jsonArray, Class<T> cls) throws JSONException {
        if (jsonArray == null || cls == null) {
            return null;
        }

        List<T> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(parseObject(jsonArray.getJSONObject(i), cls));
        }
        return list;
    }

    /**
     * The text form catches the JSONException from a malformed array or non-object element and
     * returns null.
     */
    public static <T extends BaseJson> List<T> parseList(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return parseList(new JSONArray(json), cls);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONArray stringList2JsonArray(List<String> list) {
        if (list == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (String string : list) {
            jsonArray.put(string);
        }
        return jsonArray;
    }

    public static List<String> toStringList(String json) throws JSONException {
        if (json == null) {
            return null;
        }
        return toList(new JSONArray(json));
    }

    /**
     * getString converts each element to text, e.g. [1, "a"] gives ["1", "a"].
     */
    public static List<String> toList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.getString(i));
        }
        return list;
    }
}
