/*
 * Tells whether the app holds the location and storage permissions, choosing the storage check by
 * Android version; hasMissingPermission is true when either one is absent.
 */
package com.aldenex.wifimaster.function.free;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

/**
 * 应用功能需要的权限：定位（扫描附近WiFi）和存储（清理文件）
 */
public class PermissionChecker {

    public static boolean hasLocationPermission(Context context) {
        // Only the fine location permission counts, so a coarse-only grant returns false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Android 11 起读写其他应用的文件需要"所有文件访问权限"
     */
    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the answer is the all-files-access state of the external storage root,
            // and the WRITE_EXTERNAL_STORAGE grant is not consulted at all.
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 还有权限未开启时，首页显示权限入口，功能结束后弹出权限引导
     */
    public static boolean hasMissingPermission(Context context) {
        return !hasLocationPermission(context) || !hasStoragePermission(context);
    }
}
