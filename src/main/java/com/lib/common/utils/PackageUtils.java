/*
 * Lists the package names returned by PackageManager.
 */
package com.lib.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用
 */
public class PackageUtils {

    public static List<String> getInstalledPackageNames(Context context) {
        List<String> names = new ArrayList<>();
        // Flags 0 asks for basic info only. The list is limited by the platform's package
        // visibility rules on newer Android.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }
}
