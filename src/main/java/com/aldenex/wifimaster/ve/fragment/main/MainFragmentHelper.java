/*
 * Process-wide singleton holding a weak reference to the main activity: attach records it, release
 * drops it, and isMainPageOpened checks that it is still alive and not finishing.
 */
package com.aldenex.wifimaster.ve.fragment.main;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录首页是否还在，功能页关闭时据此决定是否重新打开首页
 */
public class MainFragmentHelper {
    private static final MainFragmentHelper INSTANCE = new MainFragmentHelper();

    private WeakReference<Activity> mainRef;

    public static MainFragmentHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        mainRef = new WeakReference<>(activity);
    }

    public void release() {
        mainRef = null;
    }

    public boolean isMainPageOpened() {
        Activity activity = mainRef != null ? mainRef.get() : null;
        return activity != null && !activity.isFinishing();
    }
}
