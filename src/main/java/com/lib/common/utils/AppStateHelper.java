/*
 * A singleton that reports whether the app is in the foreground by asking ActivityTracker.
 */
package com.lib.common.utils;

import sdk.core.ActivityTracker;

/**
 * 应用前后台状态
 */
public class AppStateHelper {
    /**
     * Created eagerly and holds no state, so every caller shares this one instance.
     */
    private static final AppStateHelper INSTANCE = new AppStateHelper();

    public static AppStateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 是否有已启动（可见）的 Activity
     */
    public boolean isActive() {
        return ActivityTracker.getInstance().hasStartedActivities();
    }
}
