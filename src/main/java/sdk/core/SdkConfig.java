/*
 * Fixed build details as compile-time constants; javac inlines them, so callers see new values
 * only after recompiling.
 */
package sdk.core;

/**
 * SdkConfig 静态类 汇总构建信息
 */
public final class SdkConfig {

    public static final String versionName = "selftool_5.3.0_7427";
    public static final String packageName = "com.to.base";
    public static final int versionCode = 530;
    public static final boolean debug = false;
    public static final String buildType = "release";

}
