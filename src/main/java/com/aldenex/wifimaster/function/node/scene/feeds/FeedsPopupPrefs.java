/*
 * Stores the popup's bookkeeping in the cleaner_cache SpUtils store: the last show time, the total
 * show count, and a trigger count. FeedsPopupScene.canShow raises the trigger count on every call,
 * and showPopup sets it back to zero. The values survive restarts, so the limits in canShow apply
 * across sessions, and a key that is missing reads as 0.
 */
package com.aldenex.wifimaster.function.node.scene.feeds;

import com.lib.common.utils.SpUtils;

/**
 * 弹窗展示记录
 */
public class FeedsPopupPrefs {

    /**
     * sp存储
     */
    private static SpUtils prefs = SpUtils.getInstance("cleaner_cache");
    /**
     * 上次显示的时间
     */
    private static final String SP_KEY_NODE_FEEDS_POPUP_TIME = "sp_key_node_feeds_popup_time";

    /**
     * 弹窗展示次数
     */
    private static final String SP_KEY_NODE_FEEDS_POPUP_COUNT = "sp_key_node_feeds_popup_count";

    /**
     * 弹窗触发次数
     */
    private static final String SP_KEY_NODE_FEEDS_POPUP_TRIGGER_COUNT = "sp_key_node_feeds_popup_trigger_count";

    /**
     * 记录展示
     */
    static void recordShow() {
        prefs.putLong(SP_KEY_NODE_FEEDS_POPUP_TIME, System.currentTimeMillis());
        int count = getShowCount();
        // The show count only grows, because nothing here resets it; maxShowCount therefore caps
        // shows for as long as the stored data lives.
        prefs.putInt(SP_KEY_NODE_FEEDS_POPUP_COUNT, count + 1);
    }

    /**
     * 上次展示时间
     */
    static long getLastShowTime() {
        // Returns 0 when the popup has never been shown, so the interval check in canShow passes
        // on first use.
        return prefs.getLong(SP_KEY_NODE_FEEDS_POPUP_TIME, 0L);
    }

    /**
     * 获取触发次数
     */
    static int getTriggerCount() {
        return prefs.getInt(SP_KEY_NODE_FEEDS_POPUP_TRIGGER_COUNT, 0);
    }

    /**
     * 递增触发次数
     */
    static void incrementTriggerCount() {
        int count = getTriggerCount();
        prefs.putInt(SP_KEY_NODE_FEEDS_POPUP_TRIGGER_COUNT, count + 1);
    }

    /**
     * 重置触发次数
     */
    static void resetTriggerCount() {
        prefs.putInt(SP_KEY_NODE_FEEDS_POPUP_TRIGGER_COUNT, 0);
    }

    /**
     * 获取展示次数
     */
    static int getShowCount() {
        return prefs.getInt(SP_KEY_NODE_FEEDS_POPUP_COUNT, 0);
    }

}
