/*
 * Reads and writes two int extras on Intents that open feature pages: a notification action type
 * and the source that opened the page. Senders call putActionType and putSource, and receivers
 * read the values back with parseAction and getSource. These fall back to 0 and SOURCE_APP when
 * the Intent is null or the extra is missing. The source then maps to a report label and to two
 * yes/no checks.
 */
package com.aldenex.wifimaster.core.action;

import android.content.Intent;

import com.aldenex.wifimaster.function.statistic.EntryLabel;

/**
 * 功能页Intent的附加参数：通知栏动作类型，以及功能页的打开来源
 */
public class ActionIntentBuilder {
    private static final String EXTRA_ACTION_TYPE = "extra_action_type";
    private static final String EXTRA_SOURCE = "extra_source";

    /**
     * 主动打开
     */
    public static final int SOURCE_APP = 0;
    /**
     * 端外场景打开，自动开始优化
     */
    public static final int SOURCE_OUTSIDE = 1;
    /**
     * 通知栏打开
     */
    public static final int SOURCE_NOTIFICATION = 2;
    /**
     * 端外进入
     */
    public static final int SOURCE_OUTSIDE_ENTER = 3;

    public static void putActionType(Intent intent, int actionType) {
        intent.putExtra(EXTRA_ACTION_TYPE, actionType);
    }

    /**
     * 没有动作时返回0
     */
    public static int parseAction(Intent intent) {
        return intent == null ? 0 : intent.getIntExtra(EXTRA_ACTION_TYPE, 0);
    }

    public static void putSource(Intent intent, int source) {
        intent.putExtra(EXTRA_SOURCE, source);
    }

    /**
     * 没有来源时按主动打开处理
     */
    public static int getSource(Intent intent) {
        return intent == null ? SOURCE_APP : intent.getIntExtra(EXTRA_SOURCE, SOURCE_APP);
    }

    /**
     * 来源的上报标签，作为广告的label
     */
    public static String getSourceLabel(int source) {
        // SOURCE_APP and any unknown value share LABEL_D.
        switch (source) {
            case SOURCE_OUTSIDE:
                return EntryLabel.LABEL_A;
            case SOURCE_NOTIFICATION:
                return EntryLabel.LABEL_B;
            case SOURCE_OUTSIDE_ENTER:
                return EntryLabel.LABEL_C;
            default:
                return EntryLabel.LABEL_D;
        }
    }

    /**
     * True for both outside sources, 1 and 3, while isAutoOpt below is true only for 1.
     */
    public static boolean isFromOutside(int source) {
        return source == SOURCE_OUTSIDE || source == SOURCE_OUTSIDE_ENTER;
    }

    public static boolean isAutoOpt(int source) {
        return source == SOURCE_OUTSIDE;
    }
}
