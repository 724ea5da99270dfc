/*
 * Caches display metrics in static fields once init is called, and converts between dp and px.
 */
package com.to.base.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * 屏幕尺寸与 dp/px 转换，init 之后可用
 */
public class DensityUtil {

    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int DIALOG_GRAVITY = Gravity.CENTER;
    public static final int DEFAULT_LOAD_COUNT = 1;

    public static int screenWidth;
    public static int screenHeight;
    /**
     * 弹窗宽度，屏幕宽度的 80%
     */
    public static int dialogWidth;
    /**
     * Stays 1 until init is called, so dp2px and toDp return the input rounded.
     */
    private static float density = 1f;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Uses integer math, e.g. a screen 1080 px wide gives 864.
        dialogWidth = screenWidth * 4 / 5;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest int, e.g. 15 dp at density 2.75 is
        // 41.25 + 0.5, which gives 41.
        return (int) (dp * density + 0.5f);
    }

    public static int toDp(int px) {
        return (int) (px / density + 0.5f);
    }
}
