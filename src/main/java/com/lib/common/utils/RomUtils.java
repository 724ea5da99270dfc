/*
 * Identifies the device vendor by comparing fixed names with the build's manufacturer and brand.
 */
package com.lib.common.utils;

import android.os.Build;

/**
 * 按厂商判断 ROM
 */
public class RomUtils {

    public static boolean isXiaomi() {
        // Each vendor check accepts either of two names.
        return is("xiaomi") || is("redmi");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo") || is("realme");
    }

    private static boolean is(String name) {
        // The whole string must match, ignoring case, against either field.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
