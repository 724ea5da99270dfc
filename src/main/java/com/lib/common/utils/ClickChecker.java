/*
 * A singleton that wraps ClickUtils to debounce taps.
 */
package com.lib.common.utils;

import com.to.base.common.ClickUtils;

/**
 * 防止快速重复点击
 */
public class ClickChecker {
    private static final ClickChecker INSTANCE = new ClickChecker();

    public static ClickChecker getInstance() {
        return INSTANCE;
    }

    /**
     * 距上次有效点击超过 500ms 时返回 true
     */
    public boolean isClickable() {
        // Inverts isFastClick, so true means the click should be handled.
        return !ClickUtils.isFastClick();
    }
}
