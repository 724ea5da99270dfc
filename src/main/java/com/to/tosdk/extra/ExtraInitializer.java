/*
 * Keeps the Application passed to init in a static field; calling init again replaces it.
 */
package com.to.tosdk.extra;

import android.app.Application;

/**
 * 扩展模块初始化（StatementConfig.extraEnabled 时调用）
 */
public class ExtraInitializer {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
