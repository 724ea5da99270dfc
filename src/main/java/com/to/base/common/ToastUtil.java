/*
 * Shows short toasts with the application context from ActivityTracker; the resource overload
 * resolves the text and delegates, and nothing shows when no application is set or the text is
 * empty.
 */
package com.to.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import sdk.core.ActivityTracker;

/**
 * 任意线程可调用，在主线程弹出
 */
public class ToastUtil {

    public static void show(int resId) {
        Context context = ActivityTracker.getApplication();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void show(final String msg) {
        final Context context = ActivityTracker.getApplication();
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (ThreadUtils.isMainThread()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // A fresh main-looper Handler lets worker threads show the toast, which must run on a
            // Looper thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
