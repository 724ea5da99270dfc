/*
 * Debug logging that stays off until setDebug(true). It joins varargs into one message, and
 * several names lead to the same debug or info output.
 */
package com.lib.common.utils;

import android.util.Log;

/**
 * 日志，setDebug(true) 后才输出；多个参数以空格连接，logPairs 以 "键=值" 成对输出
 */
public class LogUtils {
    /**
     * Off by default, so nothing is logged until it is enabled.
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Values are joined with spaces, so ("id", 5) logs "id 5".
     */
    public static void log(String tag, Object... msgs) {
        if (debug) {
            Log.d(tag, join(msgs, false));
        }
    }

    /**
     * d, debug, print and logEvent all forward to log and behave the same.
     */
    public static void d(String tag, Object... msgs) {
        log(tag, msgs);
    }

    public static void debug(String tag, Object... msgs) {
        log(tag, msgs);
    }

    public static void print(String tag, Object... msgs) {
        log(tag, msgs);
    }

    public static void logEvent(String tag, Object... msgs) {
        log(tag, msgs);
    }

    /**
     * Same as log but at info level; info forwards here.
     */
    public static void i(String tag, Object... msgs) {
        if (debug) {
            Log.i(tag, join(msgs, false));
        }
    }

    public static void info(String tag, Object... msgs) {
        i(tag, msgs);
    }

    /**
     * Expects key, value, key, value. Example: ("a", 1, "b", 2) logs "a=1, b=2".
     */
    public static void logPairs(String tag, Object... pairs) {
        if (debug) {
            Log.d(tag, join(pairs, true));
        }
    }

    private static String join(Object[] msgs, boolean pairs) {
        StringBuilder sb = new StringBuilder();
        // A null array gives an empty message, and null elements print as "null".
        for (int i = 0; msgs != null && i < msgs.length; i++) {
            if (i > 0) {
                // In pair mode an odd index is a value and gets "=" before it; an even index
                // starts the next pair and gets ", ".
                sb.append(pairs && i % 2 == 1 ? "=" : pairs ? ", " : " ");
            }
            sb.append(msgs[i]);
        }
        return sb.toString();
    }
}
