/*
 * Caches one SharedPreferences wrapper per file name, opened in private mode on the application
 * from ActivityTracker, and offers typed reads with fixed defaults and writes that apply
 * asynchronously.
 */
package com.to.base.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import sdk.core.ActivityTracker;

/**
 * SharedPreferences 封装，按文件名缓存实例
 */
public class SpUtils {

    /**
     * Guarded by the synchronized getInstance, so concurrent first calls for one name still create
     * a single instance.
     */
    private static final Map<String, SpUtils> INSTANCES = new HashMap<>();
    private final SharedPreferences sp;

    private SpUtils(String name) {
        sp = ActivityTracker.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance(String name) {
        SpUtils utils = INSTANCES.get(name);
        if (utils == null) {
            utils = new SpUtils(name);
            INSTANCES.put(name, utils);
        }
        return utils;
    }

    /**
     * Reading a key that was stored as another type throws ClassCastException, as
     * SharedPreferences does.
     */
    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    /**
     * 未保存过时返回 -1
     */
    public long getLong(String key) {
        return sp.getLong(key, -1);
    }

    public void putInt(String key, int value) {
        // apply updates memory at once and writes to disk later, so a get right after a put sees
        // the new value.
        sp.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        // A null value removes the key.
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
