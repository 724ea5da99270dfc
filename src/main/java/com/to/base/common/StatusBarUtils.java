/*
 * Tints the status bar and lets the layout extend beneath it, then pads a chosen view by the bar's
 * height so its content isn't covered.
 */
package com.to.base.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 内容延伸到状态栏下，状态栏着色，并让 fitView 让出状态栏高度
     */
    public static void setColor(Activity activity, int color, View fitView) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect with this flag set; both need API 21.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        fitStatusBar(activity, fitView);
    }

    public static void fitStatusBar(Context context, View view) {
        if (view == null) {
            return;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding, so each call stacks: a 72px bar on 10px padding gives
        // 82px, and a second call gives 154px.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
