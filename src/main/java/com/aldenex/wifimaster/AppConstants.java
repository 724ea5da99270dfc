/*
 * Groups fixed build metadata as static final compile-time constants, which Java copies into each
 * class that reads them, so changing one means recompiling every reader.
 */
package com.aldenex.wifimaster;

/**
 * 应用常量
 */
public final class AppConstants {

    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "1.0.0";

    /**
     * 版本号
     */
    public static final int VERSION_CODE = 100;

    /**
     * 应用名称
     */
    public static final String APP_NAME = "WifiLittleExpert";

    /**
     * 包名 id
     */
    public static final String PACKAGE_ID = "wifi.little.expert";

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
}
