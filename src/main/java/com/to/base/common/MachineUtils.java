/*
 * Device and app state checks built on Android framework calls; each static method stands alone,
 * and the null checks make most of them return false for a missing context or activity.
 */
package com.to.base.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.UUID;

public class MachineUtils {

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 测试设备：可调试的包
     */
    public static boolean isTestDevice(Context context) {
        return isDebuggable(context);
    }

    /**
     * 机器码：由 androidId 与机型生成，同一设备不变
     */
    public static String getMachineCode(Context context) {
        String src = DeviceUtils.getAndroidId(context) + Build.BRAND + Build.MODEL;
        // nameUUIDFromBytes makes an MD5 name-based UUID, so the same androidId, brand and model
        // always give the same value; dropping the hyphens leaves 32 hex characters.
        return UUID.nameUUIDFromBytes(src.getBytes()).toString().replace("-", "");
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isActivityValid(Activity activity) {
        // isDestroyed needs API 17 or later.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
