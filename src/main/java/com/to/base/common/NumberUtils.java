/*
 * Lenient string-to-number parsing where null, blank or malformed input yields 0.
 */
package com.to.base.common;

/**
 * 数字解析，无法解析时返回 0
 */
public class NumberUtils {

    public static float toFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            // Decimal or oversized input lands here: "3.7" gives 3, and "3000000000" clamps to
            // Integer.MAX_VALUE through the float cast.
            return (int) toFloat(s);
        }
    }

    /**
     * 分转元
     */
    public static float centsToYuan(long cents) {
        return cents / 100f;
    }
}
