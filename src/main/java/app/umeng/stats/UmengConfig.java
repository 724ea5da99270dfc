package app.umeng.stats;

public final class UmengConfig {
    /**
     * 不能随便改动
     */
    public static final String PACKAGE_NAME = "com.to.umeng";

    /* 不用修改 */
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
