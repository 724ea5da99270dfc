/*
 * A singleton that reports network availability using the application context.
 */
package com.lib.common.utils;

import com.lib.common.base.BaseApplication;

/**
 * 网络连接状态
 */
public class NetworkHelper {
    private static final NetworkHelper INSTANCE = new NetworkHelper();

    public static NetworkHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 当前是否有已连接的网络
     */
    public boolean isAvailable() {
        // Uses the application instance so that callers need no Context.
        return com.to.base.common.MachineUtils.isNetworkAvailable(BaseApplication.getInstance());
    }
}
