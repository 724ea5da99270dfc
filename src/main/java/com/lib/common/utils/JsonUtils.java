/*
 * Converts flat objects to and from JSON by reflection over declared fields, walking from the
 * class up through its superclasses. Static, transient and synthetic fields are left out both
 * ways. Any failure yields null instead of throwing.
 */
package com.lib.common.utils;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 简单对象（字段为基本类型、包装类型或 String）与 JSON 互转
 */
public class JsonUtils {

    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            // Stops before Object, so the subclass's fields are written first and then each
            // superclass's.
            for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (isSkipped(field)) {
                        continue;
                    }
                    // Lets private fields be read.
                    field.setAccessible(true);
                    // JSONObject.put with a null value removes the key, so null fields are left
                    // out of the output.
                    json.put(field.getName(), field.get(obj));
                }
            }
        } catch (Exception e) {
            return null;
        }
        return json.toString();
    }

    /**
     * 解析失败或 json 为空时返回 null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // The class must have a no-arg constructor of any visibility, or parsing returns null.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T result = constructor.newInstance();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Missing or null keys are skipped, so those fields keep the values the
                    // constructor gave them.
                    if (isSkipped(field) || !object.has(field.getName()) || object.isNull(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    // If the converted value does not fit the field type, set throws and the whole
                    // result becomes null.
                    field.set(result, convert(object.get(field.getName()), field.getType()));
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isSkipped(Field field) {
        int mod = field.getModifiers();
        // Synthetic fields, such as an inner class's link to its outer instance, are never
        // serialized.
        return Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic();
    }

    /**
     * org.json parses numbers as Integer, Long or Double, so they are narrowed or widened to the
     * field's numeric type. Example: 3 parsed into a double field becomes 3.0, and into a String
     * field becomes "3".
     */
    private static Object convert(Object value, Class<?> type) {
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
        }
        return value;
    }
}
