/*
 * Reads status bar and screen sizes from resources and pads views under the status bar.
 */
package com.lib.common.utils;

import android.content.Context;
import android.view.View;

import com.to.base.common.StatusBarUtils;

/**
 * 状态栏与屏幕尺寸
 */
public class DimensionUtils {

    /**
     * 沉浸式状态栏下，给 View 顶部加上状态栏高度的内边距
     */
    public static void fitStatusBar(Context context, View view) {
        // A null context is ignored, so the call does nothing.
        if (context != null) {
            StatusBarUtils.fitStatusBar(context, view);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name; if the platform does not define it, the id is
        // 0 and the height is reported as 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenHeight(Context context) {
        // Height in pixels from the current display metrics; system bars may not be included.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
