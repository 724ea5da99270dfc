/*
 * Turns a byte count into a short label with one decimal, dividing by 1024 per unit up to TB.
 */
package com.lib.common.utils;

import java.util.Locale;

/**
 * 文件大小格式化（1024 进制）
 */
public class FileSizeUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 例：512 -> "512B"，1536 -> "1.5KB"，1048575 -> "1.0MB"
     */
    public static String formatSize(long size) {
        // Sizes under 1024 are shown as whole bytes with no decimal.
        if (size < 1024) {
            return size + "B";
        }
        double value = size;
        int unit = 0;
        // 四舍五入后会显示成 1024.0 的值进到下一个单位
        while (value >= 1023.95 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.1f%s", value, UNITS[unit]);
    }
}
