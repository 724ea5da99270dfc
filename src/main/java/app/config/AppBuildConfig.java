/*
 * Compile-time build constants: version code and name, a debug flag, the build type, and two
 * shared string values.
 */
package app.config;

public final class AppBuildConfig {
    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";

    public static final String EMPTY_VALUE = "";

    public static final String MIUI_DEVICE_ID_PROP = "com.miui.deviceid";

}
