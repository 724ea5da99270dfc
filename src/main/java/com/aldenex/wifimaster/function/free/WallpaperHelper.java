/*
 * Tells whether the active wallpaper is a live wallpaper from this app's own package.
 */
package com.aldenex.wifimaster.function.free;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

/**
 * 动态壁纸状态
 */
public class WallpaperHelper {

    /**
     * 当前桌面是否为本应用的动态壁纸
     */
    public static boolean isLiveWallpaperActive(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // getWallpaperInfo gives null for a static wallpaper, which yields false before any
        // package comparison.
        return info != null && context.getPackageName().equals(info.getPackageName());
    }
}
