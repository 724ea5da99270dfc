/*
 * Copies three switches from a StatementConfig into static fields at init; later changes to that
 * config object aren't seen here.
 */
package sdk.core.base.config;

import com.to.tosdk.StatementConfig;

/**
 * 初始化时确定的 SDK 功能开关
 */
public class FeatureFlags {

    private static boolean taSdkEnabled;
    private static boolean sensorsEnabled;
    private static boolean extraEnabled;

    public static void init(StatementConfig config) {
        taSdkEnabled = config.taSdkEnabled;
        sensorsEnabled = config.sensorsEnabled;
        extraEnabled = config.extraEnabled;
    }
}
