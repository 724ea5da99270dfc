/*
 * Every public method, whatever its name, maps to one of four log priorities and funnels into the
 * private print. Nothing is written while the debug flag is off.
 */
package com.to.base.common;

import android.text.TextUtils;
import android.util.Log;

/**
 * SDK 日志：第一个参数作 tag，其余参数用 " | " 拼接；仅在调试开关打开时输出
 */
public class CloseTestLogger {

    /**
     * Shared by setDebug and setLogEnabled, so either switch turns logging on or off.
     */
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setLogEnabled(boolean enabled) {
        debug = enabled;
    }

    public static boolean isLogEnabled() {
        return debug;
    }

    public static void log(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void d(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void debug(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logDebug(Object... args) {
        print(Log.DEBUG, args);
    }

    /**
     * Inside this class, print(Log.DEBUG, args) resolves to the private (int, Object[]) overload,
     * because it matches more specifically than the varargs form.
     */
    public static void print(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void testLog(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void logEvent(Object... args) {
        print(Log.DEBUG, args);
    }

    public static void i(Object... args) {
        print(Log.INFO, args);
    }

    public static void info(Object... args) {
        print(Log.INFO, args);
    }

    public static void logInfo(Object... args) {
        print(Log.INFO, args);
    }

    public static void warn(Object... args) {
        print(Log.WARN, args);
    }

    public static void error(Object... args) {
        print(Log.ERROR, args);
    }

    public static void logError(Object... args) {
        print(Log.ERROR, args);
    }

    private static void print(int priority, Object[] args) {
        if (!debug || args == null || args.length == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // The message starts at index 1. For example, log("ToSdk", "ToAbstractAdLoader", "load
        // from cache") logs tag "ToSdk" with "ToAbstractAdLoader | load from cache". A single
        // argument gives an empty message.
        for (int i = 1; i < args.length; i++) {
            if (i > 1) {
                sb.append(" | ");
            }
            sb.append(args[i]);
        }
        String tag = String.valueOf(args[0]);
        // An empty tag falls back to "ToSdk".
        Log.println(priority, TextUtils.isEmpty(tag) ? "ToSdk" : tag, sb.toString());
    }
}
