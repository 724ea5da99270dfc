/*
 * Sends background work to TaskExecutor's shared executor and posts delayed work to the main
 * looper.
 */
package com.lib.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.aldenex.wifimaster.background.TaskExecutor;

/**
 * 线程切换：后台任务走应用唯一的线程池，延时任务在主线程执行
 */
public class ThreadUtils {
    public static void execute(Runnable runnable) {
        // Runs on whatever thread TaskExecutor provides, not the caller's thread.
        TaskExecutor.getInstance().execute(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // A new main-looper Handler is made each time and not returned, so a posted runnable
        // cannot be removed later.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
