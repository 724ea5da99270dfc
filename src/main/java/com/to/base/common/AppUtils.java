/*
 * Reads the host app's icon and display label from its ApplicationInfo through the PackageManager;
 * String.valueOf turns the label into a String.
 */
package com.to.base.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class AppUtils {

    public static Drawable getAppIcon(Context context) {
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
