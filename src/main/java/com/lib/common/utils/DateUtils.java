/*
 * Gives today's date as a string by way of TimeUtils.
 */
package com.lib.common.utils;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 今天的日期，yyyy-MM-dd
     */
    public static String getToday() {
        return TimeUtils.formatDate(System.currentTimeMillis());
    }
}
