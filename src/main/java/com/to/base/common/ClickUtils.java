/*
 * Debounces clicks with one static timestamp shared by all callers.
 */
package com.to.base.common;

import android.os.SystemClock;

public class ClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 距上次点击不足 500ms 视为重复点击
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not move lastClickTime. For example, with clicks at 1000, 1300 and
        // 1600 ms, the one at 1300 is fast, and the one at 1600 is 600 ms after 1000 and is
        // accepted.
        if (lastClickTime > 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
