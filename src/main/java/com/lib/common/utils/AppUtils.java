/*
 * Starts another installed app by package name, using the launcher entry point it declares.
 */
package com.lib.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 应用相关工具
 */
public class AppUtils {

    /**
     * 打开指定包名的应用，未安装或无启动页时不做任何事
     */
    public static void launchApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // null means the package is not installed or has no launcher activity.
        if (intent == null) {
            return;
        }
        // Needed when context is not an Activity; starting an activity from a non-Activity context
        // without a new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
