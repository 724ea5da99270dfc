/*
 * Wraps one named SharedPreferences file with typed put and get methods. Each write is committed
 * asynchronously with apply.
 */
package com.lib.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.common.base.BaseApplication;

/**
 * SharedPreferences 封装，name 为文件名
 */
public class SpUtils {
    /**
     * The preferences file name; this is the only state an instance holds.
     */
    private final String name;

    private SpUtils(String name) {
        this.name = name;
    }

    /**
     * Returns a new lightweight wrapper on each call; instances with the same name reach the same
     * file.
     */
    public static SpUtils getInstance(String name) {
        return new SpUtils(name);
    }

    /**
     * 每次从当前 Application 取，系统会缓存同名文件的实例
     */
    private SharedPreferences sp() {
        // Looked up on every call, so the wrapper works whenever BaseApplication has an instance.
        return BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型写入：Boolean、Integer、Long，其余按 String
     */
    public void put(String key, Object value) {
        // Only Boolean, Integer and Long keep their type. Other values are stored as text, so 1.5f
        // is written as "1.5" and must be read back with getString.
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else {
            // Writing a null String through the editor removes the key.
            putString(key, value == null ? null : String.valueOf(value));
        }
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        sp().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Reading a key stored with a different type throws ClassCastException.
        return sp().getBoolean(key, defValue);
    }

    public int getInt(String key) {
        // Missing keys read as 0.
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public String getString(String key) {
        // Missing keys read as "", not null.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }
}
