/*
 * Checks the current process against the package and reads the secure settings that list enabled
 * accessibility services.
 */
package com.lib.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.lib.common.base.BaseApplication;

/**
 * 进程与系统设置相关
 */
public class MachineUtils {

    /**
     * 当前进程名（BaseApplication 启动时取得）与包名相同即为主进程
     */
    public static boolean isMainProcess(Context context) {
        // Compares with the process name cached by BaseApplication; if it was never set, this
        // returns false.
        return context.getPackageName().equals(BaseApplication.cachedProcessName);
    }

    /**
     * 本应用是否有已开启的无障碍服务
     */
    public static boolean isAccessibilityEnabled(Context context) {
        // The global accessibility switch must be on before the service list matters.
        if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
            return false;
        }
        // The setting holds entries like "pkg/Service" separated by colons.
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return false;
        }
        for (String service : services.split(":")) {
            // Including the slash stops a package that only shares a prefix, such as "com.ab" for
            // "com.a", from matching.
            if (service.startsWith(context.getPackageName() + "/")) {
                return true;
            }
        }
        return false;
    }
}
