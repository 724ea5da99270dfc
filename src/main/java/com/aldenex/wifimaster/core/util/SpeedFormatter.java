/*
 * Turns a bytes-per-second value into display text in one of two styles.
 */
package com.aldenex.wifimaster.core.util;

import java.util.Locale;

/**
 * 网速文字，输入为 字节/秒
 */
public class SpeedFormatter {

    /**
     * 表盘和延时/下载/上传数值，如 "856.3KB/S"、"12.56MB/S"
     */
    public static String formatSpeedValue(long bytesPerSec) {
        // Values of 1,048,576 bytes/s and up show as MB with two decimals, and lower values as KB
        // with one decimal, so 876,851 gives "856.3KB/S".
        if (bytesPerSec >= 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB/S", bytesPerSec / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.1fKB/S", bytesPerSec / 1024f);
    }

    /**
     * 折算成宽带的比特率，如 "100.0Mbps"
     */
    public static String formatSpeed(long bytesPerSec) {
        // Uses decimal megabits: 12,500,000 bytes/s × 8 / 1,000,000 gives "100.0Mbps".
        return String.format(Locale.US, "%.1fMbps", bytesPerSec * 8 / 1000_000f);
    }
}
