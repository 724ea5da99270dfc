/*
 * Rotates which shortcut the persistent notification highlights and handles taps on the shortcuts
 * by opening MainActivity with the tapped action type, where the matching function opens.
 */
package com.aldenex.wifimaster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aldenex.wifimaster.core.action.ActionIntentBuilder;
import com.aldenex.wifimaster.ve.ay.MainActivity;

/**
 * 常驻通知栏的快捷入口：记录当前高亮的功能（每建一次通知轮到下一个），
 * 收到快捷入口的点击广播后带着动作类型打开首页，由首页打开对应功能
 */
public class FunctionStateProvider extends BroadcastReceiver {

    public static final String ACTION_SHORTCUT_CLICK = "com.aldenex.wifimaster.action.SHORTCUT_CLICK";

    /**
     * 清理、加速、防蹭网、测速、降温，与 NotificationHelper 的快捷入口动作类型一致
     */
    private static final int[] FUNCTIONS = {1, 2, 12, 11, 5};
    /**
     * Index into FUNCTIONS, kept in range by the modulo in onNotificationBuilt; being static, it
     * starts again at the first entry whenever the process restarts.
     */
    private static int current;

    public static int getCurrentFunction() {
        return FUNCTIONS[current];
    }

    public static void onNotificationBuilt() {
        // Example with five entries: index 4 wraps to 0, so the highlight cycles through all of
        // them in order.
        current = (current + 1) % FUNCTIONS.length;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent main = new Intent(context, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The action type is copied from the broadcast intent into the new intent; NEW_TASK is
        // needed because a receiver has no activity to start from.
        ActionIntentBuilder.putActionType(main, ActionIntentBuilder.parseAction(intent));
        // 从通知栏进入不再走壁纸引导
        main.putExtra(MainActivity.DISABLE_PAPER_INTENT_KEY, true);
        context.startActivity(main);
    }
}
