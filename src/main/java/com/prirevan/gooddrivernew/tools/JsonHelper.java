/*
 * Maps plain Java objects to and from org.json values by reflection. toJsonValue dispatches on the
 * runtime value and fromJsonValue on the declared type, and each recurses through fields, arrays
 * and collections. The declared generic type is passed down so that list elements are read as
 * their element type. getFields gives both directions the same field set, and newInstance builds
 * each bean or collection before it is filled.
 */
package com.prirevan.gooddrivernew.tools;

import com.prirevan.gooddriver.model.BaseJson;
import com.prirevan.gooddriver.util.TimeUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bean and JSON mapper: every non-static, non-transient field of the class and its superclasses
 * is a key under its own name. A BaseJson writes and reads itself; dates are
 * "yyyy-MM-dd HH:mm:ss.SSS" text; null fields are left out, and missing keys keep the field's value.
 */
public class JsonHelper {

    /**
     * This is the same as the first TimeUtils default pattern, so dates written here parse back
     * with their milliseconds.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String toJSON(Object object) {
        Object json = toJsonValue(object);
        // A top-level string comes back unquoted: toJSON("a") is a, toJSON(5) is 5, and
        // toJSON(null) is null.
        return json == null ? null : json.toString();
    }

    public static <T> T parseObject(String json, Class<T> clazz) throws JSONException {
        if (json == null || json.equals("null")) {
            return null;
        }
        // Array text throws JSONException here; a BaseJson class is read through
        // BaseJson.parseObject.
        return clazz.cast(fromJsonValue(new JSONObject(json), clazz, clazz));
    }

    public static <T> Collection<T> parseCollection(String json, Class<? extends Collection> type, Class<T> clazz) throws JSONException {
        if (json == null || json.equals("null")) {
            return null;
        }
        return parseCollection(new JSONArray(json), type, clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> Collection<T> parseCollection(JSONArray array, Class<? extends Collection> type, Class<T> clazz) throws JSONException {
        if (array == null) {
            return null;
        }
        // Any interface, whether List, Set or Collection, gets an ArrayList; a concrete type needs
        // a no-arg constructor.
        Collection<T> collection = (Collection<T>) newInstance(type.isInterface() ? ArrayList.class : type);
        for (int i = 0; i < array.length(); i++) {
            // Elements use clazz as both type and generic, so element type arguments are lost; a
            // JSON null element adds null.
            collection.add((T) fromJsonValue(array.get(i), clazz, clazz));
        }
        return collection;
    }

    private static Object toJsonValue(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        // Written with toString(), which gives the constant's name unless the enum overrides it.
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        if (value instanceof Date) {
            return TimeUtils.date2String((Date) value, DATE_PATTERN);
        }
        if (value instanceof BaseJson) {
            return ((BaseJson) value).toJsonObject();
        }
        if (value instanceof Collection || value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    // Null items become JSONObject.NULL so that later items keep their index.
                    array.put(item == null ? JSONObject.NULL : toJsonValue(item));
                }
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    Object item = Array.get(value, i);
                    array.put(item == null ? JSONObject.NULL : toJsonValue(item));
                }
            }
            return array;
        }
        JSONObject object = new JSONObject();
        try {
            for (Field field : getFields(value.getClass())) {
                Object fieldValue = toJsonValue(field.get(value));
                if (fieldValue != null) {
                    object.put(field.getName(), fieldValue);
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    /**
     * type is the field's declared type, generic the same with its type arguments (for lists).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromJsonValue(Object value, Class<?> type, Type generic) throws JSONException {
        // JSON null reads as null, and for a primitive field the caller then leaves the field
        // alone.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            // Any value becomes text: the number 12 gives "12", and a nested object gives its JSON
            // text.
            return value.toString();
        }
        if (type == int.class || type == Integer.class) {
            // Numbers go through toNumber and are truncated: "12.7" and 12.7 both give 12.
            return toNumber(value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return toNumber(value).longValue();
        }
        if (type == float.class || type == Float.class) {
            return toNumber(value).floatValue();
        }
        if (type == double.class || type == Double.class) {
            return toNumber(value).doubleValue();
        }
        if (type == short.class || type == Short.class) {
            return toNumber(value).shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            return toNumber(value).byteValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            // Numbers are true when non-zero; text uses Boolean.parseBoolean, so "TRUE" gives true
            // and "1" gives false.
            return value instanceof Boolean ? value : value instanceof Number
                    ? ((Number) value).intValue() != 0 : Boolean.parseBoolean(value.toString());
        }
        if (type == char.class || type == Character.class) {
            return value.toString().isEmpty() ? null : value.toString().charAt(0);
        }
        if (type.isEnum()) {
            // An unknown name throws IllegalArgumentException, not JSONException.
            return Enum.valueOf((Class<Enum>) type, value.toString());
        }
        if (type == Date.class) {
            if (value instanceof Number) {
                return new Date(((Number) value).longValue());
            }
            // Numbers are read as epoch milliseconds; in text, each 'T' is replaced by a space
            // before the TimeUtils patterns are tried, and text that none of them parse yields
            // null.
            return TimeUtils.string2Date(value.toString().replace('T', ' '));
        }
        if (type == JSONObject.class || type == JSONArray.class || type == Object.class) {
            return value;
        }
        if (BaseJson.class.isAssignableFrom(type)) {
            // A string holding object text is parsed first, so nested JSON sent as a quoted string
            // still reads.
            return BaseJson.parseObject(toJSONObject(value), (Class<? extends BaseJson>) type);
        }
        if (type.isArray()) {
            JSONArray array = toJSONArray(value);
            Object result = Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                Object item = fromJsonValue(array.get(i), type.getComponentType(), type.getComponentType());
                // Null items are skipped, leaving 0, false or null in that slot.
                if (item != null) {
                    Array.set(result, i, item);
                }
            }
            return result;
        }
        if (Collection.class.isAssignableFrom(type)) {
            // The item type comes from the declared argument: List<String> gives String, and
            // List<List<Integer>> gives class List with generic List<Integer>, so the inner
            // argument reaches the next level. A raw list or a wildcard gives Object, which keeps
            // the raw JSON values.
            Type itemType = generic instanceof ParameterizedType
                    ? ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
            Class<?> itemClass = itemType instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) itemType).getRawType()
                    : itemType instanceof Class ? (Class<?>) itemType : Object.class;
            Collection collection = (Collection) newInstance(type.isInterface() ? ArrayList.class : type);
            JSONArray array = toJSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                collection.add(fromJsonValue(array.get(i), itemClass, itemType));
            }
            return collection;
        }
        JSONObject object = toJSONObject(value);
        // The bean needs a no-arg constructor, which may be private; its initial field values
        // stand for every key the JSON lacks.
        Object bean = newInstance(type);
        try {
            for (Field field : getFields(type)) {
                if (object.has(field.getName())) {
                    Object fieldValue = fromJsonValue(object.get(field.getName()), field.getType(), field.getGenericType());
                    // Field.set with null on a primitive would throw IllegalArgumentException, so
                    // such fields keep their value.
                    if (fieldValue != null || !field.getType().isPrimitive()) {
                        field.set(bean, fieldValue);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return bean;
    }

    private static Number toNumber(Object value) throws JSONException {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        try {
            // Text numbers pass through a double: "3" gives 3.0, and a long above 2^53 loses
            // precision, so "9007199254740993" reads as 9007199254740992.
            return Double.valueOf(value.toString());
        } catch (NumberFormatException e) {
            throw new JSONException("not a number: " + value);
        }
    }

    private static JSONObject toJSONObject(Object value) throws JSONException {
        return value instanceof JSONObject ? (JSONObject) value : new JSONObject(value.toString());
    }

    private static JSONArray toJSONArray(Object value) throws JSONException {
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray(value.toString());
    }

    private static Object newInstance(Class<?> type) throws JSONException {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            // Any failure, such as no no-arg constructor, an abstract class or a constructor that
            // throws, becomes a JSONException carrying the cause's text.
            return constructor.newInstance();
        } catch (Exception e) {
            throw new JSONException("can't create " + type.getName() + ": " + e);
        }
    }

    /**
     * A field hidden by a subclass field of the same name is left out.
     */
    private static List<Field> getFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Going subclass first matters: the subclass field claims the name before a superclass
        // field of that name is seen.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Synthetic fields, such as an inner class's reference to its outer instance, are
                // skipped along with static and transient ones.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || names.contains(field.getName())) {
                    continue;
                }
                // Makes private fields readable and writable for both toJsonValue and
                // fromJsonValue.
                field.setAccessible(true);
                fields.add(field);
                names.add(field.getName());
            }
        }
        return fields;
    }
}
