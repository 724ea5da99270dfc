/*
 * Static statement-screen switch. It is true until init runs, then it takes the value copied from
 * StatementConfig.statementEnabled.
 */
package com.to.tosdk.module;

import android.app.Application;

import com.to.tosdk.StatementConfig;

/**
 * SDK 功能开关，取自 StatementConfig；未初始化前隐私声明默认开启
 */
public class AppFlags {

    private static boolean statementEnabled = true;

    public static void init(Application application, StatementConfig config) {
        statementEnabled = config.statementEnabled;
    }

    public static boolean isStatementEnabled() {
        return statementEnabled;
    }
}
